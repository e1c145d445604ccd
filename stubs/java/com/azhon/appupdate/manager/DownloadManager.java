// Stand-in for AppUpdate (com.azhon.appupdate), a library that no registry serves. Own code,
// written from the app's callers: only the members they use. Downloads one apk into the app's
// cache and reports start, progress, completion or error to the listeners on the main thread.
// The app's download.DownloadCallback is the listener type the app hands in.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import download.DownloadCallback;

public class DownloadManager {
    private static DownloadManager instance;

    private final Builder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private boolean downloading;

    private DownloadManager(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl = "";
        private String apkName = "";
        /**
         * The description and smallIcon are stored but never read in this stub, whereas the
         * library shows them in its update dialog and download notification.
         */
        private String apkDescription = "";
        private int smallIcon = -1;
        private String downloadPath;
        private final List<DownloadCallback> listeners = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
            File cache = activity.getApplication().getExternalCacheDir();
            downloadPath = (cache != null ? cache : activity.getApplication().getCacheDir()).getPath();
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder onDownloadListener(DownloadCallback listener) {
            listeners.add(listener);
            return this;
        }

        /** The one manager: a manager already made is released and replaced. */
        public DownloadManager build() {
            if (instance != null) {
                instance.release();
            }
            instance = new DownloadManager(this);
            return instance;
        }
    }

    public void download() {
        if (downloading) {
            return;
        }
        downloading = true;
        cancelled = false;
        Constant.AUTHORITIES = builder.activity.getPackageName() + ".fileProvider";
        for (DownloadCallback l : builder.listeners) {
            l.start();
        }
        // The download runs on a bare thread with no notification here, whereas the library runs
        // it in a service of its own.
        new Thread(this::run, "apk-download").start();
    }

    private void run() {
        File apk = new File(builder.downloadPath, builder.apkName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.apkUrl).openConnection();
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        main.post(() -> {
                            for (DownloadCallback l : builder.listeners) l.cancel();
                        });
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    final int current = done;
                    main.post(() -> {
                        for (DownloadCallback l : builder.listeners) l.onProgress(total, current);
                    });
                }
            }
            main.post(() -> {
                for (DownloadCallback l : builder.listeners) l.onComplete(apk);
            });
        } catch (Exception e) {
            main.post(() -> {
                for (DownloadCallback l : builder.listeners) l.onError(e);
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            downloading = false;
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancel();
        if (instance == this) {
            instance = null;
        }
    }
}
