// Stand-in for the 53KF SDK's LoginCallback (not served by any registry).
package com.example.weblibrary.CallBack;

public interface LoginCallback {
    void onLoginSuccess(String visitorId);

    void onLoginError(String errMsg);
}
