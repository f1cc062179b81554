/*
 * Shows a grid of bundled photo thumbnails and lets the user open a photo, share it, or set it as
 * wallpaper. onCreate sizes square cells from the display, then sets up a grid layout manager and
 * a PhotoAdapter that loads thumbnails from asset paths through ImageCache. Taps come back through
 * ItemClickListener.openPhotoDetail. Long presses build a context menu whose item id is the
 * adapter position. The wallpaper action checks the storage write permission first; setAsWallpaper
 * then copies the asset into the public Pictures folder, finds or inserts it in the MediaStore and
 * offers it through an ATTACH_DATA chooser, falling back to WallpaperManager. A receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast when a fallback set
 * is pending.
 */
package com.mivorio.dev706158.app755495;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery131348  extends MivorioActivity implements ItemClickListener {
	private static final String STYLE_NAME = "none";
	
	/**
	 * Read once when the class loads and shared by all instances; it decides whether holders add
	 * the wallpaper menu entry and whether setAsWallpaper does anything.
	 */
	private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
	/**
	 * Together with canSetWallpaper, decides whether a holder registers a context menu at all.
	 */
	private static boolean canShare = true;
	
	private static MivorioActivity.StyleHelper helper = new MivorioActivity.StyleHelper();
	
	protected android.support.v7.widget.RecyclerView recyclerView;
	protected android.support.v7.widget.RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	
	/**
	 * Set to 2 before asking for the storage permission; the rationale dialog reads it back, and
	 * onRequestPermissionsResult handles code 2.
	 */
	int permissionRequestCode;
	
	/**
	 * Keeps the chosen adapter position across the asynchronous permission request, so
	 * onRequestPermissionsResult knows which photo to use.
	 */
	private int pendingItemPosition;
	
	/**
	 * -1 means not read yet; onCreate fills it once from getThemeResId.
	 */
	int themeId = -1;
	private int lastIndex = -1;
	/**
	 * True only while a direct WallpaperManager set is in progress; the receiver clears it after
	 * its toast, and an IOException clears it as well.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * An inner class instance, so it reads and clears this activity's wallpaperPending.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	
	private int itemWidth = 0; 
	private int spanCount = 0;
	/**
	 * 1 selects the grid plus its spacing decoration; 0 and any other value fall back to a
	 * vertical list.
	 */
	private int layoutType = 1;
	
	/**
	 * Reads the thumbnail file names once, in the constructor; the item count is that array's
	 * length and each position maps to one asset path.
	 */
	public static final class PhotoAdapter extends android.support.v7.widget.RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ItemClickListener clickListener;
		private ImageCache imageLoader = null;
		String photoFiles[];
		int photoFilesArrayId = R.array.Gallery131348_photo_index_files;
		Resources resources;
		private int thumbnailSize;
		
		public PhotoAdapter(Context context, int thumbSize, ItemClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			this.resources = context.getResources();
			
			// The activity resolves the same positions against a different array,
			// Gallery131348_photo_files, for copying, wallpaper and sharing, so both arrays are
			// indexed by the same positions.
			photoFiles = resources.getStringArray(this.photoFilesArrayId);
			this.thumbnailSize = thumbSize;
			this.clickListener = listener;
		}
		
		@Override
		public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final Context context = parent.getContext();
		    final LayoutInflater vi = LayoutInflater.from(context);
		    // attachToRoot is false because the RecyclerView attaches the holder's view itself.
		    View v = vi.inflate(R.layout.index_grid_entry, parent, false);
		    return new PhotoViewHolder(v, thumbnailSize, clickListener);
		}
		
		@Override
		public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder,
	            final int position) {
			PhotoViewHolder pvh = (PhotoViewHolder) holder;
			
			if (pvh != null && pvh.thumbnail != null) {
				String basePath = "Gallery131348/gallery_755495_706158_131348/";				
				// For example, a name "p1.jpg" at position 0 gives basePath + "p1.jpg", a path
				// relative to the assets folder.
				String imagePath = basePath + photoFiles[position];
				ImageRequest imageRequest = new ImageRequest(pvh.thumbnail, imagePath);
				// The tag holds the requested path while the image may still come through
				// imageRequest; on a cache hit the drawable is applied at once and the tag is
				// cleared.
				pvh.thumbnail.setTag(imagePath);
				// On a null result this method sets nothing and leaves the thumbnail to
				// imageRequest, which holds both the view and the path.
				BitmapDrawable cachedImage = imageLoader.loadImage(imagePath, imageRequest);
				if (cachedImage != null) {
					pvh.thumbnail.setImageDrawable(cachedImage);
					pvh.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		} 
		
		/**
		 * Forwards taps to the listener and builds the per-item context menu; it reads the outer
		 * class's static flags.
		 */
		public static final class PhotoViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements View.OnClickListener,
				  View.OnCreateContextMenuListener {
			private ItemClickListener listener;
			ImageView thumbnail = null;
				
			public PhotoViewHolder(View v, int thumbSize, ItemClickListener listener) {
				super(v);
				
				this.listener = listener;
				
	            v.setOnClickListener(this);
	            
	            if (canSetWallpaper || canShare)
	            	v.setOnCreateContextMenuListener(this);
	            
	            this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
	            
	            if (this.thumbnail != null)
	            	this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
			}

			@Override
			public final void onClick(View v) {
				if (listener != null)  {
	                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder
	                // is being rebound; the value is passed on unchanged.
	                int position = getAdapterPosition();
	                listener.openPhotoDetail(position);
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, and the group (1 wallpaper, 3 share)
				// chooses the action; onContextItemSelected reads both back.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (canSetWallpaper)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				
				if (canShare)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
					
			}
		}
	}
	
	private Uri copyImageToGallery(int index, boolean isWallpaper) {
		Uri imageUri = null;
		String dirPath = null;
		File file = null;
		final String imagePath = getPhotoPath(index);
		
		if (imagePath != "") {
			imageUri = Uri.parse(imagePath);
		
			if (imageUri != null) {
				String imageName = imageUri.getLastPathSegment();
				// The extension keeps its dot: "p1.png" gives ".png".
				String extension = imageName.substring(imageName.lastIndexOf("."));
				if (isWallpaper) {
					if (imageName == null || "".equals(imageName)) {
						imageName = "wallpaper";
						extension = ".jpg";
					} else {
		        		// Get the extension
		        		extension = imageName.substring(imageName.lastIndexOf("."));
		        		// For example, "p1.png" becomes "wallpaper" + ".png"; uniqueFilePath may
		        		// then turn it into "wallpaper1.png".
		        		imageName = "wallpaper";
		        	}
		        } else {
		        	if (imageName == null || "".equals(imageName)) {
		        		imageName = "image";
		        		extension = ".jpg";
		        	}
		        }
		
				File photoDir;
        		// From Froyo on, the platform's public Pictures directory is used; older releases
        		// build the same location by hand under the external storage root.
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        			photoDir = new File(Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES), File.separator + "Yugiho Wallpaper HD");
        		} else {
        			photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Yugiho Wallpaper HD");
        		}
        		
        		// Check to make sure the directory exists, otherwise create it
        		if (!photoDir.exists()) {
        			// If the folder still doesn't exist, opening the output file throws below,
        			// which deletes the file and returns null.
        			photoDir.mkdirs();
        		}

        		dirPath = photoDir.getAbsolutePath();
        		String fileUri = null;
        		if (dirPath != null)
        			fileUri = uniqueFilePath(dirPath, imageName, extension);
        		if (fileUri != null) {
        			imageUri = Uri.parse(fileUri);
        			if (imageUri != null)
        				file = new File(imageUri.getPath());
        		} else {
        			imageUri = null;
        		}
        		
        		if (file != null) {
	        		try {
						// The same asset-relative path that names the copy is opened here as an
						// asset descriptor.
						AssetFileDescriptor fd = this.getResources().getAssets().openFd(imagePath);
	
						copyStream(fd, file);
					
				    	Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
						
					    this.sendBroadcast(intent);
				    } catch (IOException e) {
					    e.printStackTrace();
					    // Removes the partial copy and returns null, so setAsWallpaper shows its
					    // failure toast.
					    file.delete();
					    imageUri = null;
				    }
        		}
			}
		}
		return imageUri;
	}
	
	private static String uniqueFilePath(String parentFolder, String baseName, String fileType) {
		String fullName = baseName + fileType;
		File f = new File(parentFolder, fullName);
	    int tries = 0;
	    while (f.exists()) {
	      tries++;
	      fullName = baseName + tries + fileType;
	      f = new File(parentFolder, fullName);
	    }
	    
	    final String folderPrefix = "file://";
	    String uri = folderPrefix + parentFolder + File.separator + fullName;
	    
	    return uri;
	  }
	
	/**
	 * Copies the asset in 8192-byte chunks, logs and rethrows any IOException, and closes both
	 * streams in finally.
	 */
	private static void copyStream(AssetFileDescriptor fd, File file) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			int n;
			is = new BufferedInputStream(fd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(file)); 
			// read returns -1 at end of stream; only n bytes are written because the last chunk
			// can be shorter than the buffer.
			while ((n = is.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
		} catch (IOException e) {
		    e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
			    e.printStackTrace();
				throw e;
			}
		}
	}
	
	private void setAsWallpaper(int index) {
		if (!canSetWallpaper)
			return;
		
		// Uses the ATTACH_DATA chooser on Gingerbread and later, or when WallpaperHelper reports
		// support; otherwise it streams the asset straight to WallpaperManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData()) {
			if (!canSetWallpaper)
				return;
			
			String photoPath = getPhotoPath(index);
			
			if (photoPath != "") {
				// canSetWallpaper is true at this point, so the copy is named "wallpaper" plus the
				// asset's extension.
				Uri imageUri = copyImageToGallery(index, canSetWallpaper);
				if (imageUri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}

				// Add the current image to the external database if it doesn't
				// already exist, else just load it up.
				//
				// We get the filepath from the initial Uri and use it to query the external
				// MediaStore to see if the given image already exists.  If it doesn't
				// we go ahead and add it.
				ContentResolver cr = getContentResolver();
				File imageFile = new File(imageUri.getPath());
				 String filePath = imageFile.getAbsolutePath();
				 Cursor cur = cr.query(Images.Media.EXTERNAL_CONTENT_URI,
						 new String[] { Images.Media._ID },
						 Images.Media.DATA + "=? ",
						 new String[] { filePath }, null);
				 if (cur != null && cur.moveToFirst()) {
					 int id = cur.getInt(cur.getColumnIndex(Images.Media._ID));
					 Uri baseUri = Images.Media.EXTERNAL_CONTENT_URI;
					 imageUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
				 } else if (imageFile.exists()) {
					 ContentValues values = new ContentValues();
					 values.put(Images.Media.DATA, filePath);
					 imageUri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
				 } else {
					 imageUri = null;
				 }
				 if (cur != null)
					 cur.close();


				// Set as wallpaper
				if (imageUri != null) {
					String actionName = "android.intent.action.ATTACH_DATA";
					Intent intent = new Intent(actionName);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let the app chosen in the chooser access the content Uri.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// When no activity handles the chooser, it tries WallpaperHelper's own
						// chooser, and then a direct set through WallpaperManager.
						if (WallpaperHelper.hasWallpaperChooser()) {
							WallpaperHelper.openWallpaperChooser(this);
						} else {
							// ATTACH DATA not supported on this device, fall back to old (inapropriate) method
							try {
								if (photoPath != "") {
									try {
										// Set before setStream so the ACTION_WALLPAPER_CHANGED
										// broadcast that follows produces the success toast; it is
										// reset if opening or setting fails.
										wallpaperPending = true;
										InputStream wallpaperImage = this.getResources().getAssets().open(photoPath);
										try {
											WallpaperManager.getInstance(this).setStream(wallpaperImage);
										} finally {
											wallpaperImage.close();
										}
									} catch (IOException ioe) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
			
							} catch (NullPointerException ne) {
							}
						}
					}
				}
			}
		} else {
			// ATTACH DATA not supported on this device, fall back to old (inapropriate) method
			String photoPath = getPhotoPath(index);
			if (photoPath != "") {
				try {
					// Same direct path as the fallback above, used when ATTACH_DATA isn't
					// available.
					wallpaperPending = true;
					InputStream wallpaperImage = this.getResources().getAssets().open(photoPath);
					try {
						WallpaperManager.getInstance(this).setStream(wallpaperImage);
					} finally {
						wallpaperImage.close();
					}
				} catch (IOException ioe) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
				
			}
		}
	}
	
	/**
	 * Toasts only while wallpaperPending is true, so wallpaper changes made through the chooser or
	 * elsewhere show nothing here.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected final boolean isMainActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean loadStyle() {
		return helper.apply(this, STYLE_NAME);
	}

	@Override
	protected final void setContentLayout() {
		this.setContentView(R.layout.photo_index_main);
	}

	@Override
	protected final String getActivityTypeName() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Gallery131348_activity_title);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set the wallpaper intent receiver (fallback)
		{
			IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
			// Registered for the activity's whole life; onDestroy unregisters it, so these two
			// calls must stay paired.
			registerReceiver(this.wallpaperReceiver, filter);
		}
		
		if (themeId == -1) {
			themeId = getThemeResId();
		}
		
		this.setupActionBar();
		recyclerView = (android.support.v7.widget.RecyclerView)this.findViewById(R.id.recycler);
		if (recyclerView != null) {
			final Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			// Fit at least three thumbnails across the shorter side, then spread them over the width
			this.itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			this.spanCount = display.getWidth() / this.itemWidth;
			if (this.spanCount < (((double)display.getWidth()) / this.itemWidth))
				this.spanCount += 1;
			this.itemWidth = display.getWidth() / this.spanCount;
			
			recyclerView.setHasFixedSize(true);

			// Set the layout manager
			switch (this.layoutType) {
				case 0:
					this.layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					this.layoutManager = new GridLayoutManager(this, this.spanCount);
					break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
					break;
			}
			this.recyclerView.setLayoutManager(this.layoutManager);
			
			// Set the adapter
			adapter = new PhotoAdapter(this, this.itemWidth, this);
			
			if (this.layoutType == 1) {
				GridSpacingDecoration gridDecoration = new GridSpacingDecoration(this, 4f);
				this.recyclerView.addItemDecoration(gridDecoration);
			}
            
            recyclerView.setAdapter(adapter);
		}
	    
        LinearLayout contentAdLayout = (LinearLayout) this.findViewById(R.id.contentAdLayout);
        // Runs whether or not the recycler view was found.
        AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		// The item id is the adapter position set in onCreateContextMenu; -1 and unknown groups go
		// to the superclass.
		int index = item.getItemId();
		String photoPath;
		
		if (index != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (canSetWallpaper) {
					permissionRequestCode = 2;
					pendingItemPosition = index;
					
					// If the permission is missing, it shows a rationale dialog whose OK button
					// requests it, or requests it directly; either way the answer arrives in
					// onRequestPermissionsResult with code 2. If the permission is granted, the
					// wallpaper is set right away.
					if (ContextCompat.checkSelfPermission(this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String alertMessage = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) {
							        switch (which){
							        case DialogInterface.BUTTON_POSITIVE:
										android.support.v4.app.ActivityCompat.requestPermissions(Gallery131348.this,
													new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
													Gallery131348.this.permissionRequestCode);
							            break;

							        case DialogInterface.BUTTON_NEGATIVE:
							        	break;
							        default:
							        	break;
							        }
							    }
							};
				
							android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
							builder.setMessage(alertMessage)
							.setPositiveButton(android.R.string.ok, listener)
							.setNegativeButton(android.R.string.cancel, listener).create().show();
						} else {
							// No explanation needed, we can request the permission.
							android.support.v4.app.ActivityCompat.requestPermissions(this,
									new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
					} else {
					// Permission has already been granted
						this.setAsWallpaper(this.pendingItemPosition);
					}
				}
				
				result = true;
				break;
			// Holders never add group 2; it is consumed with result left true.
			case 2:
				break;
			case 3:
				if (canShare) {
					Intent shareIntent;
					if (canShare) {
			        	shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			        	// The type is image/jpeg for every photo, whatever its extension.
			        	String mimeType = "image/jpeg";
			
			        	shareIntent.setType(mimeType);
			
			        	photoPath = getPhotoPath(index);
			
			        	if (photoPath != "") {
				        	// No file is copied for sharing; the Uri is the provider authority
				        	// prefix followed by the asset-relative path.
				        	String uriPrefix = "content://com.mivorio.dev706158.app755495.provider.FileAssetProvider/";
				        	String imageFilePath = uriPrefix + photoPath;
				        	Uri imageFileUri = Uri.parse(imageFilePath);
				        	shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageFileUri);
				        	shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
			        	} else {
			        		shareIntent = null;
			        	}
			        } else {
			        	shareIntent = null;
					}
					
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				
				result = true;
				break;
			default:
				result = super.onContextItemSelected(item);
	            break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}
		
		return result;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
	         String permissions[], int[] grantResults) {
	     switch (requestCode) {
	         case 2: {
	             // If request is cancelled, the result arrays are empty.
	             if (grantResults.length > 0
	                 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            	 this.setAsWallpaper(this.pendingItemPosition);
	             }
	             return;
	         }
	         default:
	             super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	             break;
	     }
	}
	
	@Override
	public final void openPhotoDetail(int index) {
		// Loads the detail activity by name; a ClassNotFoundException is ignored, so the tap then
		// does nothing. The adapter position travels as "index_position", and CLEAR_TOP is set.
		String detailsActivityClassName = "com.mivorio.dev706158.app755495.Gallery131348_Content";
		Class<?> detailsActivityClass;
		try {
			detailsActivityClass = Class.forName(detailsActivityClassName);
			Intent intent = new Intent(Gallery131348.this, detailsActivityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
			
		}
	}
	
	/**
	 * Builds the asset-relative path by putting the gallery folder before the entry at index in
	 * Gallery131348_photo_files; an index outside that array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int index) {
		String photoPath = "";
		
		String photoPaths[] = this.getResources().getStringArray(R.array.Gallery131348_photo_files);
		if (photoPaths[index] != "")
			photoPath = "Gallery131348/gallery_755495_706158_131348/" + photoPaths[index];
		
		return photoPath;
	}
	
	/**
	 * This and the lifecycle overrides below only delegate to MivorioActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// The receiver registered in onCreate is unregistered here, after the superclass has run.
		super.onDestroy();
		
		// Clean up the wallpaper intent receiver (fallback)
		unregisterReceiver(this.wallpaperReceiver);
	}
}
