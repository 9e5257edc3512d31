/*
 * Declares the request for device adaptation settings: its URL is a relative endpoint path, and
 * the nested response type wraps the body as AdaptControlBean.
 */
package com.meituan.banma.base.net.adaptControl;

import com.meituan.banma.base.net.engine.BaseBanmaRequest;
import com.meituan.banma.base.net.engine.BaseBanmaResponse;

/**
 * 获取设备适配信息
 */
public final class AdaptControlRequestBuilder extends BaseBanmaRequest<AdaptControlRequestBuilder.AdaptControlResponse> {
    class AdaptControlResponse extends BaseBanmaResponse<AdaptControlBean> {
    }

    @Override
    public final String getUrl() {
        return "client/getAdaptConfig";
    }

}
