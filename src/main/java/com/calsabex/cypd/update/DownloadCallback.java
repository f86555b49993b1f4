/*
 * Saves the downloaded APK under the given directory and file name through FileCallBack, and
 * drives the progress dialog. On success it closes the dialog and asks the manager to verify and
 * install the file. On error it only closes the dialog.
 */
package com.calsabex.cypd.update;

import android.app.ProgressDialog;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

class DownloadCallback extends FileCallBack {

    final UpdateManager manager;
    final ProgressDialog dialog;

    DownloadCallback(UpdateManager manager, String destFileDir, String destFileName, ProgressDialog dialog) {
        super(destFileDir, destFileName);
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void inProgress(long progress, long total) {
        // Progress and maximum are both in kilobytes to suit the dialog's "%1d k / %2d k" format:
        // 5120 of 20480 bytes shows 5 k / 20 k.
        dialog.setProgress((int) progress / 1024);
        dialog.setMax((int) total / 1024);
    }

    @Override
    public void onError(Call call, Exception e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(File response) {
        dialog.dismiss();
        manager.installApk();
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }
}
