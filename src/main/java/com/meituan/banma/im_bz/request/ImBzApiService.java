/*
 * The Retrofit interface of the IM back end. Each method is a form-encoded POST whose fields map
 * one to one onto its parameters, and each answer arrives as an RxJava Observable of a wrapped
 * bean. All methods but getWaybillInfoForIm use fixed relative paths under the client's base URL.
 * getWaybillInfoForIm takes the full URL, the fields and the headers from the caller.
 */
package com.meituan.banma.im_bz.request;

import com.meituan.banma.base.net.engine.BaseBanmaResponse;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.request.gmember.GroupMemberResponse;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

import rx.Observable;

/**
 * The IM API of the back end (ImRoutes on the stand-in server).
 */
public interface ImBzApiService {
    /**
     * chatParamList is a string, so callers must serialize the list themselves before the call.
     */
    @POST("im/fetchChatInfo")
    @FormUrlEncoded
    Observable<BaseBanmaResponse<ImChatInfoResponse>> fetchChatInfo(@Field("source") int source, @Field("uid") long uid,
                                                                   @Field("chatParamList") String chatParamList, @Field("type") int type);

    /**
     * Asks for the member list of one chat, named by its channel and chat id, for the given uid.
     */
    @POST("im/fetchGroupMemberList")
    @FormUrlEncoded
    Observable<BaseBanmaResponse<GroupMemberResponse>> fetchGroupMemberList(@Field("channel") int channel, @Field("chatId") long chatId,
                                                                           @Field("uid") long uid);

    /**
     * The permission, startup-config and user-info calls each send only the IM app id.
     */
    @POST("im/fetchPermissionInfo")
    @FormUrlEncoded
    Observable<BaseBanmaResponse<ImPermissionList>> fetchPermissionInfo(@Field("imAppId") short imAppId);

    @POST("im/fetchStartupConfig")
    @FormUrlEncoded
    Observable<BaseBanmaResponse<ImStartupConfig>> fetchStartupConfig(@Field("imAppId") short imAppId);

    @POST("im/fetchUserImInfo")
    @FormUrlEncoded
    Observable<BaseBanmaResponse<ImUserInfo>> fetchUserImInfo(@Field("imAppId") short imAppId);

    /**
     * Sends eleven fields. The primitive ones are always sent and go as 0 when the caller has no
     * value.
     */
    @POST("im/fetchSupportImInfo")
    @FormUrlEncoded
    Observable<BaseBanmaResponse<ImSupportInfo>> fetchSupportImInfo(@Field("type") int type, @Field("imAppId") short imAppId,
                                                                   @Field("logisticsOrderId") String logisticsOrderId,
                                                                   @Field("platformId") int platformId, @Field("extension") String extension,
                                                                   @Field("uid") long uid, @Field("channel") int channel,
                                                                   @Field("chatId") long chatId, @Field("peerAppId") int peerAppId,
                                                                   @Field("chatType") int chatType, @Field("peerUid") long peerUid);

    /**
     * ids is a string, so the caller serializes the id list. source and fromPlace are sent as
     * given.
     */
    @POST("im/fetchPubWaybillInfoForIm")
    @FormUrlEncoded
    Observable<BaseBanmaResponse<ImPubWaybillInfo>> fetchPubWaybillInfoForIm(@Field("imAppId") short imAppId, @Field("ids") String ids,
                                                                            @Field("source") int source, @Field("fromPlace") int fromPlace);

    @POST
    @FormUrlEncoded
    Observable<BaseBanmaResponse<ImWaybillInfo>> getWaybillInfoForIm(@Url String url, @FieldMap Map<String, Object> params,
                                                                    @HeaderMap Map<String, String> headers);
}
