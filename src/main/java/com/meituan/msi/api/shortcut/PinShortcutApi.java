/*
 * Handles the addPinShortcut request: it validates the parameters, loads the icon image from
 * picUrl with Picasso, then builds and pins a home-screen shortcut, reporting the outcome through
 * MsiContext. Control passes from addPinShortcut through the Picasso target callback into
 * addShortcut. addShortcut asks buildShortcutResult for a ShortcutInfoCompat, which picks an
 * Intent through buildIntent and checks that the intent resolves to an activity. Unless
 * useCustomDialog is set, a hint dialog is shown just before pinning. The pendingTargets set is
 * the only state kept across calls.
 */
package com.meituan.msi.api.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.log.EventLogger;
import com.sankuai.common.utils.shortcut.ShortcutInfoCompat;
import com.sankuai.common.utils.shortcut.ShortcutResult;
import com.sankuai.common.utils.shortcut.ShortcutUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class PinShortcutApi implements IMsiApi {
    /**
     * Picasso holds Target objects only weakly, so each in-flight target is kept here until its
     * load succeeds or fails. Without this, a target could be collected and the request would
     * never get an answer.
     */
    private final Set<Target> pendingTargets = new HashSet<Target>();

    /**
     * Runs on the UI thread, where Picasso's into() and the hint dialog both have to be called.
     */
    @MsiApiMethod(name = "addPinShortcut", onUiThread = true, request = PinShortcutParams.class)
    public void addPinShortcut(final PinShortcutParams params, final MsiContext ctx) {
        if (params == null) {
            ctx.onError(400, "params is null", new ErrorInfo(1, 1));
            return;
        }
        // All four strings are required. A null or "" in any of them fails the call before any
        // image is loaded.
        if (TextUtils.isEmpty(params.name) || TextUtils.isEmpty(params.picUrl) ||
                TextUtils.isEmpty(params.protocol) || TextUtils.isEmpty(params.key)) {
            ctx.onError(500, "name picUrl protocol key任意一个参数均不能为空", new ErrorInfo(1, 2));
            return;
        }
        // An Activity is needed rather than any Context, because the hint dialog may later be
        // shown from it.
        final Context context = ctx.getActivity();
        if (context == null) {
            ctx.onError(400, "context 为空，无法继续添加快捷方式", new ErrorInfo(2, 1));
            return;
        }

        // Devices below API 26 are rejected here, so the API 23 requirement declared on the
        // helpers below always holds when they run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ctx.onError(500, "not support lower O", new ErrorInfo(1, 6));
            return;
        }
        final Target target = new Target() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The target is removed first, so its reference is released whatever happens while
                // pinning.
                pendingTargets.remove(this);
                addShortcut(bitmap, params, ctx, context);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                pendingTargets.remove(this);
                ctx.onError(500, "加载图片失败", new ErrorInfo(2, 3));
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        };
        pendingTargets.add(target);
        // The image is resized to 120 by 120 pixels before it reaches onBitmapLoaded. The target
        // was added to the set just above, which keeps it alive for the whole load.
        Picasso.with(context).load(params.picUrl).resize(120, 120).into(target);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addShortcut(Bitmap pic, PinShortcutParams params, MsiContext ctx, Context context) {
        ShortcutBuildResult result = buildShortcutResult(pic, params, context);
        if (result == null) {
            ctx.onError(500, "构造ShortcutInfoCompat 失败", new ErrorInfo(1, 4));
            return;
        }
        if (result.shortcutInfo == null) {
            ctx.onError(500, result.message, result.error);
            return;
        }

        try {
            // If the shortcut already exists, the call reports an error instead of pinning it
            // again.
            if (ShortcutUtils.isShortcutExist(context, result.shortcutInfo, 2)) {
                ctx.onError(500, "快捷方式已经存在", new ErrorInfo(1, 5));
                return;
            }
            // The hint is shown before the pin request, so it is on screen whatever addShortcut
            // returns. Callers that set useCustomDialog get no dialog.
            if (!params.useCustomDialog) {
                showDesktopHint(context, params);
            }
            ShortcutResult shortcutResult = ShortcutUtils.addShortcut(context, result.shortcutInfo, 2);
            // A null result is treated the same as a reported failure.
            if (shortcutResult == null || !shortcutResult.isSucceed()) {
                ctx.onError(500, "add shortcut fail", new ErrorInfo(2, 3));
            } else {
                ctx.onSuccess("");
            }
        } catch (Exception e) {
            // Exceptions from the existence check, the hint dialog or the pin call all end here,
            // with the exception message appended.
            ctx.onError(500, "创建快捷方式异常" + e.getMessage(), new ErrorInfo(2, 2));
        }
    }

    /**
     * 构建 ShortcutInfoCompat
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private ShortcutBuildResult buildShortcutResult(Bitmap pic, PinShortcutParams params, Context context) {
        // The app icon resource serves both as the shortcut resource id and as the fallback icon.
        // A value of 0 means the app has none, and the call fails with its own error code.
        int resId = context.getApplicationInfo().icon;
        if (resId == 0) {
            return new ShortcutBuildResult(null, new ErrorInfo(2, 101), "get resId error");
        }
        Intent currentIntent = buildIntent(context, params);
        if (currentIntent == null) {
            return new ShortcutBuildResult(null, new ErrorInfo(2, 102), "get intent error, please check params");
        }
        // An intent that no activity matches under MATCH_DEFAULT_ONLY is rejected, so a shortcut
        // is never pinned for an intent with no activity to open.
        if (!canResolveIntent(context, currentIntent)) {
            EventLogger.log("query intent fail");
            return new ShortcutBuildResult(null, new ErrorInfo(2, 103), "query intent fail");
        }
        // params.key is the shortcut id and params.name fills all three labels. The single intent
        // serves as the launch intent, the old launch intent and the one-element intent array.
        ShortcutInfoCompat.Builder builder =
                new ShortcutInfoCompat.Builder().setShortcutId(params.key)
                        .setDuplicate(false)
                        .setShortcutResourceId(resId)
                        .setShortLabel(params.name)
                        .setShortcutName(params.name)
                        .setLongLabel(params.name)
                        .setIntents(new Intent[]{currentIntent})
                        .setLaunchIntent(currentIntent)
                        .setOldLaunchIntent(currentIntent);

        // The downloaded bitmap is used when present. Otherwise the shortcut falls back to the
        // app's own icon resource.
        if (pic != null) {
            builder.setIcon(Icon.createWithBitmap(pic));
        } else {
            builder.setIcon(Icon.createWithResource(context, resId));
        }
        // A successful result carries an empty message. Each failure above returns a null
        // shortcutInfo, and addShortcut uses that to forward the failure's message and ErrorInfo.
        return new ShortcutBuildResult(builder.build(), new ErrorInfo(1, 1), "");
    }

    /**
     * 构建Intent
     */
    private Intent buildIntent(Context context, PinShortcutParams params) {
        // A non-empty customSchemeActivity names the target activity, and action picks which
        // builder uses it. Without it, the two scope actions use fixed activity class names and
        // any other action becomes a plain URL intent. For example, action "scope.mscAppId" with
        // no customSchemeActivity targets MSCActivity with protocol passed as appId.
        if (!TextUtils.isEmpty(params.customSchemeActivity)) {//自定义activity的scheme
            if (TextUtils.equals(params.action, "scope.mmpAppId")) {//mmp
                return buildMmpIntent(context, params.customSchemeActivity, params.protocol);
            } else if (TextUtils.equals(params.action, "scope.mscAppId")) {//msc
                return buildMscIntent(context, params.customSchemeActivity, params.protocol);
            } else {
                return buildCustomSchemeIntent(context, params.customSchemeActivity, params.protocol);
            }
        } else if (TextUtils.equals(params.action, "scope.mmpAppId")) {//mmp
            return buildMmpIntent(context, "com.meituan.mmp.lib.RouterCenterActivity", params.protocol);
        } else if (TextUtils.equals(params.action, "scope.mscAppId")) {//msc
            return buildMscIntent(context, "com.meituan.msc.modules.container.MSCActivity", params.protocol);
        } else {//普通Scheme
            return buildUrlIntent(params.protocol);
        }
    }

    /**
     * 构建mmp Intent
     */
    private Intent buildMmpIntent(Context context, String activityClassName, String appId) {
        // The intent is explicit and stays within this app's package. The protocol string arrives
        // here as appId, and scene is always 1023.
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_VIEW);
        ComponentName componentName = new ComponentName(context, activityClassName);
        intent.setComponent(componentName);
        intent.putExtra("appId", appId);
        intent.putExtra("scene", 1023);
        return intent;
    }

    /**
     * 构建MSC Intent
     */
    private Intent buildMscIntent(Context context, String activityClassName, String appId){
        // Produces the same explicit intent as buildMmpIntent, written with chained setters.
        return new Intent()
                .setPackage(context.getPackageName())
                .setAction(Intent.ACTION_VIEW)
                .setComponent(new ComponentName(context, activityClassName))
                .putExtra("appId", appId)
                .putExtra("scene", 1023);
    }


    /**
     * 构建url Intent
     */
    private Intent buildUrlIntent(String protocol) {
        // No component or package is set, so any installed activity that handles this URI may
        // match. The same string is also copied into redirectUrl.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(protocol));
        intent.putExtra("redirectUrl", protocol);
        return intent;
    }

    /**
     * 构建自定义Scheme Intent
     */
    private Intent buildCustomSchemeIntent(Context context, String activityClassName, String protocol) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Unlike the URL intent, this one is bound to a named activity in this package while still
        // carrying the data URI and redirectUrl.
        intent.setComponent(new ComponentName(context.getPackageName(), activityClassName));
        intent.setData(Uri.parse(protocol));
        intent.putExtra("redirectUrl", protocol);
        return intent;
    }

    private boolean canResolveIntent(Context context, Intent intent){
        // A missing context or PackageManager counts as unresolvable.
        if (context == null || context.getPackageManager() == null) {
            return false;
        }
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private void showDesktopHint(Context context, PinShortcutParams params) {
        // The dialog is non-cancelable and has only a right button, whose listener dismisses it.
        // onLeftClick is never reached, because no left text is set and the left button stays
        // hidden.
        MessageDialog dialog = new MessageDialog.Builder()
                .setContext(context)
                .setTitle("已尝试添加到桌面")
                .setMessage("若添加失败，请前往系统设置，为当前应用打开\"创建桌面快捷方式\"权限")
                .setRightText("知道了")
                .setListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftClick(MessageDialog dialog) {

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Holds either a built ShortcutInfoCompat or, when shortcutInfo is null, the error and message
     * to report.
     */
    public static class ShortcutBuildResult {
        public ShortcutInfoCompat shortcutInfo;
        public String message;
        public ErrorInfo error;

        public ShortcutBuildResult(ShortcutInfoCompat shortcutInfo, ErrorInfo error, String message) {
            this.shortcutInfo = shortcutInfo;
            this.error = error;
            this.message = message;
        }
    }
}
