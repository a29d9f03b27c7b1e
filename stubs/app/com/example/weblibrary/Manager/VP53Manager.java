// Stand-in for the 53KF customer-service SDK's VP53Manager (not served by any registry): calls no server;
// callbacks answer success, and the last chat request is logged and kept.
package com.example.weblibrary.Manager;

import android.content.Context;
import android.util.Log;

import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;

import java.util.List;

public class VP53Manager {

    private static final String TAG = "VP53Manager";
    private static final VP53Manager INSTANCE = new VP53Manager();

    private String lastChatId;
    private List<WebProphetMessage> lastChatMessages;
    private MessageCallback messageCallback;

    private VP53Manager() {
    }

    public static VP53Manager getInstance() {
        return INSTANCE;
    }

    /** Answers onInitSuccess() at once. */
    public void initSDK(String appId, String arg, boolean debug, Context context, InitCallback callback) {
        Log.i(TAG, "initSDK appId=" + appId + " arg=" + arg + " debug=" + debug);
        if (callback != null) {
            callback.onInitSuccess();
        }
    }

    public void registerPush(String token, String type) {
        Log.i(TAG, "registerPush token=" + token + " type=" + type);
    }

    /** Answers onLoginSuccess with the visitor id it was given, or a new one for a first visit (an empty id). */
    public void loginService(String visitorId, LoginCallback callback) {
        Log.i(TAG, "loginService visitorId=" + visitorId);
        if (visitorId == null || visitorId.isEmpty()) {
            visitorId = "visitor" + System.currentTimeMillis();
        }
        if (callback != null) {
            callback.onLoginSuccess(visitorId);
        }
    }

    /** Keeps the callback; no messages are delivered by the stand-in. */
    public synchronized void registerMessageCallback(String visitorId, MessageCallback callback) {
        Log.i(TAG, "registerMessageCallback visitorId=" + visitorId);
        this.messageCallback = callback;
    }

    public synchronized MessageCallback getMessageCallback() {
        return messageCallback;
    }

    /** Answers onQuitSuccess() at once. */
    public void quitService(ServiceCallback callback) {
        Log.i(TAG, "quitService");
        if (callback != null) {
            callback.onQuitSuccess();
        }
    }

    /** Opens no screen: logs what it was asked to open and keeps the company id and preset messages. */
    public synchronized void startChatActivity(String companyId, String type, String visitor, Context context,
                                               List<WebProphetMessage> messages) {
        Log.i(TAG, "startChatActivity companyId=" + companyId + " type=" + type + " visitor=" + visitor
                + " messages=" + messages);
        this.lastChatId = companyId;
        this.lastChatMessages = messages;
    }

    public synchronized String getLastChatId() {
        return lastChatId;
    }

    /** The preset messages of the last startChatActivity call, as passed (may be null). */
    public synchronized List<WebProphetMessage> getLastChatMessages() {
        return lastChatMessages;
    }
}
