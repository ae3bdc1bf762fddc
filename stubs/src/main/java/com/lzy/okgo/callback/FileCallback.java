// Stand-in for the OkGo HTTP library: a callback that saves the reply to destFileDir/destFileName
// and reports download progress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent / 100f);
                }
            }
        }
        if (lastPercent != 100) postProgress(1f);
        return file;
    }

    private void postProgress(float fraction) {
        Progress progress = new Progress();
        // Only fraction is filled in here; OkGo's own Progress also reports fields such as
        // currentSize, totalSize and speed, which a listener reading them would find left at zero.
        progress.fraction = fraction;
        OkGo.getInstance().runOnUiThread(() -> downloadProgress(progress));
    }
}
