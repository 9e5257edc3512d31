package com.meituan.banma.im_bz.chat.base.titlebar.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;

/**
 * A title bar mode over the imbz_title_bar_common layout: back (or full chat) on the left, the
 * title in the middle container, action icons on the right. Subclasses set up the sides and the
 * title from the bound data.
 */
public abstract class AbsModeTitleBar<T extends BaseBean> implements ImBzTitleBarCallback<T> {
    public View submitButton;
    public ImageView backButton;
    public TextView fullChatButton;
    public ViewGroup containerView;
    public ImageView detailButton;
    public ImageView rightIconOne;
    public ImageView rightIconTwo;
    public ImageView moreIcon;
    public ImStartupConfig.Navigation config;
    public ImStartupConfig.Navigation titleView;
    public ImPermissionList.AreaPermission areaPermission;
    public T bean;
    public T chatParam;

    public abstract void setupBack();

    public abstract void updateRightItems();

    public abstract void release();

    public void setupTitleView() {
    }

    public void onResume() {
    }

    public void onRefresh() {
    }

    @Override
    public void bindTitleBar(View rootView, ImPermissionList.AreaPermission permission, ImStartupConfig.Detail startupDetail, T data) {
        submitButton = rootView.findViewById(ImBzResources.id.imbz_title_bar_root);
        backButton = (ImageView) rootView.findViewById(ImBzResources.id.imbz_title_back);
        fullChatButton = (TextView) rootView.findViewById(ImBzResources.id.imbz_title_full_chat);
        containerView = (ViewGroup) rootView.findViewById(ImBzResources.id.imbz_title_container);
        detailButton = (ImageView) rootView.findViewById(ImBzResources.id.imbz_title_detail);
        rightIconOne = (ImageView) rootView.findViewById(ImBzResources.id.imbz_title_right_one);
        rightIconTwo = (ImageView) rootView.findViewById(ImBzResources.id.imbz_title_right_two);
        moreIcon = (ImageView) rootView.findViewById(ImBzResources.id.imbz_title_more);
        areaPermission = permission;
        config = startupDetail == null ? null : startupDetail.navigation;
        titleView = config == null ? new ImStartupConfig.Navigation() : config;
        bean = data;
        chatParam = data;
        setupBack();
        setupTitleView();
        updateRightItems();
    }

    @Override
    public void setWaybillData(T data) {
        bean = data;
        chatParam = data;
        if (submitButton != null) {
            onRefresh();
        }
    }

    @Override
    public void setPermission(ImPermissionList.AreaPermission permission) {
        areaPermission = permission;
        if (submitButton != null) {
            onRefresh();
        }
    }
}
