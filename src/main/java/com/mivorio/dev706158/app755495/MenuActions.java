/*
 * Menu handling shared by all screens through MivorioActivity.onOptionsItemSelected.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

public final class MenuActions {
    private MenuActions() {
    }

    /**
     * Handles Up by returning to the launcher activity. Any other item is left to the caller.
     */
    public static boolean handleOptionsItem(final Activity activity, final MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        final Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP finishes every activity above a running MainActivity in the task, rather than
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }
}
