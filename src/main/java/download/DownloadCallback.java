/*
 * Download listener: start, cancel, progress counts, the finished file, or a failure.
 */
package download;

import java.io.File;

public interface DownloadCallback {
    void start();

    void cancel();

    void onProgress(
            int current,
            int total);

    void onComplete(File file);

    void onError(
            Throwable throwable);
}
