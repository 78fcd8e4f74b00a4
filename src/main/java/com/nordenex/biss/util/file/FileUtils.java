package com.nordenex.biss.util.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

    public static boolean makeDirs(String dirPath) {
        return new File(dirPath).mkdirs();
    }

    public static boolean isFileExist(String filePath) {
        return new File(filePath).isFile();
    }

    /**
     * Creates the directory if it is missing and returns the same path.
     */
    public static String checkDirPath(String dirPath) {
        new File(dirPath).mkdirs();
        return dirPath;
    }

    /**
     * The file path behind a file: or content: uri; null when a content uri has no such path.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
