// Stand-in for the 53KF SDK's ServiceCallback (not served by any registry).
package com.example.weblibrary.CallBack;

public interface ServiceCallback {
    void onQuitSuccess();

    void onQuitFailed();
}
