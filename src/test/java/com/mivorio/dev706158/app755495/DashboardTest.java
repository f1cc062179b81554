/*
 * Robolectric tests of the launcher activity. Each test starts MainActivity and drains the main
 * looper so posted work runs. It then checks the section list, the intents that taps and menu
 * items start, and the analytics lines that FlurryAgentShadow records. The analytics log is one
 * static list that collects every line, so assertions use contains rather than positions. In the
 * session test, order matters: the activity is finished and driven through pause, stop and destroy
 * before the end-of-session line is looked for.
 */
package com.mivorio.dev706158.app755495;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Resolving the launch intent from the package manager also proves the manifest makes
     * MainActivity the launcher. Without a launcher entry, launch is null and the next line
     * throws. setup runs create, start, resume and the first layout. Idling the main looper then
     * lets posted work finish before any assertion.
     */
    private ActivityController<MainActivity> launch() {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivorio.dev706158.app755495");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Package-wide so GalleryTest and PhotoPagerTest can check their page_view lines. It returns
     * the shadow's live list itself, so later calls see newly logged lines.
     */
    static List<String> analyticsLog() {
        return FlurryAgentShadow.log;
    }

    @Test
    public void launchListsSectionsByTitleAndLogsLaunch() {
        final MainActivity activity = launch().get();

        assertTrue(activity.isMainActivity());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Exactly one row, because the dashboard lists a single section. Its title is read from
        // the platform text1 view inside the row.
        assertEquals(1, list.getChildCount());
        assertEquals("Wallpapers", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

        final List<String> log = analyticsLog();
        // Lines take the form "event {params}" because FlurryAgentShadow.logEvent joins the event
        // name and the Map's toString. For example, app_launch with one parameter prints
        // "app_launch {package_name=...}".
        assertTrue(log.contains("app_launch {package_name=com.mivorio.dev706158.app755495}"));
        assertTrue(log.contains("property package_name=com.mivorio.dev706158.app755495"));
        // The whole log is the failure message, so a wording or key-order mismatch shows at once.
        // The page_view line needs activity_type printed before package_name, which depends on the
        // map's iteration order.
        assertTrue(log.toString(), log.contains("page_view {activity_type=Dashboard, package_name=com.mivorio.dev706158.app755495}"));
    }

    @Test
    public void tappingSectionOpensIt() {
        final MainActivity activity = launch().get();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).performClick();

        // getNextStartedActivity takes the next intent the activity started. If the tap started
        // nothing it returns null, and the next line throws.
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery131348.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheAppAndOtherItemsFallThrough() {
        final MainActivity activity = launch().get();
        final Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // The share item is reached through the toolbar acting as action bar, so menu inflation is
        // exercised too. performIdentifierAction is true only when a handler consumed the item.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.share, 0));

        // The app share is wrapped in a chooser, so the ACTION_SEND intent is unwrapped from
        // EXTRA_INTENT before its type and text are checked.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Yugiho Wallpaper HD https://play.google.com/store/apps/details?id=com.mivorio.dev706158.app755495",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Neither MenuActions nor the superclass handles an unknown item.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(12345)));
    }

    @Test
    public void upReturnsToDashboard() {
        // Built without an intent, since the up action needs no extras.
        final Gallery131348 gallery = Robolectric.buildActivity(Gallery131348.class).setup().get();
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        final Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes up return to an existing dashboard instead of stacking a
        // new one on top.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void leavingDashboardEndsAnalyticsSession() {
        final ActivityController<MainActivity> controller = launch();
        // Logged while the session opened by launch is still active, so the banner line must
        // appear.
        Analytics.logBannerAdView();
        assertTrue(analyticsLog().contains("banner_ad {package_name=com.mivorio.dev706158.app755495}"));
        // finish comes first, so the activity is already finishing when it is paused, stopped and
        // destroyed; the end-of-session line is checked after that path.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertTrue(analyticsLog().contains("end of session"));

        // No session, no events
        FlurryAgentShadow.sessionActive = false;
        assertFalse(Analytics.isAnalyticsEnabled());
        // The size is taken before the calls, so the check holds however many lines earlier steps
        // added. Equal sizes after both calls show that nothing is logged without a session.
        final int logged = analyticsLog().size();
        Analytics.logPageView("Photo");
        Analytics.logBannerAdView();
        assertEquals(logged, analyticsLog().size());
    }
}
