/*
 * Builds the title bar variant with a back button and up to two configurable right icons. Back
 * clicks go through the shared BackClickListener into handleBack, which finishes the hosting
 * activity. Icon clicks go through a per-event EventClickListener into dispatchEvent, which hands
 * the event's action code and the current bean to the subclass's onAction. The right side is laid
 * out from config.rightItems each time updateRightItems runs.
 */
package com.meituan.banma.im_bz.chat.base.titlebar;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.titlebar.base.AbsModeTitleBar;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.sankuai.xm.imui.common.util.l;
import com.sankuai.xm.imui.session.SessionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带返回按钮和右侧事件图标的标题栏，事件点击交给 {@link #onAction(String, BaseBean)} 处理。
 */
public abstract class ActionTitleBar<T extends BaseBean> extends AbsModeTitleBar<T> {
    @Override
    public void setupBack() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(ImBzResources.drawable.im_toolbar_back_black);
        // One listener instance serves every bar, since it has no fields and works only from the
        // clicked view.
        backButton.setOnClickListener(BackClickListener.INSTANCE);
    }

    private static void handleBack(View view) {
        l.b(view, 0);

        // The activity is finished only when a SessionFragment is found for the view and that
        // fragment still has an activity; otherwise the click does nothing.
        SessionFragment fragment = com.sankuai.xm.imui.session.b.a(view);
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void updateRightItems() {
        // Without a config the current icon state is left untouched.
        if (config == null) {
            return;
        }

        detailButton.setVisibility(View.GONE);

        List<ImStartupConfig.Event> events = config.rightItems;
        if (events == null || events.isEmpty()) {
            rightIconOne.setVisibility(View.GONE);
            rightIconTwo.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
            return;
        }

        List<ImageView> icons = new ArrayList<>();
        icons.add(rightIconOne);
        icons.add(rightIconTwo);

        // 大于等于3，显示更多图标
        if (events.size() > 2) {
            rightIconOne.setVisibility(View.GONE);
            rightIconTwo.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            // 隐藏更多图标
            moreIcon.setVisibility(View.GONE);
            // Slot two is hidden first so that a single event leaves only rightIconOne visible,
            // while 2 events make the loop show both; only type 1 events load an image and get a
            // click listener.
            rightIconTwo.setVisibility(View.GONE);
            for (int i = 0; i < events.size(); i++) {
                ImageView view = icons.get(i);
                view.setVisibility(View.VISIBLE);

                ImStartupConfig.Event event = events.get(i);
                if (event.type == 1) {
                    com.sankuai.xm.integration.imageloader.b.a(event.icon).a(2)
                            .b(ImBzResources.drawable.xm_sdk_img_default).a(view);
                    view.setOnClickListener(new EventClickListener(this, event));
                }
            }
        }
    }

    public abstract void onAction(String actionCode, @Nullable T bean);

    private void dispatchEvent(ImStartupConfig.Event event, View view) {
        // The clicked view is not passed on; the subclass receives the action code and the bar's
        // current bean, which may be null.
        onAction(event.actionCode, bean);
    }

    @Override
    public void release() {
    }

    public static void onBackClick(View view) {
        handleBack(view);
    }

    public static void onEventClick(ActionTitleBar titleBar, ImStartupConfig.Event event, View view) {
        titleBar.dispatchEvent(event, view);
    }
}
