/*
 * Passes each request on, then checks the reply for an expired-token signal, either as the HTTP
 * status or as a numeric "code" field in a JSON body. On a match it removes the stored "token"
 * preference and starts the login screen in a fresh task. It uses ActivityManage's newest tracked
 * activity only to get an application context. The reply is always returned unchanged, so the
 * caller still receives the failed response.
 */
package com.elsadex.HotWheels.httpService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elsadex.HotWheels.activity.LoginActivity;
import com.elsadex.HotWheels.base.Constant;
import com.elsadex.HotWheels.utils.ActivityManage;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches every reply for Constant.Code.TOKEN_ERROR: the stored token is dead, so it is cleared
 * and the user is sent to log in again.
 */
public class OkTokenInterceptor implements Interceptor {

    private static final String TAG = "OkTokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request has to go through first, because both checks below read the reply.
        Response response = chain.proceed(chain.request());
        // Either source is enough to match; replyCode gives 0 whenever no code can be read from
        // the body.
        if (response.code() == Constant.Code.TOKEN_ERROR || replyCode(response) == Constant.Code.TOKEN_ERROR) {
            Activity activity = ActivityManage.currentActivity();
            // With no tracked activity, the token is kept and no login starts; the reply is still
            // returned below.
            if (activity != null) {
                Context context = activity.getApplicationContext();
                SharedPreferencesUtils.deleteContent(context, "token");
                Log.i(TAG, "token expired, login again");
                // NEW_TASK is required to start an activity from an application context, and
                // CLEAR_TASK empties that task before LoginActivity is placed in it.
                context.startActivity(new Intent(context, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
        return response;
    }

    private int replyCode(Response response) {
        try {
            // peekBody copies up to 1 MiB without consuming the body, so the caller can still read
            // it; a longer body is cut short and then usually fails to parse.
            JsonElement reply = JsonParser.parseString(response.peekBody(1024 * 1024).string());
            if (reply.isJsonObject() && reply.getAsJsonObject().has("code")) {
                return reply.getAsJsonObject().get("code").getAsInt();
            }
        } catch (Exception e) {
            // Every failure ends here, including text that is not JSON, a truncated body or a
            // non-numeric "code", and the method then returns 0.
            Log.i(TAG, "not a json reply");
        }
        return 0;
    }
}
