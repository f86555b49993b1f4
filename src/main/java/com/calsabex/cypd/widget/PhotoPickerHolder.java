package com.calsabex.cypd.widget;

import android.app.Activity;
import android.net.Uri;

import com.calsabex.cypd.storage.StoragePaths;

import java.io.File;

/**
 * Keeps the file a camera capture is written to across the trip to the camera app and back.
 */
public class PhotoPickerHolder {

    /**
     * Set once a capture has been started; the result handler reads photoUri only when it is set.
     */
    public static PhotoPickerHolder instance;

    public static Uri photoUri;

    private PhotoPickerHolder() {
    }

    /**
     * A new, time-named file under the photo folder, so captures never overwrite each other.
     */
    public static Uri createPhotoUri(Activity activity) {
        File dir = new File(StoragePaths.photoDir);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Marks that a capture is under way for the result handler.
        instance = new PhotoPickerHolder();
        // No file is created here. Only its Uri is returned, for the camera app to write to.
        return Uri.fromFile(file);
    }
}
