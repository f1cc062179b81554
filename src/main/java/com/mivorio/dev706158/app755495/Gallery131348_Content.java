/*
 * Shows a swipeable pager of bundled photo assets, one PhotoViewerFragment per entry of the photo
 * file array, and lets the user toggle captions, share the current photo or set it as wallpaper.
 * getPhotoPath turns an index into an asset path by joining a fixed folder prefix to the file
 * name, and the pager adapter builds the same paths when it creates pages. Setting a wallpaper
 * goes through ensureWritePermission first; setAsWallpaper then either streams the asset straight
 * to WallpaperManager or exports it with exportPhoto into public Pictures storage and hands a
 * MediaStore URI to an attach-data chooser. captionsVisible is shared state: it is pushed to live
 * pages on toggles and page moves, and it is saved across recreation under "CaptionState".
 */
package com.mivorio.dev706158.app755495;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the listener of its own pager in onCreate, so caption visibility is applied
 * again as pages scroll into view or are selected.
 */
public class Gallery131348_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Static, so one StyleHelper is shared by every instance of this activity; loadStyle applies
     * it with the "none" style key.
     */
    private static MivorioActivity.StyleHelper activityHelper = new MivorioActivity.StyleHelper();
    int pendingIndex = -1;
    /**
     * When true, onCreate reads the "index_position" extra from the launching intent to pick the
     * starting page.
     */
    private boolean useIntentIndex = true;
    /**
     * Gates the wallpaper context-menu item, the wallpaper options item and the body of
     * setAsWallpaper.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so the
     * two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before WallpaperManager.setStream, so the next wallpaper-changed broadcast
     * shows one success toast; it is reset after that toast or when the stream fails.
     */
    private boolean wallpaperPending = false;
    /**
     * Set to 2 in ensureWritePermission, which matches the case 2 branch in
     * onRequestPermissionsResult that resumes the wallpaper action.
     */
    private int storagePermissionRequest;
    /**
     * Only the initial value; onCreate and onRestoreInstanceState overwrite it from the saved
     * bundle when one exists.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate and handed to every page fragment that getItem creates.
     */
    private ImageCache imageCache = null;


    private Uri exportPhoto(int index, boolean wallpaper) {
        // Make sure photo exists and has an asset specified
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            // Look for a file-based asset
            Uri assetUri = Uri.parse(photoPath);

            if (assetUri != null) {
                // Build a root path for the picture with custom file name
                String fileName = assetUri.getLastPathSegment();
                // fileType keeps the leading dot, so "sky.png" gives ".png", which is appended
                // straight after the base name later.
                String fileType = fileName.substring(fileName.lastIndexOf("."));

                // Determine exported file name
                if (wallpaper) {
                    // Wallpapers get a fixed name but keep the source extension
                    if (fileName != null && !"".equals(fileName)) {
                        // The source extension is kept even though the base name is replaced, so a
                        // PNG asset is exported as "wallpaper.png".
                        fileType = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        // Use our own file name if necessary as a .jpg
                        fileName = "wallpaper";
                        fileType = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    // Use our own file name if necessary as a .jpg
                    fileName = "image";
                    fileType = ".jpg";
                }

                File destDir;
                // API 8 and later ask the platform for the public Pictures directory; older
                // releases build the same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // 2.2 and up
                    File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String sep = File.separator;
                    destDir = new File(dcimDir, sep + "Yugiho Wallpaper HD");
                } else {
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Yugiho Wallpaper HD");
                }
                if (!destDir.exists()) {
                    // The folder must exist before FileOutputStream can create the target file
                    // inside it.
                    destDir.mkdirs();
                }

                // Generate final export file name
                String exportPath = destDir.getAbsolutePath();
                if (exportPath != null) {
                    exportPath = uniqueFileUri(exportPath, fileName, fileType);
                }

                // Assign final file name
                Uri exportedUri = null;
                File exportedFile = null;
                if (exportPath != null) {
                    exportedUri = Uri.parse(exportPath);

                    if (exportedUri != null) {
                        exportedFile = new File(exportedUri.getPath());
                    }
                }

                // Export file to shared storage
                if (exportedFile != null) {
                    // Grab an asset
                    try {
                        // AssetManager.openFd throws FileNotFoundException, an IOException, for
                        // assets stored compressed in the APK, so such an asset ends up in the
                        // catch below.
                        AssetFileDescriptor assetFileDesc = getResources().getAssets().openFd(photoPath);

                        // Create target file
                        copyAsset(assetFileDesc,exportedFile);

                        // Tell the world about the file
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written file and nulls the URI, so the caller sees the
                        // failure and no half-copied image is left in Pictures.
                        exportedFile.delete();
                        exportedUri = null;
                    }
                }

                // Return the exported URI, or null when the copy failed
                return exportedUri;
            }
        }

        // Unable to export
        return null;
    }

    // Appends a counter to the name until no file with that name exists
    private static String uniqueFileUri(String parent, String child, String extension) {
        // With "image" and ".jpg", "image.jpg" is tried first. On pass 0 the counter is below 1,
        // so the base name is simply checked again. After that the names go "image1.jpg",
        // "image2.jpg" and so on until one does not exist.
        String fullChild = child;

        fullChild += extension;
        File newPath = new File(parent, fullChild);
        int counter = 0;
        while (newPath.exists()) {
            // When we have 0 we'll just get the base name
            if (counter >= 1) {
                fullChild = child + counter + extension;
            }

            newPath = new File(parent,fullChild);
            counter++;
        }

        return "file://" + parent + File.separator + fullChild;
    }

    /**
     * Pushes the caption state to the page at itemPos and silently ignores positions outside the
     * adapter range, such as position + 1 on the last page.
     * FragmentStatePagerAdapter.instantiateItem returns the fragment already held for that
     * position, or builds one through getItem, and the override also refreshes fragmentRefs.
     */
    private void applyCaptionState(int itemPos, boolean enabled, boolean performAnimation) {
        if (itemPos >= 0 && itemPos < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, itemPos);
            if (fragment != null) {
                fragment.setCaptionsVisible(enabled, performAnimation);
            }
        }
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks. It logs any IOException and rethrows it,
     * so exportPhoto can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDesc, File targetFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte [] buf = new byte[8192];
            in = new BufferedInputStream(assetFileDesc.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));

            int length;
            while ((length = in.read(buf)) != -1) {
                out.write(buf,0,length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the output stream also flushes its buffer, so the last chunk reaches the
            // file only here.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser that wraps an ACTION_SEND intent for the photo at photoIndex. It returns
     * null when sharing is off or the index has no asset path.
     */
    private Intent createShareIntent(int photoIndex) {
        Intent result = null;
        if (shareEnabled) {
            Intent shareIntent = null;

            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);

                // The MIME type is fixed at image/jpeg whatever the asset's extension is.
                shareIntent.setType("image/jpeg");

                // Handle selection
                String imagePath = getPhotoPath(photoIndex);
                if (imagePath != "") {
                    // Serve the asset through the app's content provider
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706158.app755495.provider.FileAssetProvider/" + imagePath));
                } else {
                    shareIntent = null;
                }
            }

            if (shareIntent != null) {
                result = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return result;
    }

    /**
     * Re-reads the photo file array from resources on each call. It prefixes the entry at index
     * with the fixed asset folder, so index 0 with entry "x.jpg" gives
     * "Gallery131348/gallery_755495_706158_131348/x.jpg". An index outside the array returns "".
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] photos = getResources().getStringArray(R.array.Gallery131348_photo_files);
        String[] prefixes = new String[photos.length];
        for (int i = 0; i < prefixes.length; i++) {
            prefixes[i] = "Gallery131348/gallery_755495_706158_131348/";
        }

        if (index >= 0 && index < photos.length && photos[index] != "") {
            photoPath = prefixes[index] + photos[index];
        }

        return photoPath;
    }

    /**
     * Inner class, so it reads and clears the activity's wallpaperPending flag directly.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only confirm wallpaper changes that this activity started
            if (wallpaperPending) {
                // Wallpaper changes made by other apps arrive while wallpaperPending is false and
                // show no toast.
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    protected final String getActivityTypeName() { return "Photo"; }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery131348_activity_title);
    }

    @Override
    protected final boolean loadStyle() {
        return activityHelper.apply(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other theme from the
     * superclass is returned unchanged.
     */
    @Override
    public final int getThemeResId() {
        int result = super.getThemeResId();

        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }

        return result;
    }

    /**
     * Sets the wallpaper at once when WRITE_EXTERNAL_STORAGE is already held. Otherwise it
     * requests the permission with code 2, first showing an OK/Cancel rationale dialog when the
     * platform says one is due. onRequestPermissionsResult completes the action after a grant.
     * Cancel, or a denial, ends the flow with no further action.
     */
    private void ensureWritePermission() {
        storagePermissionRequest = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final String message = getString(R.string.file_save_permission_request);
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                // Uses storagePermissionRequest, which holds 2 here, the same code
                                // as the direct request below.
                                ActivityCompat.requestPermissions(Gallery131348_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission already granted, set as wallpaper
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Sets the photo at index i as wallpaper by one of two routes, both only when wallpaperEnabled
     * is set. Before 2.3 without attach-data support, the asset stream goes straight to
     * WallpaperManager. Otherwise the photo is exported to storage, registered with MediaStore and
     * offered to an ATTACH_DATA chooser, with direct streaming as the last fallback.
     */
    private void setAsWallpaper(int i) {
        Uri imageUri = null;
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsAttachData()) {
                // Older than 2.3: set the wallpaper directly
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    // Set the wallpaper via a stream
                    try {
                        InputStream imageIs = getResources().getAssets().open(photoPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        // Set before setStream so the wallpaper-changed broadcast that setStream
                        // triggers finds it true and shows the success toast.
                        wallpaperPending = true;
                        try {
                            wallpaperManager.setStream(imageIs);
                        } finally {
                            imageIs.close();
                        }
                    }
                    catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    // Copy the asset to a file and then get the URI
                    Uri exportFileUri = exportPhoto(i, wallpaperEnabled);
                    if (exportFileUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Attempt to find an existing image in the gallery
                    File imageFile = new File(exportFileUri.getPath());

                    String imagePath = imageFile.getAbsolutePath();
                    // Looks for a MediaStore row whose DATA column equals the exported file's
                    // absolute path, so an existing entry is reused instead of duplicated.
                    Cursor photoCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imagePath}, null);

                    if (photoCursor != null && photoCursor.moveToFirst()) {
                        int id = photoCursor.getInt(photoCursor.getColumnIndex(MediaStore.Images.Media._ID));
                        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        // An _ID of 42, for example, gives EXTERNAL_CONTENT_URI with "/42"
                        // appended.
                        imageUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                    } else if (imageFile.exists()) {
                        // No existing image found, create a new one
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imagePath);
                        // When no row exists, a new one is inserted with only the file path, and
                        // the returned content URI is used.
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (photoCursor != null) {
                        photoCursor.close();
                    }

                    if (imageUri != null) {
                        // ATTACH_DATA on an image content URI lists apps that can use the image,
                        // such as wallpaper setters. The grant flags let the chosen app open the
                        // URI.
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Nobody can handle this
                            // Try to handle anyway
                            if (WallpaperHelper.hasWallpaperChooser()) {
                                WallpaperHelper.openWallpaperChooser(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        // Set the wallpaper via a stream
                                        try {
                                            InputStream imageIs = getResources().getAssets().open(photoPath);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

                                            wallpaperPending = true;
                                            try {
                                                wallpaperManager.setStream(imageIs);
                                            } finally {
                                                imageIs.close();
                                            }
                                        } catch (IOException ioe2) {
                                            wallpaperPending = false;
                                            Toast.makeText(this,R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group id set in onCreateContextMenu: 1 starts the wallpaper flow and 3
     * shares the current page. Group 2 is accepted and consumed with no action, and unknown groups
     * go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int index = viewPager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    // Set as wallpaper
                    if (wallpaperEnabled) {
                        ensureWritePermission();
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    // Share the item
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default:
                {
                    // Something we don't know about got added and isn't handled
                    result = super.onContextItemSelected(item);
                }
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * Restores caption state before the adapter is created, so the first pages built by getItem
     * already get the right visibility. The wallpaper receiver is registered here and unregistered
     * in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent;
        LinearLayout contentAdLayout;

        super.onCreate(savedInstanceState);

        setupActionBar();

        if (savedInstanceState != null) {
            // Defaults to true when the bundle lacks the key.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        imageCache = ImageCache.getInstance(this);

        intent = getIntent();

        IntentFilter wallpaperChangedFilter = new IntentFilter();
        wallpaperChangedFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, wallpaperChangedFilter);

        // Build the view
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages, for example 32 px at a display
        // density of 2.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Set the current photo
        int position = -1;
        if (useIntentIndex) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing extras bundle or a missing "index_position" key leaves position at -1,
                // and the pager stays on its first page.
                position = extras.getInt("index_position", -1);
            } else {
                position = -1;
            }
        }

        if (position != -1) {
            // false jumps straight to the requested page without a scroll animation.
            viewPager.setCurrentItem(position, false);
        }

        contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads the content ad into the layout's contentAdLayout container.
        AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    /**
     * Uses group ids 1 for wallpaper and 3 for share, which onContextItemSelected reads back;
     * disabled features get no item.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes the options items for disabled features. It adds the share action in code with id
     * R.id.share, always shown in the action bar with its icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Share icon in the action bar
            MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (share != null) {
                    share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    share.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            // The current page animates its caption change and every other page still tracked in
            // fragmentRefs switches without animation. Pages created later take captionsVisible
            // through getItem.
            case R.id.captions: {
                // Toggle captions visibility
                captionsVisible = !captionsVisible;

                int currentItemPos = viewPager.getCurrentItem();
                applyCaptionState(currentItemPos, captionsVisible, true);

                // Update all other live pages without animation
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    if (i != currentItemPos) {
                        // A reference can be missing or cleared because destroyItem clears it and
                        // the weak reference does not keep the fragment alive.
                        WeakReference<Fragment> weakRef = pagerAdapter.fragmentRefs.get(i);
                        PhotoViewerFragment fragment = (PhotoViewerFragment) ((weakRef != null) ? weakRef.get() : null);
                        if (fragment != null) {
                            fragment.setCaptionsVisible(captionsVisible, false);
                        }
                    }
                }
                break;
            }
            case R.id.set_as_wallpaper: {
                // Starts the same permission-then-wallpaper flow as the context menu.
                ensureWritePermission();
                break;
            }
            case R.id.share: {
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the code ensureWritePermission uses. The wallpaper is set only when the first
     * result is a grant, and other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, set wallpaper
                    setAsWallpaper(viewPager.getCurrentItem());

                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to true when the key is absent, the same as onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back under the same key by onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Pager-related functionality
    @Override
    public final void onPageScrollStateChanged(int state) { }

    /**
     * During a drag, position is the page on the left and position + 1 is the page coming in, so
     * both get the current state. On the last page, position + 1 is out of range and
     * applyCaptionState skips it.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int newPosition) {
        applyCaptionState(newPosition, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }

    /**
     * FragmentStatePagerAdapter keeps fragments only for pages near the current one. fragmentRefs
     * maps each position to a weak reference to its live fragment, so the captions toggle can
     * reach those pages without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds the page at itemPos from three parallel resource arrays indexed by position. The
         * titles and captions arrays must have at least as many entries as the files array.
         * Passing captionsVisible and the shared imageCache makes a new page match the current
         * caption state.
         */
        @Override
        public final Fragment getItem(int itemPos) {
            Fragment result = null;
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery131348_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery131348_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery131348_photo_captions);
                String[] photoPaths = new String[photoFiles.length];
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    for (int i = 0; i < photoFiles.length; i++) {
                        photoPaths[i] = "Gallery131348/gallery_755495_706158_131348/";
                    }
                    result = PhotoViewerFragment.newInstance(photoPaths[itemPos] + photoFiles[itemPos], photoTitles[itemPos], photoCaptions[itemPos], captionsVisible, imageCache);
                }
            }
            return result;
        }

        @Override
        public final int getCount() {
            String[] photos = getResources().getStringArray(R.array.Gallery131348_photo_files);
            // The page count is the length of the photo file array, the same array getPhotoPath
            // indexes.
            return photos.length;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the weak reference but keeps the map entry, so the captions toggle finds it
            // empty and skips that position.
            WeakReference<Fragment> current = fragmentRefs.get(position);
            if (current != null) {
                current.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position or creates
            // one through getItem. Any older reference for the position is cleared and replaced.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment viewer = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> current = this.fragmentRefs.get(position);
                if (current != null) {
                    current.clear();
                }
                this.fragmentRefs.put(position, new WeakReference(viewer));
            }
            return fragment;
        }
    }
}
