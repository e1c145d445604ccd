/*
 * Download callback base whose cancel() is a final no-op, so subclasses cannot override it.
 */
package download;

public abstract class AbstractDownloadCallback
        implements DownloadCallback {

    @Override
    public final void cancel() {
    }
}
