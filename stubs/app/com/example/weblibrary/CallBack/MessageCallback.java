// Stand-in for the 53KF SDK's MessageCallback (not served by any registry).
package com.example.weblibrary.CallBack;

public interface MessageCallback {
    void onNewMessage(String message);

    void onUnreadMessageClear(String message);
}
