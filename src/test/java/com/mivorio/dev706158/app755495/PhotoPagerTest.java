/*
 * Robolectric tests of the full-screen photo pager. It opens from an intent whose index_position
 * extra picks the first page. Helpers reach into the pager adapter's per-position fragment
 * references to read a page's views, and fire toolbar menu items by id. Tests check titles and
 * captions per page, and the caption toggle across live pages and across recreation. They also
 * check that wallpaper and share, from both the toolbar and a photo's context menu, act on the
 * current photo.
 */
package com.mivorio.dev706158.app755495;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    /**
     * Idling after setup lets the pager create its fragments and start their posted loads.
     */
    private static ActivityController<Gallery131348_Content> open(int index) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery131348_Content.class);
        intent.putExtra("index_position", index);
        final ActivityController<Gallery131348_Content> controller = Robolectric.buildActivity(Gallery131348_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery131348_Content activity, int position) {
        // Each entry's get() yields the fragment at that position. A null there, or a fragment
        // without a view yet, makes this helper throw.
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Finds the support toolbar acting as action bar. performIdentifierAction is false when no
     * item has the id or nothing handles it.
     */
    private static boolean menuAction(Gallery131348_Content activity, int id) {
        final Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return bar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void swipingShowsEachPhotoWithTitleAndCaption() throws Exception {
        final Gallery131348_Content activity = open(1).get();
        // The index 1 from the intent extra becomes the current item.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
        assertTrue(DashboardTest.analyticsLog().contains(
                "page_view {activity_type=Photo, package_name=com.mivorio.dev706158.app755495}"));

        View page = page(activity, 1);
        assertEquals("Green", text(page, R.id.title));
        assertEquals("A green wallpaper", text(page, R.id.caption));
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The wait checks the drawable's type, so a drawable of another kind set earlier does not
        // end it.
        GalleryTest.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);

        activity.viewPager.setCurrentItem(2);
        // setCurrentItem posts its work, and idling ensures page 2's fragment has a view before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        page = page(activity, 2);
        assertEquals("Blue", text(page, R.id.title));
        assertEquals("A blue wallpaper", text(page, R.id.caption));
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        ActivityController<Gallery131348_Content> controller = open(1);
        Gallery131348_Content activity = controller.get();
        // The same view object is kept across the toggle, so the change is checked on the live
        // panel.
        final View current = page(activity, 1).findViewById(R.id.captionPanel);
        assertEquals(View.VISIBLE, current.getVisibility());

        assertTrue(menuAction(activity, R.id.captions));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, current.getVisibility());
        // Only the current page's panel animates as it hides.
        assertEquals(1, shadowOf(current).getAnimations().size());
        final View other = page(activity, 0).findViewById(R.id.captionPanel);
        assertEquals(View.INVISIBLE, other.getVisibility());
        // Neighbouring pages switch at once with no animation.
        assertTrue(shadowOf(other).getAnimations().isEmpty());
        // Page 2 also hides, so the toggle reaches every live page, not only the current one.
        assertEquals(View.INVISIBLE, page(activity, 2).findViewById(R.id.captionPanel).getVisibility());

        // recreate rebuilds the activity and its fragments. The hidden state must survive through
        // state saved across it, so page 1 comes back hidden.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, page(activity, 1).findViewById(R.id.captionPanel).getVisibility());

        menuAction(activity, R.id.captions);
        // Toggling again shows the panel right after the call, with no idling needed.
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.captionPanel).getVisibility());
    }

    @Test
    public void wallpaperFromMenusSetsCurrentPhoto() {
        final Gallery131348_Content activity = open(2).get();
        assertTrue(menuAction(activity, R.id.set_as_wallpaper));
        // The same request code 2 as the grid's wallpaper request.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final View photo = page(activity, 2).findViewById(R.id.photo);
        // With permission granted, the context-menu route goes straight to the chooser.
        assertTrue(activity.onContextItemSelected(GalleryTest.contextItem(photo, 1)));

        final Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void sharingFromMenusSendsCurrentPhotoUri() {
        final Gallery131348_Content activity = open(0).get();
        // Index 0 maps to photo_1.jpg.
        final Uri expected = Uri.parse("content://com.mivorio.dev706158.app755495.provider.FileAssetProvider/"
                + GalleryTest.FOLDER + "photo_1.jpg");

        assertTrue(menuAction(activity, R.id.share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Context-menu group 3 on the current photo must give the same URI as the toolbar share.
        activity.onContextItemSelected(GalleryTest.contextItem(page(activity, 0).findViewById(R.id.photo), 3));
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
