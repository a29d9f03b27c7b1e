// Stand-in for the 53KF SDK's InitCallback (not served by any registry).
package com.example.weblibrary.CallBack;

public interface InitCallback {
    void onInitSuccess();

    void onInitError(String reason);
}
