// Stand-in for OkGo's GetRequest (not served by any registry): an HTTP GET over OkHttp 3, parameters in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return newBuilder(urlWithParams()).get().build();
    }
}
