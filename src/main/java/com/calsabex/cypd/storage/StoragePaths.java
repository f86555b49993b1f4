/*
 * Fixed storage locations for the app's folder and its photo and crash-log subfolders.
 */
package com.calsabex.cypd.storage;

import android.os.Environment;

public class StoragePaths {
    /**
     * Computed once, when the class loads. None of these folders are created here.
     */
    public static final String photoDir = Environment.getExternalStorageDirectory().getPath() + "/cypd/photo";
    public static final String cypdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cypd";
    public static final String crashLogDir = Environment.getExternalStorageDirectory().getPath() + "/cypd/crash_log";
}
