/*
 * Fills the public-chat title bar from a waybill record and a startup detail, and handles the
 * bar's back and order clicks. bindTitleBar looks up five views in the given root and sets the
 * back listener. It loads the shop icon and renders the title and subtitle templates against the
 * record's compatibleData. It then shows or hides the order status. Templates use #{field}
 * placeholders, which formatTemplate resolves by reflection on public fields. Static onBackClick
 * and onOrderClick are the entry points for FinishClickListener and OrderDetailClickListener, and
 * they delegate to private handlers.
 */
package com.meituan.banma.im_bz.chat.pub.titlebar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.chat.base.titlebar.base.ImBzTitleBarCallback;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.util.l;
import com.sankuai.xm.imui.session.SessionFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PubTitleBarViews implements ImBzTitleBarCallback<ImPubWaybillInfo.PubWaybillData> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view references stay null until a bindTitleBar call passes the null check, and each
     * such call looks them up again.
     */
    public ImageView leftIcon;
    public ImageView iconView;
    public TextView orderInfoText;
    public TextView orderAddrText;
    public TextView orderStatusText;

    @Override
    public void setPermission(ImPermissionList.AreaPermission permission) {

    }

    @Override
    public void setWaybillData(@Nullable ImPubWaybillInfo.PubWaybillData waybillData) {

    }

    @Override
    public void bindTitleBar(@NonNull View rootView, @NonNull ImPermissionList.AreaPermission permission, @NonNull ImStartupConfig.Detail startupDetail, @Nullable ImPubWaybillInfo.PubWaybillData waybillData) {
        // A redirect in changeQuickRedirect that supports this call replaces the whole binding.
        if (PatchProxy.isSupport(
                new Object[]{rootView, permission, startupDetail, waybillData},
                this,
                changeQuickRedirect,
                11685484)) {
            PatchProxy.accessDispatch(
                    new Object[]{rootView, permission, startupDetail, waybillData},
                    this,
                    changeQuickRedirect,
                    11685484);
            return;
        }
        // Returning before the lookups means a null waybill leaves all five views unset and the
        // bar unfilled.
        if (rootView == null || waybillData == null) {
            return;
        }
        // All five IDs must exist in the inflated layout. findViewById returns null for a missing
        // one, and the first use below then throws a NullPointerException.
        leftIcon = (ImageView) rootView.findViewById(R.id.iv_pub_title_left);
        iconView = (ImageView) rootView.findViewById(R.id.iv_pub_title_icon);
        orderInfoText = (TextView) rootView.findViewById(R.id.tv_pub_title_order_info);
        orderAddrText = (TextView) rootView.findViewById(R.id.tv_pub_title_order_addr);
        orderStatusText = (TextView) rootView.findViewById(R.id.tv_pub_title_order_status);

        // The shared singleton is reused, because the back action needs only the clicked view and
        // no bound data.
        leftIcon.setOnClickListener(FinishClickListener.instance);
        // waybillData.compatibleData must be non-null, because it is read here and below without a
        // check.
        com.sankuai.xm.integration.imageloader.b.a(waybillData.compatibleData.channelShopIcon).a(2)
                .b(R.drawable.xm_sdk_img_default).a(iconView);
        // startupDetail.navigation must be non-null. A null or empty title or subTitle renders as
        // an empty string, not an error.
        orderInfoText.setText(formatTemplate(waybillData.compatibleData, startupDetail.navigation.title));
        orderAddrText.setText(formatTemplate(waybillData.compatibleData, startupDetail.navigation.subTitle));
        // Only hasOrder == 1 shows the status and makes it clickable. Any other value hides it
        // with INVISIBLE, which keeps its layout space.
        if (waybillData.compatibleData.hasOrder == 1) {
            orderStatusText.setText(waybillData.compatibleData.orderStatusTitle);
            orderStatusText.setOnClickListener(new OrderDetailClickListener(waybillData));
        } else {
            orderStatusText.setVisibility(View.INVISIBLE);
        }
    }

    private static void handleBackClick(View v) {
        if (PatchProxy.isSupport(
                new Object[]{v},
                null,
                changeQuickRedirect,
                10387678)) {
            PatchProxy.accessDispatch(
                    new Object[]{v},
                    null,
                    changeQuickRedirect,
                    10387678);
            return;
        }
        l.b(v, 0);

        // The click ends here if no session fragment is found for the view, or if that fragment
        // has no activity, as when it is detached.
        SessionFragment sessionFragment = com.sankuai.xm.imui.session.b.a(v);
        if (sessionFragment != null) {
            FragmentActivity activity = sessionFragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private static void handleOrderClick(ImPubWaybillInfo.PubWaybillData waybillData, View v) {
        if (PatchProxy.isSupport(
                new Object[]{waybillData, v},
                null,
                changeQuickRedirect,
                8297961)) {
            PatchProxy.accessDispatch(
                    new Object[]{waybillData, v},
                    null,
                    changeQuickRedirect,
                    8297961);
            return;
        }
        // A null orderId is still put into the map, since HashMap accepts null values, and it is
        // passed on to the router.
        Map params = new HashMap<>();
        params.put("orderId", waybillData.compatibleData.orderId);
        RouterHelper.open("order_detail", params);
    }

    /**
     * 模板解析
     */
    @NonNull
    private String formatTemplate(Object data, String template) {
        if (PatchProxy.isSupport(
                new Object[]{data, template},
                this,
                changeQuickRedirect,
                3553841)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{data, template},
                    this,
                    changeQuickRedirect,
                    3553841);
        }
        // Worked example: for the template "#{a}-#{b}", where data has public field a = 12 and no
        // field b, the loop appends "12", then "-", then "" for b, giving "12-". An empty or null
        // template, or null data, returns "" and never null.
        if (TextUtils.isEmpty(template)) {
            return "";
        }

        if (data == null) {
            return "";
        }

        // The reluctant .+? stops at the first closing brace, so in "#{a}}" the match is "#{a}"
        // and the extra brace stays as literal text.
        Pattern pattern = Pattern.compile("#\\{(.+?)\\}");

        Matcher matcher = pattern.matcher(template);

        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {
            String group = matcher.group();
            // Drops the two-character "#{" prefix and the closing brace, so "#{orderId}" yields
            // "orderId".
            String property = group.substring(2, group.length() - 1);

            if (property.isEmpty()) {
                matcher.appendReplacement(buffer, "");
            } else {
                Class<?> aClass = data.getClass();

                try {
                    // getField finds only public fields, including inherited ones. A private or
                    // absent field throws NoSuchFieldException and is rendered as an empty string.
                    Field declaredField = aClass.getField(property);
                    if (!declaredField.isAccessible()) {
                        declaredField.setAccessible(true);
                    }
                    Object value = declaredField.get(data);
                    if (value != null) {
                        // quoteReplacement is required because appendReplacement treats $ and
                        // backslash as group references and escapes. Without it, a value like "$5"
                        // would throw or be misread.
                        matcher.appendReplacement(buffer, Matcher.quoteReplacement(value.toString()));
                    } else {
                        // A null field value renders as nothing, not as the text "null".
                        matcher.appendReplacement(buffer, "");
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // 对于反射出错的，返回空字符串
                    matcher.appendReplacement(buffer, "");
                }
            }
        }
        // Copies the text after the last placeholder; without this step, any literal text after
        // the final match would be lost.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Public static entry for FinishClickListener, so handleBackClick can stay private.
     */
    public static void onBackClick(View v) {
        handleBackClick(v);
    }

    /**
     * Public static entry for OrderDetailClickListener. waybillData and its compatibleData must be
     * non-null, because handleOrderClick reads orderId from them without a check.
     */
    public static void onOrderClick(ImPubWaybillInfo.PubWaybillData waybillData, View v) {
        handleOrderClick(waybillData, v);
    }
}
