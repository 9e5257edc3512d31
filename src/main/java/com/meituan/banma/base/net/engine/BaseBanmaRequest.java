package com.meituan.banma.base.net.engine;

/**
 * A BaseRequest to a path of the app's server, named by getUrl().
 */
public abstract class BaseBanmaRequest<R extends BaseBanmaResponse> extends BaseRequest<R> {

    public abstract String getUrl();

    @Override
    public String getPath() {
        return getUrl();
    }
}
