/*
 * Stand-in for the xUtils 2 class com.lidroid.xutils.HttpUtils: downloads a URL to a file on a background
 * thread, reporting start, progress and the end to the callback on the main thread. With autoResume a
 * partial file is continued with a Range request; with autoRename the file takes the name the server
 * gives in Content-Disposition.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL on a new thread for each call, posting onStart, then progress and the end, to
 * the main looper. A 416 answer to a resume request counts as a finished file. Unlike xUtils,
 * download returns nothing, so there is no handler with which to cancel it.
 */
public class HttpUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
            final RequestCallBack<File> callBack) {
        main.post(callBack::onStart);
        new Thread(() -> {
            try {
                final File file = fetch(url, new File(target), autoResume, autoRename, callBack);
                main.post(() -> callBack.onSuccess(new ResponseInfo<File>(file)));
            } catch (final HttpException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        }, "xutils-download").start();
    }

    private File fetch(String url, File file, boolean autoResume, boolean autoRename, final RequestCallBack<File> callBack)
            throws HttpException {
        HttpURLConnection connection = null;
        try {
            long have = autoResume && file.isFile() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int status = connection.getResponseCode();
            if (status == 416 && have > 0) {
                return file; // already complete
            }
            if (status / 100 != 2) {
                throw new HttpException("HTTP " + status + " for " + url, null);
            }
            boolean append = status == 206;
            final long done = append ? have : 0;
            final long total = done + connection.getContentLengthLong();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long current = done;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    current += n;
                    final long now = current;
                    // This stub posts onLoading for every 8 KB chunk read, while xUtils throttles
                    // these updates by the callback's rate.
                    main.post(() -> callBack.onLoading(total, now, false));
                }
            } finally {
                out.close();
                in.close();
            }
            String disposition = connection.getHeaderField("Content-Disposition");
            if (autoRename && disposition != null && disposition.contains("filename=")) {
                String name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
                File renamed = new File(file.getParentFile(), new File(name).getName());
                if (name.length() > 0 && file.renameTo(renamed)) {
                    return renamed;
                }
            }
            return file;
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
