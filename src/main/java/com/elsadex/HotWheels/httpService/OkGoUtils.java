package com.elsadex.HotWheels.httpService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain OkHttp calls that OkGo's string callbacks don't fit, such as a file download.
 * The callback runs on OkHttp's thread.
 */
public class OkGoUtils {

    private static OkGoUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OkGoUtils getInstance() {
        if (instance == null) {
            instance = new OkGoUtils();
        }
        return instance;
    }

    /**
     * Downloads url; a reply other than 2xx counts as a failure.
     */
    public void download(String url, final Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                callback.onResponse(call, response);
            }
        });
    }
}
