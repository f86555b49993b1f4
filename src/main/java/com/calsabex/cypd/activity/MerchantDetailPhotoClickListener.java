/*
 * Handles the three buttons of the photo action sheet: take a photo with the camera, pick existing
 * photos, or cancel. Each branch closes the sheet.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.calsabex.cypd.R;
import com.calsabex.cypd.widget.ActionSheet;
import com.calsabex.cypd.widget.ActionSheetBuilder;
import com.calsabex.cypd.widget.PhotoPickerHolder;

class MerchantDetailPhotoClickListener implements View.OnClickListener {
    final MerchantDetailActivity activity;
    /**
     * The sheet this listener closes after every button it handles.
     */
    final ActionSheet dialog;

    MerchantDetailPhotoClickListener(MerchantDetailActivity activity, ActionSheet dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A view id that matches none of the cases does nothing and leaves the sheet open.
        switch (v.getId()) {
            case R.id.take_photo_textview:
                //拍照
                PhotoPickerHolder.photoUri = PhotoPickerHolder.createPhotoUri(activity);
                // The new URI is kept in the static PhotoPickerHolder.photoUri and also handed to
                // the camera as EXTRA_OUTPUT, so the file location outlives this listener.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoPickerHolder.photoUri);
                // 5001 is the request code that comes back with the camera's result. The sheet is
                // closed only after the camera intent has been started.
                activity.startActivityForResult(intent, 5001);
                ActionSheetBuilder.getInstance().dismissDialog(dialog);
                break;
            case R.id.choose_photo_textview:
                activity.pickPhotos();
                ActionSheetBuilder.getInstance().dismissDialog(dialog);
                break;
            case R.id.cancel_photo_textview:
                ActionSheetBuilder.getInstance().dismissDialog(dialog);
                break;
        }
    }
}
