/*
 * Serves one fixed image file through a content URI. Whatever URI or mode a caller passes,
 * openFile returns a read-only descriptor for share.png in the app's data directory. The query,
 * insert, delete and update methods change and return nothing.
 */
package com.game.line;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/** Lets the app that a result is shared to read GameMain's share.png, which lies in the private data folder. */
public class ShareProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Throws FileNotFoundException when share.png has not been written yet. Read-only mode
		// keeps a receiving app from changing the file.
		return ParcelFileDescriptor.open(new File(getContext().getApplicationInfo().dataDir, "share.png"),
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/*";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
