// Stand-in for OkGo's BodyRequest (not served by any registry): a request that sends a body (POST, PUT, DELETE).
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest<T, R>> extends Request<T, R> {

    protected RequestBody requestBody;
    protected boolean isMultipart;
    protected final Map<String, List<File>> fileParams = new LinkedHashMap<String, List<File>>();

    protected BodyRequest(String url) {
        super(url);
    }

    /** This body is sent as is; the text parameters then go into the query string. */
    public R upRequestBody(RequestBody body) {
        this.requestBody = body;
        return self();
    }

    /** true: the parameters are sent as multipart/form-data even without a file. */
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return self();
    }

    /** A file part of a multipart body; the file name is sent with it. */
    public R params(String key, File file) {
        if (file == null) {
            throw new NullPointerException("file == null");
        }
        if (key != null) {
            List<File> files = fileParams.get(key);
            if (files == null) {
                files = new ArrayList<File>();
                fileParams.put(key, files);
            }
            files.add(file);
        }
        return self();
    }

    /** Whether a body is sent at all (DELETE without body, file or multipart sends none). */
    protected boolean hasBody() {
        return true;
    }

    protected abstract String method();

    @Override
    protected okhttp3.Request buildRequest() {
        if (!hasBody()) {
            return newBuilder(urlWithParams()).method(method(), null).build();
        }
        if (requestBody != null) {
            return newBuilder(urlWithParams()).method(method(), requestBody).build();
        }
        RequestBody body;
        if (isMultipart || !fileParams.isEmpty()) {
            body = multipartBody();
        } else {
            body = formBody();
        }
        return newBuilder(parsedUrl()).method(method(), body).build();
    }

    private RequestBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                builder.add(e.getKey(), value);
            }
        }
        return builder.build();
    }

    private RequestBody multipartBody() {
        if (params.isEmpty() && fileParams.isEmpty()) {
            return formBody();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                builder.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : fileParams.entrySet()) {
            for (File file : e.getValue()) {
                builder.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(guessMediaType(file.getName()), file));
            }
        }
        return builder.build();
    }

    private static MediaType guessMediaType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
