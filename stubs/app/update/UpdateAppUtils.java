// Stand-in for UpdateAppUtils (not served by any registry): shows an update dialog and downloads the apk with OkHttp 3.
// No md5 is given to check the download against, so none is checked: the Md5CheckResultListener is kept and never called.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateAppUtils {

    private static final String TAG = "UpdateAppUtils";

    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
    /** The application whose activities are followed (a new one, as in each test, is followed anew). */
    private static Application trackedApp;
    private static OkHttpClient client;

    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private Md5CheckResultListener md5CheckResultListener;
    private UpdateDownloadListener updateDownloadListener;

    private UpdateAppUtils() {
    }

    /** Keeps the application and follows its activities, so update() can show its dialog. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (app instanceof Application && app != trackedApp) {
            ((Application) app).registerActivityLifecycleCallbacks(new ActivityTracker());
            trackedApp = (Application) app;
        }
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    /**
     * In this stub the UiConfig is kept but update() never reads it: the dialog is a plain
     * AlertDialog with fixed button texts. The library, unlike this stub, styles its update dialog
     * and takes the button texts from UiConfig.
     */
    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    /**
     * This stub reads only isForce() from the UpdateConfig. The apk always goes to the app's cache
     * folder, named after the last segment of the URL. The library's UpdateConfig also steers the
     * download, such as where the apk is saved.
     */
    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.updateDownloadListener = listener;
        return this;
    }

    /**
     * Shows the update dialog on the current activity; "立即更新" downloads apkUrl, "取消" closes it.
     * A forced update (UpdateConfig.setForce) has no "取消" and can't be cancelled with Back.
     */
    public void update() {
        final Activity activity = currentActivity.get();
        final String url = apkUrl;
        final UpdateDownloadListener downloadListener = updateDownloadListener;
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "update: no current activity (was UpdateAppUtils.init called?)");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(updateTitle)
                .setMessage(updateContent)
                .setCancelable(!updateConfig.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(activity.getApplicationContext(), url, downloadListener);
                    }
                });
        if (!updateConfig.isForce()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void download(Context context, final String url, final UpdateDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        final File target = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);

        if (listener != null) {
            listener.onStart();
        }
        Request request;
        try {
            request = new Request.Builder().url(String.valueOf(url)).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad apk url: " + url, e);
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }
        Log.i(TAG, "downloading " + url + " to " + target);
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    save(response.body());
                } catch (IOException e) {
                    target.delete();
                    failed(e);
                    return;
                } finally {
                    response.close();
                }
                Log.i(TAG, "downloaded " + target.length() + " bytes to " + target);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }

            private void save(ResponseBody body) throws IOException {
                if (body == null) {
                    throw new IOException("empty reply for " + url);
                }
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                progress(percent);
                            }
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (lastPercent != 100) {
                    progress(100);
                }
            }

            private void progress(final int percent) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownload(percent);
                        }
                    }
                });
            }

            private void failed(final Throwable e) {
                Log.e(TAG, "download failed: " + url, e);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
            }
        });
    }

    /** Remembers the activity last created, started or resumed. */
    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        private void track(Activity activity) {
            currentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            track(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            track(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            track(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<Activity>(null);
            }
        }
    }
}
