// Stand-in for the OkGo HTTP library: the cache mode the app sets (no caching).
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * OkGo's CacheMode also has DEFAULT and several cache-reading modes; only NO_CACHE exists
     * here.
     */
    NO_CACHE
}
