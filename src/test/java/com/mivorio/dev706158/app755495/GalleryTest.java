/*
 * Robolectric tests of the gallery grid. The @Before method builds a fresh Gallery131348 for each
 * test and keeps its RecyclerView. Helpers load raw assets, wait for background decoding by idling
 * the main looper, and build context menus the way a long press does. Tests cover thumbnail
 * decoding, opening a photo by grid index, and the storage-permission flow for wallpapers. They
 * also cover the copy into the public Pictures folder with its MediaStore row, the fallback to
 * WallpaperManagerShadow, sharing by provider URI, and dropping the adapter on detach.
 * Context-menu group 1 is used as the wallpaper action and group 3 as share.
 */
package com.mivorio.dev706158.app755495;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Shared with the provider and pager tests. Photos are FOLDER plus "photo_N.jpg" with N
     * counted from 1, so grid position 1 is photo_2.jpg.
     */
    static final String FOLDER = "Gallery131348/gallery_755495_706158_131348/";

    /**
     * Rebuilt before every test by open.
     */
    private Gallery131348 gallery;
    private RecyclerView grid;

    @Before
    public void open() {
        gallery = Robolectric.buildActivity(Gallery131348.class).setup().get();
        grid = (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    /**
     * Polls up to 300 times with a 10 ms sleep, about three seconds. This gives background
     * decoding time and then drains the main-looper messages that deliver its result. The final
     * assert fails the test if the condition never became true.
     */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static byte[] asset(String path) throws Exception {
        final InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
        // The buffer is sized from available(). The assert on read's count makes a short read fail
        // the test instead of returning a truncated array.
        final byte[] bytes = new byte[in.available()];
        assertEquals(bytes.length, in.read(bytes));
        in.close();
        return bytes;
    }

    /** Builds the context menu of a view as a long press does, and picks the item of a group. */
    static MenuItem contextItem(View view, int groupId) {
        // ContextMenuBuilder is a hidden platform class that Robolectric exposes.
        // createContextMenu fills it through the view's registered context-menu creator. The first
        // item in the group wins. If none matches, null is returned and then passed on to
        // onContextItemSelected.
        final ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void gridShowsEveryThumbnailDecodedFromAssets() throws Exception {
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, grid.getItemDecorationCount());
        // Three children, one for each photo asset in FOLDER.
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
        assertTrue(DashboardTest.analyticsLog().contains(
                "page_view {activity_type=Photo Index, package_name=com.mivorio.dev706158.app755495}"));

        for (int i = 0; i < 3; i++) {
            final ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            idleUntil(() -> thumbnail.getDrawable() != null);
            // The tag is cleared once the thumbnail has been delivered to this view, which the
            // ImageCache test in ViewHelpersTest also checks.
            assertNull(thumbnail.getTag());
            // The 160 px thumbnail is halved while it still covers its smaller view.
            final int side = thumbnail.getLayoutParams().width;
            // Worked case: in a 70 px view, 160 halves to 80, which still covers 70. Halving again
            // to 40 would not, so the bitmap stays at 80. That falls between side and 160.
            assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() < 160);
            assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() >= side);
        }
    }

    @Test
    public void tappingThumbnailOpensPhotoAtItsIndex() {
        // Position 2 is the third thumbnail, and the index extra carries that position unchanged.
        grid.getChildAt(2).performClick();

        final Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery131348_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperAsksForStoragePermission() {
        // Without permission, the first call only makes the request. Request code 2 marks it as
        // the wallpaper request, and the test later hands that code back to
        // onRequestPermissionsResult.
        assertTrue(gallery.onContextItemSelected(contextItem(grid.getChildAt(0), 1)));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // With a rationale due, a dialog explains first and OK asks.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        gallery.onContextItemSelected(contextItem(grid.getChildAt(0), 1));
        // The latest dialog is the rationale. Clicking its positive button and then idling lets
        // the posted permission request run.
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions);

        // Granted: the wallpaper is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED. The permission is granted on the application
        // first, so the activity's own check also passes and the flow ends in a chooser.
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperCopiesPhotoAndOffersAttachData() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Copies land in a folder named after the app, under the public Pictures directory.
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Yugiho Wallpaper HD");

        gallery.onContextItemSelected(contextItem(grid.getChildAt(1), 1));
        // The first copy takes the plain name wallpaper.jpg and holds photo_2, the photo at grid
        // position 1.
        assertArrayEquals(asset(FOLDER + "photo_2.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // No cursor is registered yet, so the activity inserts a MediaStore images row. Its DATA
        // column is the copy's absolute path, and the attach intent carries a URI for it.
        assertEquals(shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getUri().toString(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
        assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(),
                shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertNotNull(attach.getData());

        // The next copy takes a free name; a row already in MediaStore is reused.
        final RoboCursor row = new RoboCursor();
        // Any query on the images URI now returns one row with _ID 42, so the existing entry is
        // reused as EXTERNAL_CONTENT_URI/42. Because wallpaper.jpg already exists, the new copy is
        // named wallpaper1.jpg.
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media._ID));
        row.setResults(new Object[][] {{42}});
        shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        gallery.onContextItemSelected(contextItem(grid.getChildAt(0), 1));
        assertArrayEquals(asset(FOLDER + "photo_1.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        final Intent reused = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), reused.getData());
    }

    @Test
    public void wallpaperFallsBackToSettingTheStream() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No app takes ATTACH_DATA, and none sets wallpapers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // With activity checking on and nothing registered, neither the chooser nor its intents
        // resolve. The activity then falls back to WallpaperManager.setStream, which the shadow
        // captures. Idling lets the success toast be shown.
        gallery.onContextItemSelected(contextItem(grid.getChildAt(2), 1));
        shadowOf(Looper.getMainLooper()).idle();

        // Grid position 2 is photo_3.jpg, compared byte for byte.
        assertArrayEquals(asset(FOLDER + "photo_3.jpg"), WallpaperManagerShadow.wallpaper);
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingPhotoSendsItsProviderUri() {
        // Group 3 is share. Position 1 sends photo_2.jpg as a provider URI in EXTRA_STREAM.
        gallery.onContextItemSelected(contextItem(grid.getChildAt(1), 3));

        final Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.mivorio.dev706158.app755495.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void gridDropsItsAdapterWhenDetached() {
        assertNotNull(grid.getAdapter());
        ((ViewGroup) grid.getParent()).removeView(grid);
        assertNull(grid.getAdapter());
    }
}
