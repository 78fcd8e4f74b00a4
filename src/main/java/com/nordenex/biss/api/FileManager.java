/*
 * Uploads one picture file with HttpHelper.uploadFile, passing the callback along.
 */
package com.nordenex.biss.api;

import android.util.Log;

import com.nordenex.biss.common.HttpHelper;

import java.io.File;

public class FileManager {
    private static String tag = "FileManager";

    public void postPic(File file, HttpHelper.HttpCallback callback) {
        // file must be non-null, since its absolute path is read for the log before the upload.
        Log.d(tag+"/yyd/", "postPic:file = " + file.getAbsolutePath());
        HttpHelper.uploadFile(7000, "https://app.server.example/v1/file/uploadPicture", file,callback);
    }
}
