package com.garnevik;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The device's media store (the "media" provider that Android has and Robolectric lacks): a row per picture,
 * its file on external storage. The app queries it, inserts a row for a camera shot or a file it saves, and opens
 * a row's file.
 */
public final class Gallery extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " date_added INTEGER, mini_thumb_magic INTEGER, bucket_display_name TEXT, _size INTEGER, mime_type TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args, null, null, sortOrder);
    }

    /**
     * A new row. A row that names its folder (RELATIVE_PATH) and name keeps its file there on external storage, as
     * Android does for what the app saves; without a file (a camera shot to come) the store names one in Pictures.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long now = System.currentTimeMillis();
        String folder = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        row.remove(MediaStore.MediaColumns.RELATIVE_PATH);
        if (!row.containsKey(MediaStore.Images.Media.DATA)) {
            File file = folder != null
                    ? new File(Environment.getExternalStoragePublicDirectory(folder), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
                    : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), now + ".jpg");
            file.getParentFile().mkdirs();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            row.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
            if (!row.containsKey(MediaStore.Images.Media.MIME_TYPE)) row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        }
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    /** The app neither changes nor removes rows. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    /** The file of one row, for reading or, for the camera, writing. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            if (!row.moveToFirst()) throw new FileNotFoundException(uri.toString());
            File file = new File(row.getString(0));
            if (mode.contains("w")) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    private static String where(Uri uri, String selection) {
        String id = uri.getLastPathSegment();
        if (id == null || !id.matches("\\d+")) return selection;
        return "_id=" + id + (selection == null ? "" : " AND (" + selection + ")");
    }
}
