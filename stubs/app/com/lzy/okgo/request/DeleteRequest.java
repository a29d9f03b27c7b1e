// Stand-in for OkGo's DeleteRequest (not served by any registry): an HTTP DELETE over OkHttp 3.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }

    /** Without upRequestBody, a file or isMultipart(true), no body is sent and the parameters go into the query string. */
    @Override
    protected boolean hasBody() {
        return requestBody != null || isMultipart || !fileParams.isEmpty();
    }
}
