/*
 * Declares the chat screens' Retrofit calls as form-encoded POSTs that answer with RxJava
 * Observables of a wrapped server bean. One call goes to a fixed relative path. The other goes to
 * a full URL that the caller supplies together with its own fields and headers.
 */
package com.meituan.banma.im_bz.chat.order.model;

import com.meituan.banma.base.net.engine.BaseBanmaResponse;
import com.meituan.banma.im_bz.chat.base.bean.QuickPhraseCategoryList;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The chat screens' part of the IM API: quick phrases and the members a shortcut @ reaches.
 */
public interface OrderChatApi {
    /**
     * Sends the IM app id and the channel type as form fields, and the answer carries the quick
     * phrase categories.
     */
    @POST("im/getQuickMessage")
    @FormUrlEncoded
    Observable<BaseBanmaResponse<QuickPhraseCategoryList>> getQuickMessage(@Field("imAppId") short imAppId,
                                                                          @Field("channelType") int channelType);

    @POST
    @FormUrlEncoded
    Observable<BaseBanmaResponse<Map<String, List<Long>>>> getAllRemindMemberXmIdByGroupId(@Url String url,
                                                                                          @FieldMap Map<String, Object> params,
                                                                                          @HeaderMap Map<String, String> headers);
}
