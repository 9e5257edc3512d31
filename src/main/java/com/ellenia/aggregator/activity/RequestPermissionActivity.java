/*
 * Shows a permission prompt screen with an icon, title and description taken from the launching
 * intent, asks for the listed runtime permissions through PermissionManager, and reports the
 * outcome to the static IApiCallback. That callback is state shared across launches: onCreate
 * finishes without reporting anything if it is null, and onDestroy clears it, so each launch
 * serves one request. A grant returns code 0 through callbackSuccess; a denial returns a -1
 * failure, first showing a dialog that leads to the app settings when a denied permission can no
 * longer be prompted for and the setting dialog is not disabled. Each method first lets PatchProxy
 * dispatch to a replacement held in changeQuickRedirect and runs its own body only when none is
 * supported.
 */
package com.ellenia.aggregator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellenia.aggregator.R;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.permission.PermissionListener;
import com.meituan.banma.permission.PermissionManager;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPermissionActivity extends Activity {

    /**
     * Static so the launcher can hand it over without putting it in the intent; a later assignment
     * overwrites any pending one.
     */
    public static IApiCallback callback;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the intent extra of the same name, defaulting to false; when true a denial
     * finishes at once and skips the settings dialog.
     */
    public boolean disableSettingDialog;


    /**
     * Static accessors let the anonymous PermissionListener reach the instance's private success
     * path and its flag.
     */
    public static void notifySuccess(RequestPermissionActivity activity) {
        activity.callbackSuccess();
    }

    public static boolean getDisableSettingDialog(RequestPermissionActivity activity) {
        return activity.disableSettingDialog;
    }


    @Override

    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 943804)) {

            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 943804);

        } else {

            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_permission);

            // With no callback there is no one to report to, so the screen just closes and no
            // result of any kind is sent.
            if (callback == null) {

                Logger.info("QY-RequestPermissionActivity", "callback为空");

                finish();

                return;

            }

            Intent intent = getIntent();

            if (intent == null) {

                Logger.info("QY-RequestPermissionActivity", "intent为空");

                finish();

                // finish() only schedules closing, so the failure is still delivered after it.
                ApiFunction.returnFail(-1, "参数异常", callback);

                return;

            }

//需要申请的权限列表

            ArrayList<String> permissions = (ArrayList<String>) intent.getSerializableExtra("permission");

            // The extra must be a serialized ArrayList, since the cast fails on other types; a
            // null or empty list is reported as a -1 parameter failure.
            if (permissions == null || permissions.size() == 0) {

                Logger.info("QY-RequestPermissionActivity", "permission为空");

                finish();

                ApiFunction.returnFail(-1, "参数异常", callback);

                return;

            }

//权限申请的图标地址

            String iconUrl = intent.getStringExtra("iconUrl");

//权限申请文案

            String title = intent.getStringExtra("title");

            String desc = intent.getStringExtra("desc");

            disableSettingDialog = intent.getBooleanExtra("disableSettingDialog", false);

            Logger.info("QY-RequestPermissionActivity", "申请权限：permissions=" + permissions + " iconUrl=" + iconUrl + " title=" + title + " desc" + desc);

            ImageView imageView = (ImageView) findViewById(R.id.permissionner_item_icon);

            TextView titleView = (TextView) findViewById(R.id.permissionner_item_title);

            TextView descView = (TextView) findViewById(R.id.permissionner_item_body);

//使用默认logo

            imageView.setImageResource(R.drawable.icon_permission_common);

//如果外部传入了图片，加载外部传入的图片

            if (!TextUtils.isEmpty(iconUrl)) Glide.with(this).load(iconUrl).into(imageView);

//设置标题

            titleView.setText(title);

//设置描述

            descView.setText(desc);

            // An empty message is passed, so the settings dialog receives "" as its text.
            requestPermissions(this, "", permissions.toArray(new String[0]));

        }

    }


    public void requestPermissions(Activity activity, String message, String... permissions) {

        if (PatchProxy.isSupport(new Object[]{activity, message, permissions}, this, changeQuickRedirect, 8962946)) {

            PatchProxy.accessDispatch(new Object[]{activity, message, permissions}, this, changeQuickRedirect, 8962946);

        } else {

            // The request runs asynchronously; its result arrives in the listener built by
            // createPermissionCallback.
            PermissionManager.with(activity).permission(permissions).callback(createPermissionCallback(message)).start();

        }

    }


    /**
     * The message is captured only to be forwarded to the settings dialog on denial.
     */
    private PermissionListener createPermissionCallback(final String message) {

        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 15074274)) {

            return (PermissionListener) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 15074274);

        } else {

            return new PermissionListener() {

                @Override

                public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {

                    Logger.info("QY-RequestPermissionActivity", "permission onSucceed");

//回调用户有权限，页面finish（）

                    notifySuccess(RequestPermissionActivity.this);

                    RequestPermissionActivity.this.finish();

                }


                @Override

                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                    Logger.info("QY-RequestPermissionActivity", "permission onFailed");

//回调用户无权限，申请权限开关开启，页面finish（）

                    if (getDisableSettingDialog(RequestPermissionActivity.this)) {

                        RequestPermissionActivity.this.finish();

                        if (callback != null) {

                            ApiFunction.returnFail(-1, "用户拒绝了权限申请", callback);

                        }

                        return;

                    }


                    boolean hasNeverAsk = false;

                    if (deniedPermissions.size() > 0) {

                        for (String deniedPermission : deniedPermissions) {

                            // After a denial, a false rationale means the system will not prompt
                            // again, so only the settings page can grant it; e.g. denied [A, B]
                            // where only B returns false still sets the flag on B.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(RequestPermissionActivity.this, deniedPermission)) {

                                hasNeverAsk = true;

                                break;

                            }

                        }

                    }

//存在不再询问的权限时，提示去设置页开启

                    if (hasNeverAsk) {

                        // On this branch the activity is not finished here; it stays behind the
                        // dialog, whose positive action opens the app settings.
                        PermissionUtil.showPermissionDialog(RequestPermissionActivity.this, message, new Runnable() {

                            @Override

                            public void run() {

                                Logger.info("QY-RequestPermissionActivity", "permission go to setting");

                                PermissionUtil.openAppSettings(RequestPermissionActivity.this);

                            }

                        });

                    } else {

                        RequestPermissionActivity.this.finish();

                    }

                    // The failure is sent in both branches, so a user who later grants the
                    // permission in settings is not reported as a success.
                    if (callback != null) {

                        ApiFunction.returnFail(-1, "用户拒绝了权限申请", callback);

                    }

                }

            };

        }

    }


    /**
     * 成功返回值
     */

    private void callbackSuccess() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16704331)) {

            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16704331);

        } else if (callback == null) {

            Logger.info("QY-RequestPermissionActivity", "callbackSuccess: callback为空");

        } else {

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("code", 0);

                // data is the literal string "{}", not a nested JSON object.
                jsonObject.put("data", "{}");

                ApiFunction.returnSuccessForCallback(jsonObject, callback);

            } catch (JSONException e) {

                Logger.error("QY-RequestPermissionActivity", e.getLocalizedMessage());

                // A put failure is turned into a -1 failure so the caller still gets exactly one
                // reply.
                ApiFunction.returnFail(-1, "CheckPermissionApi 出现异常，请重试", callback);

            }

        }

    }


    @Override

    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7934057)) {

            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7934057);

        } else {

            super.onDestroy();

            // Clearing the shared callback stops the finished screen from holding it and makes a
            // later launch without a fresh callback close early.
            callback = null;

        }

    }

}
