/*
 * Read-only content provider that serves files packaged in the app's assets. The URI path without
 * its leading slash is the asset name. The AssetManager is fetched once in onCreate and used by
 * the open methods and query. Open failures become FileNotFoundException carrying a localized
 * message. Every file is reported as image/jpeg. Insert, update and delete change nothing.
 */
package com.mivorio.dev706158.app755495;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	/**
	 * Formats the unable_to_open_file string resource with the URI.
	 */
	private static String buildErrorMessage(final Uri aUri) {
		return  MivorioApplication.getInstance().getString(R.string.unable_to_open_file, aUri);
	}

	private AssetManager assetManager;

	@Override
	public int delete(final Uri aUri, final String aSelection, final String[] aSelectionArgs) {
		// The file provider can by no means delete the provided URIs.
		return 0;
	}

	@Override
	public String getType(final Uri aUri) {
		// Fixed type for every URI, whatever the asset actually holds.
		return "image/jpeg";
	}

	@Override
	public Uri insert(final Uri aUri, final ContentValues aValues) {
		// The file provider can by no means insert the provided URIs.
		return null;
	}

	@Override
	public boolean onCreate() {
		// Must run before any open or query call, since those use this manager.
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri aUri, final String aMode) throws FileNotFoundException {
		final String name = aUri.getPath().substring(1);

		if (null == name) {
			throw new FileNotFoundException(buildErrorMessage(aUri));
		}
		else {
			try {
				// AssetManager.openFd only works for assets stored uncompressed in the package,
				// and throws IOException otherwise.
				return assetManager.openFd(name);
			}
			catch (IOException ioe) {
				throw new FileNotFoundException(buildErrorMessage(aUri));
			}
		}
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri aUri, final String aMode) {
		// Returns no descriptor; content is served through openAssetFile and openTypedAssetFile.
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri aUri, final String aMode, final Bundle opts) throws FileNotFoundException {
		final String name = aUri.getPath().substring(1);

		if (null == name) {
			throw new FileNotFoundException(buildErrorMessage(aUri));
		}
		else {
			try {
				return assetManager.openFd(name);
			}
			catch (IOException ioe) {
				throw new FileNotFoundException(buildErrorMessage(aUri));
			}
		}

	}

	@Override
	public Cursor query(final Uri aUri, final String[] aProjection, final String aSelection, final String[] aSelectionArgs, final String aSortOrder) {
		final String name = aUri.getPath().substring(1);
		// Zero means the size is unknown, either because opening failed or because the asset is
		// empty.
		long fileSize = 0;

		if (null != name) {
			AssetFileDescriptor fd = null;

			try {
				fd = assetManager.openFd(name);
				if (null != fd) {
					fileSize = fd.getLength();
					fd.close();
				}
			}
			catch (IOException e) {
				// keep whatever size was read before the failure
			}
		}

		String[] columns;
		// The SIZE column is left out when the size is unknown. For example, a 2048-byte asset
		// gets four columns, but an unopenable one gets three.
		if (0 == fileSize) {
			columns = new String[] { OpenableColumns.DISPLAY_NAME,
					"mime_type", "_data" };
		}
		else {
			columns = new String[] { OpenableColumns.DISPLAY_NAME,
					OpenableColumns.SIZE, "mime_type", "_data" };
		}

		MatrixCursor cursor = new MatrixCursor(columns);
		if (0 == fileSize) {
			// Each row's values follow the column order chosen above. The last path segment serves
			// as both the display name and the _data value.
			cursor.addRow(new Object[] { aUri.getLastPathSegment(), "image/jpeg",
					aUri.getLastPathSegment() });
		}
		else {
			cursor.addRow(new Object[] { aUri.getLastPathSegment(), fileSize,
					"image/jpeg", aUri.getLastPathSegment() });
		}

		return cursor;
	}

	@Override
	public int update(final Uri aUri, final ContentValues aValues, final String aSelection, final String[] aSelectionArgs) {
		// The file provider can by no means update the provided URIs.
		return 0;
	}
}
