/*
 * Runs the in-app update flow. checkUpdate queries the version endpoint, and
 * UpdateResponseCallback calls showUpdateDialog when the offered version is newer. The dialog's
 * positive button calls downloadApk, and DownloadCallback calls installApk once the file is saved.
 * The APK always goes to the same path, StoragePaths.cypdDir plus apkFileName, which downloadApk
 * writes and installApk reads back.
 */
package com.calsabex.cypd.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.calsabex.cypd.bean.AppUpdate;
import com.calsabex.cypd.storage.StoragePaths;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Arrays;

public class UpdateManager {

    private static UpdateManager instance;

    /**
     * Set by checkUpdate and used by every later step to build dialogs, intents and package
     * lookups, so checkUpdate must run before any of them.
     */
    private Context context;
    private String apkFileName = "cypd.apk";

    private UpdateManager() {

    }

    public static UpdateManager getInstance() {
        if (instance == null) instance = new UpdateManager();
        return instance;
    }

    public void checkUpdate(Context context) {
        this.context = context;
        OkHttpUtils.get()
                .addHeader("X-API-KEY", "YOUR_API_KEY")
                .url("http://api.example/mobileapp/version")
                .build()
                .execute(new UpdateResponseCallback(this, context));
    }

    void showUpdateDialog(AppUpdate appUpdate) {
        // setCancelable is applied to the dialog that show() returns, so back presses and outside
        // taps don't close it; only the two buttons do.
        new AlertDialog.Builder(context)
                .setTitle("新版本提示")
                .setMessage("生活黄页发现新版本更新")
                .setPositiveButton("立即更新", new UpdateClickListener(this, appUpdate))
                .setNegativeButton("稍后再试", new DismissClickListener(this))
                .show()
                .setCancelable(false);
    }

    void downloadApk(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("提示");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载最新版本 ");
        progressDialog.setIndeterminate(false);
        // The user can't dismiss this dialog; DownloadCallback closes it when the download
        // succeeds or fails.
        progressDialog.setCancelable(false);
        progressDialog.setProgressNumberFormat("%1d k / %2d k");
        progressDialog.show();

        File dir = new File(StoragePaths.cypdDir);
        // mkdirs also creates any missing parent folders of the download directory.
        if (!dir.exists()) dir.mkdirs();
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new DownloadCallback(this, dir.getAbsolutePath(), apkFileName, progressDialog));
    }


    /**
     * 安装apk
     */
    final void installApk() {
        File apk = new File(StoragePaths.cypdDir + "/" + apkFileName);
        // A downloaded file that isn't the same package signed like the running app is deleted
        // instead of being offered for install.
        if (!isSignedAsInstalledApp(apk)) {
            apk.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private boolean isSignedAsInstalledApp(File apk) {
        PackageManager pm = context.getPackageManager();
        // Reads the package name and signatures straight from the archive file; a null result
        // means the file couldn't be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an unparsable archive, one without signatures, or one whose package name differs
        // from the running app's.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) return false;
            // Sorting works on copies, so the arrays inside both PackageInfo objects keep their
            // order.
            Signature[] expected = installed.signatures.clone();
            Signature[] actual = archive.signatures.clone();
            // The two arrays may list the same signatures in different orders. Sorting both by
            // their character form lets Arrays.equals compare them as sets, element by element.
            Arrays.sort(expected, (a, b) -> a.toCharsString().compareTo(b.toCharsString()));
            Arrays.sort(actual, (a, b) -> a.toCharsString().compareTo(b.toCharsString()));
            return Arrays.equals(expected, actual);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
