// Stand-in for the file download callback of the okhttputils library (com.zhy.http.okhttp):
// writes the body to destFileDir/destFileName and reports the progress on the main looper.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void inProgress(long progress, long total);

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                final long done = sum;
                // Reports bytes written so far; the real library reports the fraction done (0 to
                // 1) instead.
                main.post(() -> inProgress(done, total));
            }
        }
        return file;
    }
}
