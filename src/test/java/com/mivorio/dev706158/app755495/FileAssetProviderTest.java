/*
 * Tests the content provider that serves packaged assets under content URIs, where the path after
 * the authority is the asset path. Through the ordinary ContentResolver it checks the MIME type,
 * the openable-columns metadata row, and byte-for-byte reads through asset file descriptors. For
 * an asset that does not exist, it expects a row with a name but no size column, and a
 * FileNotFoundException on open.
 */
package com.mivorio.dev706158.app755495;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The authority is the package name plus the provider class path. What follows the slash is
     * read as an asset path, e.g. PREFIX + FOLDER + "photo_3.jpg".
     */
    private static final String PREFIX = "content://com.mivorio.dev706158.app755495.provider.FileAssetProvider/";
    private static final Uri PHOTO = Uri.parse(PREFIX + GalleryTest.FOLDER + "photo_3.jpg");
    private static final Uri MISSING = Uri.parse(PREFIX + GalleryTest.FOLDER + "missing.jpg");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void sharedPhotoIsReadableByUri() throws Exception {
        // The expected bytes come straight from AssetManager, so the provider must hand the file
        // back unchanged.
        final byte[] expected = GalleryTest.asset(GalleryTest.FOLDER + "photo_3.jpg");
        assertEquals("image/jpeg", resolver.getType(PHOTO));

        final Cursor cursor = resolver.query(PHOTO, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        // The _data column carries only the file name, not a filesystem path.
        assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex("_data")));
        cursor.close();

        final AssetFileDescriptor fd = resolver.openAssetFileDescriptor(PHOTO, "r");
        final InputStream in = fd.createInputStream();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reading one byte at a time until -1 copies the whole stream, independent of any
        // buffering in the descriptor.
        for (int b; (b = in.read()) != -1; ) {
            bytes.write(b);
        }
        in.close();
        assertArrayEquals(expected, bytes.toByteArray());

        final AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(PHOTO, "image/jpeg", null);
        // A typed open whose MIME type matches the asset reports the asset's full length.
        assertEquals(expected.length, typed.getLength());
        typed.close();
    }

    @Test
    public void missingAssetIsReportedWithoutSize() {
        final Cursor cursor = resolver.query(MISSING, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // getColumnIndex returns -1 for an absent column. So for a missing asset the SIZE column
        // is left out of the row entirely, rather than holding zero or null.
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        cursor.close();

        try {
            resolver.openAssetFileDescriptor(MISSING, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message carries the full URI string after the fixed prefix.
            assertEquals("Unable to open file " + MISSING, e.getMessage());
        }
    }
}
