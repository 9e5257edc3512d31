/*
 * Builds the public-chat title bar view from a permission, a startup detail and a waybill record.
 * The constructor stores these three values. It also creates a TitleBarModeHolder that pairs a
 * PubDialogTitleBinder with a PubTitleBarViews. createView inflates layout_pub_qingyun into the
 * given root and shows the primary or the secondary bar depending on isDialogMode. It then binds
 * the stored values into the inflated view. titleBar is set only in the constructor's normal path,
 * so createView relies on that having run.
 */
package com.meituan.banma.im_bz.chat.pub.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.chat.base.titlebar.TitleBarModeHolder;
import com.meituan.banma.im_bz.chat.base.titlebar.base.AbsImBzTitleBar;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImBzPubTitleBarAdapter extends AbsImBzTitleBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds both bar implementations; which one is shown is decided on each createView call, not
     * at construction.
     */
    public TitleBarModeHolder titleBar;

    public ImPermissionList.AreaPermission permission;
    public ImPubWaybillInfo.PubWaybillData waybillData;
    public ImStartupConfig.Detail startupDetail;

    public ImBzPubTitleBarAdapter(ImPermissionList.AreaPermission permission, ImStartupConfig.Detail startupDetail, ImPubWaybillInfo.PubWaybillData waybillData) {
        // A redirect installed in changeQuickRedirect may take over construction; in that case
        // none of the fields below are assigned.
        if (PatchProxy.isSupport(
                new Object[]{permission, startupDetail, waybillData},
                this,
                changeQuickRedirect,
                4839899)) {
            PatchProxy.accessDispatch(
                    new Object[]{permission, startupDetail, waybillData},
                    this,
                    changeQuickRedirect,
                    4839899);
            return;
        }
        titleBar = new TitleBarModeHolder(new PubDialogTitleBinder(), new PubTitleBarViews());
        this.permission = permission;
        this.waybillData = waybillData;
        this.startupDetail = startupDetail;
    }

    @Override
    public View createView(Context context, ViewGroup rootView) {
        if (PatchProxy.isSupport(
                new Object[]{context, rootView},
                this,
                changeQuickRedirect,
                14414342)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{context, rootView},
                    this,
                    changeQuickRedirect,
                    14414342);
        }
        NativeLogger.log("ImBzPubTitleBarAdapter", "ImBzPubTitleBarAdapter.");
        // With attachToRoot set to true, inflate returns rootView itself, so rootView is what the
        // binding below receives.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pub_qingyun, rootView, true);

        // The mode is read every time a view is created, so the same adapter can show a different
        // bar on a later call.
        if (isDialogMode()) {
            titleBar.showPrimaryBar();
        } else {
            titleBar.showSecondaryBar();
        }

        // waybillData may be null here. Both binders in this package return early, without
        // touching any view, when it is null.
        titleBar.bind(view, permission, startupDetail, waybillData);
        return view;
    }
}
