// Stand-in for OkGo's HttpHeaders (not served by any registry): an ordered name -> value map.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

    /** Sets a header; a later put of the same name replaces it. Null names or values are ignored. */
    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    public void putAll(HttpHeaders other) {
        if (other != null && other != this) {
            for (Map.Entry<String, String> e : other.toMap().entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }

    /** A copy of the headers, in insertion order. */
    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<String, String>(headers);
    }
}
