// Stand-in for UpdateAppUtils' UpdateDownloadListener (not served by any registry): download progress, on the main thread.
package listener;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
