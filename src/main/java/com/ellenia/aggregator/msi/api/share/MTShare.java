/*
 * Turns one share request into one of several share flows, chosen by param.type and, for some
 * types, param.channel. Some flows build an Intent for a share screen and report results through a
 * listener registered under this instance's hashCode string. Others hand a ShareBaseBean straight
 * to ShareByWeixin or the share util with an MsiShareListener. Failures are reported through
 * context.onError with a g code. The static callbackHash lets only the newest registered callback
 * act on status events, and useLocalImage is instance state that shareByChannel sets before the
 * image-share methods read it.
 */
package com.ellenia.aggregator.msi.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.URLUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.addapter.share.IMTShare;
import com.meituan.msi.addapter.share.MTShareParam;
import com.meituan.msi.addapter.share.MTShareResponse;
import com.meituan.msi.addapter.share.MTShareTemplateConfig;
import com.meituan.msi.api.g;
import com.meituan.msi.api.j;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.msi.dispather.e;
import com.meituan.msi.util.s;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.action.ShareByWeixin;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.b;
import com.sankuai.android.share.interfaces.c;
import com.sankuai.android.share.interfaces.d;
import com.sankuai.android.share.interfaces.f;
import com.sankuai.android.share.util.l;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.Collections;

/**
 * Keeps per-instance image state in useLocalImage and cross-instance state in the static
 * callbackHash. Because of that state, overlapping requests on one instance, or on several
 * instances, can affect each other.
 */
public class MTShare extends IMTShare {
    /**
     * Identity hash of the callback passed to the latest registerShareListener call. Because it is
     * static, a later registration from any instance makes the listeners registered earlier ignore
     * their status events.
     */
    public static int callbackHash;
    /**
     * Set by shareByChannel and read by shareToPlatform, shareToQqPlatform and
     * shareImageViaActivity. It is the only way those methods learn that param.imageUrl now holds
     * a resolved local path.
     */
    public boolean useLocalImage;

    public static int getCallbackHash() {
        return callbackHash;
    }

    public MTShare() {
        useLocalImage = false;
    }

    /**
     * Entry point that dispatches on param.type. A type value that matches none of the six
     * constants falls through, so neither callback nor onError is called.
     */
    @Override
    public void a(MsiCustomContext context, MTShareParam param, j callback) {
        // Type 0 with the WXSceneSession channel shares directly to a Weixin friend. Every other
        // channel, including an empty one, opens the multi-channel dialog.
        if (param.type == SHARE_TYPE_TO_CHANNEL) {
            if (TextUtils.equals(param.channel, SHARE_CHANNEL_WEIXIN)) {
                shareToWeixinFriend(context, param, callback);
            } else {
                shareByDialogMulti(context, param, callback);
            }
        } else if (param.type == SHARE_TYPE_IMAGE) {
            // The image flow needs param.path because buildShareBean puts it into the mini-program
            // path. An empty path is rejected before any image work happens.
            if (TextUtils.isEmpty(param.path)) {
                // 参数错误
                context.onError(500, "not support", new g(2, 2));
            } else {
                shareImageToWeixin(context, param, callback);
            }
        } else if (param.type == SHARE_TYPE_DEFAULT) {
            shareByChannel(context, param, callback);
        } else if (param.type == SHARE_TYPE_PASSWORD) {
            sharePassword(context, param, callback);
        } else if (param.type == SHARE_TYPE_ACTIVITY) {
            shareViaActivity(context, param, callback);
        } else if (param.type == SHARE_TYPE_DIALOG) {
            shareByDialog(context, param, callback);
        }
    }

    /**
     * Validates param and fills in parts of it, so it must run before buildShareBean. A
     * non-network imageUrl, which includes an empty one, needs a FileProvider. prepareImage may
     * set param.localImage, and an empty appId is replaced by the container id. It returns false
     * after reporting exactly one onError.
     */
    @VisibleForTesting
    public boolean checkParams(final MsiCustomContext context, MTShareParam param, j callback) {
        if (!URLUtil.isNetworkUrl(param.imageUrl)) {
            if (context.getFileProvider() == null) {
                context.onError(500, "failed to get FileProvider", new g(2, 12));
                return false;
            }
        }
        // Runs only after the FileProvider check above. This matters because prepareImage calls
        // getFileProvider().a for non-network URLs.
        if (!prepareImage(context, param)) {
            // 参数错误
            context.onError(500, "file is null", new g(2, 3));
            return false;
        }
        // appId 获取来源：1 业务方appId 2 调起容器
        if (TextUtils.isEmpty(param.appId)) {
            // 获取不到 appId
            param.appId = context.getContainerInfo().containerId;
        }
        if (TextUtils.isEmpty(param.appId)) {
            // 获取appId失败
            context.onError(400, "no appId", new g(2, 4));
            return false;
        }
        // Compares the raw value from the caller, before buildTemplateBean shifts it down by one,
        // so the caller's value 4 is rejected here.
        if (param.shareTemplate == 4) {
            // 不支持的小程序模版类型
            context.onError(500, "不支持的小程序模版类型", new g(2, 25));
            return false;
        }
        return true;
    }


    /**
     * Checks params, builds the bean, registers a listener under this instance's hashCode string,
     * then starts the common share dialog with request code 97.
     */
    private void shareByDialog(final MsiCustomContext context, MTShareParam param, j callback) {
        if (!checkParams(context, param, callback)) {
            return;
        }
        ShareBaseBean shareData = buildShareBean(param);

        // The Intent is restricted to this app's own package, so the action resolves only to an
        // activity inside the app.
        Intent intent = new Intent("com.meituan.android.intent.action.COMMON_SHARE_DIALOG");
        intent.putExtra("extra_share_data", shareData);
        intent.setPackage(com.meituan.msi.a.h().getPackageName());
        // The same hashCode string goes both into the listenercode extra and into the registration
        // key used by registerShareListener.
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        registerShareListener(String.valueOf(hashCode()), callback, context);
        context.startActivityForResult(intent, 97);
    }

    /**
     * Skips checkParams, so no image preparation, appId lookup or template data is involved. Only
     * title, content, url, imageUrl and cid are sent.
     */
    private void shareToWeixinFriend(final MsiCustomContext context, MTShareParam param, j callback) {
        ShareBaseBean shareBaseBean = new ShareBaseBean(param.title, param.content, param.url, param.imageUrl);

        shareBaseBean.setCid(param.cid);

        ShareByWeixin weixin = new ShareByWeixin(com.meituan.msi.a.h(),
                b.a.WEIXIN_FRIEDN);

        weixin.a(shareBaseBean, new MsiShareListener(callback, param, context));
    }

    /**
     * Puts one ShareBaseBean into a SparseArray under several integer keys and wraps it in a
     * Bundle. Unlike shareByDialog, it skips checkParams.
     */
    private void shareByDialogMulti(final MsiCustomContext context, MTShareParam param,
                                    j callback) {
        Intent intent = new Intent("com.meituan.android.intent.action.COMMON_SHARE_DIALOG");
        Bundle bundle = new Bundle();
        SparseArray<ShareBaseBean> array = new SparseArray<>();

        ShareBaseBean shareBaseBean = new ShareBaseBean(param.title, param.content, param.url);
        shareBaseBean.setCid(param.cid);
        shareBaseBean.setImgUrl(param.imageUrl);

        // Every key maps to the same bean instance. The keys are flag values that appear in the
        // channel mapping of registerShareListener, for example 512 maps to 10 and 2 maps to 2.
        array.put(512, shareBaseBean);
        array.put(2, shareBaseBean);
        array.put(256, shareBaseBean);
        array.put(128, shareBaseBean);
        array.put(1024, shareBaseBean);

        bundle.putSparseParcelableArray("extra_share_data", array);

        intent.putExtra("extra_share_data", bundle);
        intent.setPackage(com.meituan.msi.a.h().getPackageName());
        intent.putExtra("listenercode", String.valueOf(hashCode()));

        registerShareListener(String.valueOf(hashCode()), callback, context);
        context.startActivityForResult(intent, 97);
    }

    /**
     * Registers one anonymous f under listenerCode. One of its a methods turns share status into
     * callback.a or onError. The other turns a clicked-channel flag into a
     * "MTShare.onClickChannel" broadcast that carries the taskId from the inner args.
     */
    private void registerShareListener(String listenerCode, final j callback, final MsiCustomContext context) {
        // Written before registration, so this callback becomes the only one whose status events
        // are acted on until the next registration replaces it.
        callbackHash = System.identityHashCode(callback);
        ShareActivity.a.a(listenerCode, new f() {
            @Override
            public void a(b.a channel, c.a shareStatus) {
                // Drops status events from a listener whose callback is no longer the latest
                // registered one.
                if (getCallbackHash() != System.identityHashCode(callback)) {
                    return;
                }
                switch (shareStatus) {
                    case COMPLETE:
                        callback.a(null);
                        break;
                    case FAILED:
                        context.onError(500, "failed", new g(2, 1));
                        break;
                    case CANCEL:
                        context.onError(500, "cancel", new g(1, 1));
                        break;
                }
            }

            @Override
            public void a(int channelFlag) {
                JsonObject innerArgs = context.getInnerArgs();
                if (innerArgs == null) {
                    return;
                }

                JsonElement element = innerArgs.get("taskId");
                if (element == null) {
                    return;
                }

                // An object or array for taskId gives null here and is only logged.
                String dataId = element.isJsonPrimitive() ?
                        element.getAsString() : null;
                if (dataId == null) {
                    com.meituan.msi.log.a.a("Share InnerArg error: " + element);
                    return;
                }

                // Maps a single-bit flag to a channel number. Flags 1 through 512 map to 1 through
                // 10 in order. After that, 2048 maps to 11 and 1024 maps to 12, so for example
                // flag 4 gives 3 and flag 1024 gives 12.
                int channel = -1;
                switch (channelFlag) {
                    case 1:
                        channel = 1;
                        break;
                    case 2:
                        channel = 2;
                        break;
                    case 4:
                        channel = 3;
                        break;
                    case 8:
                        channel = 4;
                        break;
                    case 16:
                        channel = 5;
                        break;
                    case 32:
                        channel = 6;
                        break;
                    case 64:
                        channel = 7;
                        break;
                    case 128:
                        channel = 8;
                        break;
                    case 256:
                        channel = 9;
                        break;
                    case 512:
                        channel = 10;
                        break;
                    case 2048:
                        channel = 11;
                        break;
                    case 1024:
                        channel = 12;
                        break;
                    case 4096:
                        channel = 13;
                        break;
                    case 8192:
                        channel = 14;
                        break;
                    // An unknown or combined flag such as 3 is logged. The event is still sent,
                    // with channel left at -1.
                    default:
                        com.meituan.msi.log.a.a("Share Channel error: " + dataId + ", " + channelFlag);
                        break;
                }

                // The channel number is the event payload, and taskId rides in the inner data so
                // the receiver can match the click to its task.
                e dispatcher = context.getEventDispatcher();
                BroadcastEvent event = new BroadcastEvent("MTShare.onClickChannel",
                        Collections.singletonMap("channel", channel));
                event.setInnerData(Collections.singletonMap("taskId", dataId));
                dispatcher.a(event);
            }
        });
    }

    /**
     * Sends the screenshot or decoded local file from prepareImage as the image, alongside the
     * mini-program bean. checkParams must run first, because it is what fills param.localImage.
     */
    private void shareImageToWeixin(final MsiCustomContext context, MTShareParam param, j callback) {
        if (!checkParams(context, param, callback)) {
            return;
        }
        ShareBaseBean shareBaseBean = buildShareBean(param);
        // The context used depends on resolveContext, and may be the current Activity instead of
        // the one returned by com.meituan.msi.a.h().
        ShareByWeixin weixin = new ShareByWeixin(resolveContext(context), b.a.WEIXIN_FRIEDN);
        weixin.b(param.localImage);
        weixin.a(shareBaseBean, new MsiShareListener(callback, param, context));
    }

    /**
     * Copies param into a mini-program ShareBaseBean. It also changes param: an empty url is
     * replaced, and shareTemplate is shifted down by one inside buildTemplateBean.
     */
    private ShareBaseBean buildShareBean(MTShareParam param) {
        ShareBaseBean shareBaseBean = new ShareBaseBean(param.title, param.content);
        shareBaseBean.setCid(param.cid);
        shareBaseBean.setMiniProgramId(param.appId);
        shareBaseBean.setMiniProgramPath(param.path);
        shareBaseBean.setImgUrl(param.imageUrl);

        // The default is written back into param.url, so later reads of param see the home page
        // URL as well.
        if (TextUtils.isEmpty(param.url)) {
            //默认值：默认跳转首页
            param.url = URL_HOME_PAGE;
        }

        shareBaseBean.setUrl(param.url);
        shareBaseBean.setMiniProgramType(param.shareMiniProgramType);
        shareBaseBean.setWithShareTicket(param.withShareTicket);

        //添加“模版类型参数”及“模版参数”二合一参数：poiInfo
        MiniProgramBaseBean poiInfo = buildTemplateBean(param);

        // Template type, template info and source are set only when a template bean was built.
        // Otherwise the bean carries none of the three.
        if(poiInfo != null) {
            shareBaseBean.setTemplateType(param.shareTemplate);
            shareBaseBean.setMiniProgramInfo(poiInfo);
            shareBaseBean.setSource(param.shareSource);
        }
        return shareBaseBean;
    }

    /**
     * 分享前准备Image
     */
    private boolean prepareImage(final MsiCustomContext context, MTShareParam param) {

        // Returns false only when a non-network path cannot be resolved to an existing file. For
        // an empty imageUrl, the current screen is captured. For an http or https URL nothing is
        // loaded, so localImage stays unset. The FileProvider branch assumes checkParams already
        // confirmed a provider exists.
        if (TextUtils.isEmpty(param.imageUrl) || URLUtil.isNetworkUrl(param.imageUrl)) {
            if (TextUtils.isEmpty(param.imageUrl) || !param.imageUrl.startsWith("http")) {
                param.localImage = captureActivity(context.getActivity());
            }
        } else {
            String fileP = context.getFileProvider().a(param.imageUrl);
            File file = TextUtils.isEmpty(fileP) ? null : new File(fileP);
            if (file == null || !file.exists()) {
                return false;
            }
            // If decodeFile cannot decode the file, localImage ends up null, yet the method still
            // returns true.
            param.localImage = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return true;
    }


    /**
     * 截图
     */
    public Bitmap captureActivity(Activity activity) {
        // With no Activity there is nothing to capture, and the result is null.
        if (activity == null) return null;
        return captureView(activity.getWindow().getDecorView());
    }

    /**
     * 截屏
     */
    public static Bitmap captureView(View view) {
        // Returns null for a null view, for an empty drawing cache, or when an OutOfMemoryError is
        // caught while creating the bitmap.
        if (view == null) return null;

        Bitmap resultBitmap = null;
        // The drawing cache must be enabled before getDrawingCache, or no cached bitmap is
        // available to read.
        view.setDrawingCacheEnabled(true);
        try {
            // The result bitmap is created while the cache is still alive, before the finally
            // block destroys it.
            Bitmap cacheBitmap = view.getDrawingCache();
            if (cacheBitmap != null) {
                resultBitmap = Bitmap.createBitmap(cacheBitmap);
            }
        } catch (OutOfMemoryError ignored) {
        } finally {
            // Runs on every path, including the caught OutOfMemoryError, so the view is always
            // left with its cache disabled and released.
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return resultBitmap;
    }

    /**
     * Image sharing to a named platform. A network imageUrl is shared as a remote image. A local
     * one is resolved through the FileProvider, written back into param.imageUrl, and flagged
     * through useLocalImage before the channel dispatch.
     */
    private void shareByChannel(final MsiCustomContext context, MTShareParam param, j callback) {
        if (TextUtils.isEmpty(param.imageUrl)) {
            context.onError(500, "url should not be null!", new g(2, 7));
            return;
        }
        // An imageUrl that is not http or https counts as local, and resolving it needs a
        // FileProvider.
        if (!URLUtil.isNetworkUrl(param.imageUrl)) {
            if ((context.getFileProvider() == null)) {//本地图片，但是 fileprovider 未接入
                context.onError(500, "failed to get FileProvider!", new g(2, 12));
                return;
            }
        }
        if ((URLUtil.isNetworkUrl(param.imageUrl)) && (!param.imageUrl.startsWith(File.separator))) {
            //网络图片
            useLocalImage = false;
        } else {
            //本地图片
            String url = context.getFileProvider().a(param.imageUrl);
            // This flag is cleared again when a network image is shared. While it is set, the
            // shareToPlatform, shareToQqPlatform and shareImageViaActivity calls mark their
            // bean as a local image.
            useLocalImage = true;
            // After this line param.imageUrl holds the path returned by the FileProvider, not the
            // URL the caller passed.
            param.imageUrl = url;
        }

        // With no channel given, the share activity lets the user pick where to send the image.
        if (TextUtils.isEmpty(param.channel)) {
            shareImageViaActivity(context, param, callback);
            return;
        }
        // Four channel strings are handled. Any other string matches no case, so nothing is
        // started and neither callback nor onError is called. QQ and QQZone go through
        // shareToQqPlatform only when s.a with the given key returns true.
        switch (param.channel) {
            case SHARE_CHANNEL_QQ:
                if (s.a("1217400_83060344_share_to_qq")){
                    shareToQqPlatform(context, param, callback, b.a.QQ);
                } else {
                    shareToPlatform(context, param, callback, b.a.QQ);
                }
                break;
            case SHARE_CHANNEL_QZONE:
                if (s.a("1217400_83060344_share_to_qq")){
                    shareToQqPlatform(context, param, callback, b.a.QZONE);
                } else {
                    shareToPlatform(context, param, callback, b.a.QZONE);
                }
                break;
            case SHARE_CHANNEL_WEIXIN_TIMELINE:
                shareToPlatform(context, param, callback, b.a.WEIXIN_CIRCLE);
                break;
            case SHARE_CHANNEL_WEIXIN:
                shareToPlatform(context, param, callback, b.a.WEIXIN_FRIEDN);
                break;
        }
    }

    /**
     * Checks title, url and channel first, reporting codes 6, 7, 8 and 11 in that order. It then
     * asks the share util to create a password. The password is either returned to the caller or
     * sent as message content to a Weixin friend.
     */
    private void sharePassword(final MsiCustomContext context, MTShareParam param, j callback) {
        if (TextUtils.isEmpty(param.title)) {
            context.onError(500, "param title must not be null!", new g(2, 6));
            return;
        }

        if (TextUtils.isEmpty(param.url)) {
            context.onError(500, "param url must not be null!", new g(2, 7));
            return;
        }

        if (TextUtils.isEmpty(param.channel)) {
            context.onError(500, "param channel must not be null!", new g(2, 8));
            return;
        }

        // Both the current and the older Weixin friend channel strings are accepted. Every other
        // channel is rejected.
        if (!TextUtils.equals(param.channel, SHARE_CHANNEL_WEIXIN)
                && !TextUtils.equals(param.channel, SHARE_CHANNEL_WEIXIN_DEPRECATED)) {
            context.onError(500, "PasswordShare only supported WXFriend channel!", new g(2, 11));
            return;
        }

        // The bean has empty content and carries the button text from btnText. The password itself
        // only comes back through the callback.
        ShareBaseBean bean = new ShareBaseBean(param.title, "", param.url, param.imageUrl);
        bean.setPwConfigBtn(param.btnText);
        com.sankuai.android.share.util.j.a(com.meituan.msi.a.h(), b.a.PASSWORD, bean,
                new com.sankuai.android.share.interfaces.e() {
            @Override
            public void a(b.a shareChannel, c.a shareStatus, String password) {
                // Any status other than COMPLETE, including CANCEL, is reported as the same
                // "create password failed!" error.
                if (shareStatus == c.a.COMPLETE) {
                    if (TextUtils.isEmpty(password)) {
                        context.onError(500, "password is empty!", new g(2, 10));
                        return;
                    }
                    final MTShareResponse response = new MTShareResponse();
                    response.password = password;
                    // With justGeneratePassword set, the password goes straight to callback.a and
                    // nothing is shared.
                    if (param.justGeneratePassword) {
                        callback.a(response);
                        return;
                    }

                    // The generated password becomes the message content, with empty url and
                    // image.
                    ShareBaseBean shareBaseBean = new ShareBaseBean(param.title, password, "", "");
                    ShareByWeixin weixin = new ShareByWeixin(com.meituan.msi.a.h(),
                            b.a.WEIXIN_FRIEDN);
                    // On COMPLETE the response built earlier, which holds the password, goes to
                    // callback.a. FAILED and CANCEL are mapped to errors through
                    // MsiShareListener.toMsiError.
                    weixin.a(shareBaseBean, new d() {
                        @Override
                        public void a(b.a shareChannel,
                                      c.a shareStatus, com.sankuai.android.share.constant.a.a_2 shareError) {
                            switch (shareStatus) {
                                case COMPLETE:
                                    callback.a(response);
                                    break;
                                case FAILED:
                                    context.onError(500, "failed", MsiShareListener.toMsiError(c.a.FAILED, shareError));
                                    break;
                                case CANCEL:
                                    context.onError(500, "cancel", MsiShareListener.toMsiError(c.a.CANCEL, shareError));
                                    break;
                            }
                        }
                    });
                } else {
                    context.onError(500, "create password failed!", new g(2, 10));
                }
            }
        });
    }

    /**
     * Starts from an empty bean and copies over only the non-empty title, content and url. No
     * image is sent. The outcome comes back through the listener registered under this instance's
     * hashCode string.
     */
    private void shareViaActivity(final MsiCustomContext context, MTShareParam param, j callback) {
        ShareBaseBean shareBaseBean = new ShareBaseBean("", "");

        if (!TextUtils.isEmpty(param.content)) {
            shareBaseBean.setContent(param.content);
        }

        if (!TextUtils.isEmpty(param.title)) {
            shareBaseBean.setTitle(param.title);
        }

        if (!TextUtils.isEmpty(param.url)) {
            shareBaseBean.setUrl(param.url);
        }

        // The Intent is built from a fixed URI by l.a and then restricted to this app's package.
        Intent intent = l.a(Uri.parse("imeituan://www.meituan.com/shareActivity"));
        intent.putExtra("extra_share_data", shareBaseBean);
        intent.setPackage(com.meituan.msi.a.h().getPackageName());
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        registerShareListener(String.valueOf(hashCode()), callback, context);
        context.startActivityForResult(intent, -1);
    }

    /**
     * Sends only the image. Title and content stay empty, and useLocalImage tells the bean whether
     * imgUrl is a local path or a remote URL.
     */
    public void shareToPlatform(MsiCustomContext context, MTShareParam param, j callback,
                                b.a channel) {
        ShareBaseBean bean = new ShareBaseBean("", "");
        bean.setLocalImage(useLocalImage);
        bean.setImgUrl(param.imageUrl);
        b.a shareChannel = channel;
        ShareByWeixin weixin = new ShareByWeixin(com.meituan.msi.a.h(), shareChannel);
        weixin.a(bean, new MsiShareListener(callback, param, context));
    }

    public void shareToQqPlatform(MsiCustomContext context, MTShareParam param,
                                  j callback, b.a channel) {
        // Each channel is checked against its own Tencent support query. QQ uses
        // isSupportShareToQQ and QZONE uses isSupportPushToQZone, and an unsupported device is
        // reported with g(1, 15) before any bean is built.
        if (b.a.QQ.equals(channel)) {
            if (!Tencent.isSupportShareToQQ(context.getActivity())) {
                context.onError(500, "failed", new g(1, 15));
                return;
            }
        }

        if (b.a.QZONE.equals(channel)) {
            if (!Tencent.isSupportPushToQZone(context.getActivity())) {
                context.onError(500, "failed", new g(1, 15));
                return;
            }
        }
        ShareBaseBean bean = new ShareBaseBean("", "");
        bean.setLocalImage(useLocalImage);
        bean.setImageShare(true);
        bean.setImgUrl(param.imageUrl);
        com.sankuai.android.share.util.j.a(context.getActivity(), channel, bean,
                new MsiShareListener(callback, param, context));
        // Success is reported as soon as the share is handed off. It does not wait for the
        // MsiShareListener outcome.
        context.onSuccess("");
    }

    /**
     * Like shareViaActivity, but it also marks the bean as an image share. It carries imageUrl and
     * the local flag that shareByChannel set.
     */
    public void shareImageViaActivity(MsiCustomContext context, MTShareParam param, j callback) {
        ShareBaseBean bean = new ShareBaseBean("", "");
        bean.setLocalImage(useLocalImage);
        bean.setImgUrl(param.imageUrl);
        bean.setImageShare(true);

        if (!TextUtils.isEmpty(param.content)) {
            bean.setContent(param.content);
        }

        if (!TextUtils.isEmpty(param.title)) {
            bean.setTitle(param.title);
        }

        if (!TextUtils.isEmpty(param.url)) {
            bean.setUrl(param.url);
        }

        // The listener is registered before the activity starts, so its status events have a
        // registered handler by the time they can arrive.
        Intent intent = l.a(Uri.parse("imeituan://www.meituan.com/shareActivity"));
        intent.putExtra("extra_share_data", bean);
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        registerShareListener(String.valueOf(hashCode()), callback, context);
        intent.setPackage(com.meituan.msi.a.h().getPackageName());
        context.startActivityForResult(intent, -1);
    }

    /**
     * 根据模版类型来构建模版实体
     */
    private MiniProgramBaseBean buildTemplateBean(MTShareParam param) {
        // Returns null unless shareTemplate is above 0 and a config is present. Otherwise it
        // copies the fields shared by all templates, then the fields of the one matching template.
        MiniProgramBaseBean templateBean = null;

        if(param.shareTemplate > SHARE_TEMPLATE_RESERVE && param.shareTemplateConfig != null) {
            // The caller's values 1 to 4 become 0 to 3, to match SHARE_TEMPLATE_POI, GROUP, HOTEL
            // and FILM. For example, 2 becomes 1 and selects the group-deal fields.
            param.shareTemplate -= 1; //数值从1开始计算

            MTShareTemplateConfig config = param.shareTemplateConfig;
            templateBean = new MiniProgramBaseBean();
            templateBean.imageUrl = param.imageUrl;
            templateBean.addressName = config.address;
            templateBean.landMarkName = config.landmarkName;
            if (param.shareTemplate == SHARE_TEMPLATE_POI) {
                templateBean.poiPhone = config.poiPhone;
                templateBean.poiCategory = config.poiCategory;
                templateBean.poiStar = config.poiStar;
                templateBean.poiPerPrice = config.poiPerPrice;
            }else if(param.shareTemplate == SHARE_TEMPLATE_GROUP){
                templateBean.dealPoiName = config.dealPoiName;
                templateBean.dealGroupName = config.dealGroupName;
                templateBean.dealGroupPrice = config.dealGroupPrice;
                templateBean.dealMarketPrice = config.dealMarketPrice;
            }else if(param.shareTemplate == SHARE_TEMPLATE_HOTEL){
                templateBean.hotelScore = config.hotelScore;
                templateBean.hotelArea = config.hotelArea;
                templateBean.hotelDescription = config.hotelScoreDesc;
                templateBean.hotelLevel = config.hotelLevel;
            }else if(param.shareTemplate == SHARE_TEMPLATE_FILM){
                // The names cross here: movieName receives the cinema name and filmName receives
                // the movie name.
                templateBean.movieName = config.movieCinemaName;
                templateBean.filmName = config.movieName;
                templateBean.filmType = config.movieFilmType;
                templateBean.movieDuration = config.movieDuration;
                templateBean.moviePlayer = config.moviePlayer;
                templateBean.movieLanguageType = config.movieLanguageType;
                templateBean.moviePlayTime = config.movieShowDate;
                templateBean.movieScoreOrHeat = config.movieScoreOrHeat;
            }
        }
        return templateBean;
    }

    /**
     * Template numbers are zero-based, so each is written as its one-based number minus one. The
     * comparisons in buildTemplateBean depend on that shift.
     */
    int SHARE_TEMPLATE_RESERVE = 0 ;
    int SHARE_TEMPLATE_HOTEL = 3 - 1; //酒店
    int SHARE_TEMPLATE_FILM = 4 - 1;  //电影
    final int SHARE_TEMPLATE_POI = 1 - 1;
    final int SHARE_TEMPLATE_GROUP = 2 - 1; //团购券详情

    final String SHARE_CHANNEL_WEIXIN = "WXSceneSession";
    final String SHARE_CHANNEL_WEIXIN_DEPRECATED = "WXFriend";
    final String SHARE_CHANNEL_WEIXIN_TIMELINE = "WXTimeline";
    final String SHARE_CHANNEL_QQ = "QQ";
    final String SHARE_CHANNEL_QZONE = "QQZone";
    /**
     * Values of param.type as dispatched in a.
     */
    final int SHARE_TYPE_DEFAULT = 2;
    final int SHARE_TYPE_PASSWORD = 3;
    final int SHARE_TYPE_ACTIVITY = 5;
    final int SHARE_TYPE_DIALOG = 6;
    final int SHARE_TYPE_IMAGE = 1;
    final int SHARE_TYPE_TO_CHANNEL = 0;
    final String URL_HOME_PAGE = "http://i.meituan.com/";


    /**
     * When s.a with the given key returns true and an Activity is available, the Activity is used.
     * In every other case it falls back to com.meituan.msi.a.h().
     */
    private Context resolveContext(MsiCustomContext context) {
        if (s.a("1221200_84598288_shareTemplate")) {
            return context.getActivity() != null ? context.getActivity() : com.meituan.msi.a.h();
        }
        return com.meituan.msi.a.h();
    }
}
