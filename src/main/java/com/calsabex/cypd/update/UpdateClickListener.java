/*
 * Positive-button handler for the update prompt: a click starts downloading the APK from the
 * download address in the AppUpdate it was built with.
 */
package com.calsabex.cypd.update;

import android.content.DialogInterface;

import com.calsabex.cypd.bean.AppUpdate;

class UpdateClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    final AppUpdate appUpdate;

    UpdateClickListener(UpdateManager manager, AppUpdate appUpdate) {
        this.manager = manager;
        this.appUpdate = appUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.downloadApk(appUpdate.getDownload());
    }
}
