package com.meituan.banma.router.base.define;


import com.meituan.banma.router.base.util.RouterUtils;

/**
 * Builds the router URL of a mini-program page: its app id and target path.
 */
public class SchemeBuilder {
    public static String mmp(String appId, String targetPath) {
        return RouterUtils.routerUri().buildUpon()
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("targetPath", targetPath)
                .build().toString();
    }
}
