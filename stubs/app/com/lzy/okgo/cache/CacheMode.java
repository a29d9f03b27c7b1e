// Stand-in for OkGo's CacheMode (not served by any registry): only the value the app uses; nothing is cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
