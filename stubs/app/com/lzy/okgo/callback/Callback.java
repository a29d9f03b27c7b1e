// Stand-in for OkGo's Callback (not served by any registry): what a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

public interface Callback<T> {

    /** Called off the main thread to turn the HTTP reply into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws IOException;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
