/*
 * Launches the app through its manifest launcher intent under Robolectric, then prints the
 * action-bar title and the visible list rows to standard output. It asserts nothing.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts the app as Android does, by the manifest's launcher intent, and prints what the screen
 * shows. Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is loaded by name, so whichever activity the manifest marks as the
        // launcher is the one started.
        final Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible. Idling the main
        // looper then runs any work posted in the meantime.
        final Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Only rows the RecyclerView has laid out as children are printed, not every adapter
        // entry.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  - " + ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText());
        }
    }
}
