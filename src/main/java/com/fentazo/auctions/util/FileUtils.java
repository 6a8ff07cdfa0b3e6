package com.fentazo.auctions.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";

    /**
     * @return the file path behind a file: or content: Uri, or null when none is known. A downloads
     * document resolves through its numeric id, so any other id throws NumberFormatException.
     */
    public static String getPath(Context context, Uri uri) {
        // A file: Uri yields its path without any query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (isDownloadsDocument(uri)) {
            long id = Long.valueOf(DocumentsContract.getDocumentId(uri));
            uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
        }
        // After the rewrite a downloads document is a content: Uri too. Any other scheme gives
        // null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return DOWNLOADS_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * @return the _data column of the first row the query gives, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = "_data";
        // try-with-resources closes the cursor and skips a null one.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // _data column.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        }
        return null;
    }

    /**
     * @return the display name of the content, or the last segment of its Uri.
     */
    public static String getFileName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Used when the query gives no row. It is null for a Uri with no path.
        return uri.getLastPathSegment();
    }

    public static File getDocumentCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "documents");
        // mkdirs returns false when the directory already exists, so the result is ignored.
        dir.mkdirs();
        return dir;
    }

    /**
     * @return a file of that name in the directory that does not exist yet, numbered when the name is
     * taken, or null with no name.
     */
    public static File generateFileName(String name, File directory) {
        if (name == null) {
            return null;
        }
        // Requiring dot > 0 makes a name like ".nomedia" all base with no extension. For example,
        // "report.pdf" taken gives "report(1).pdf", then "report(2).pdf".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file = new File(directory, name);
        for (int i = 1; file.exists(); i++) {
            file = new File(directory, base + "(" + i + ")" + extension);
        }
        return file;
    }

    /**
     * Copies the content behind the Uri to the destination path.
     */
    public static void saveFileFromUri(Context context, Uri uri, String destinationPath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(destinationPath)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Failures are printed, not thrown. The destination may be left partly written.
            e.printStackTrace();
        }
    }
}
