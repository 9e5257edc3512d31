/*
 * Sets up the dialog-mode title bar, which hides the back button, shows a full chat button and a
 * detail button, and keeps every right icon hidden. Both buttons use shared listeners without
 * fields that call back into the static handlers here. Each handler acts on the SessionFragment
 * found for the clicked view.
 */
package com.meituan.banma.im_bz.chat.base.titlebar;

import android.view.View;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.titlebar.base.AbsModeTitleBar;
import com.sankuai.xm.imui.session.SessionFragment;

/**
 * 消息窗口页面，标题栏样式
 */
public abstract class DialogModeTitleBar<T extends BaseBean> extends AbsModeTitleBar<T> {

    @Override
    public void setupBack() {
        submitButton.setBackgroundResource(ImBzResources.drawable.bg_imbz_title_bar_dialog_mode);

        fullChatButton.setVisibility(View.VISIBLE);
        fullChatButton.setText("完整聊天");
        fullChatButton.setOnClickListener(FullChatClickListener.INSTANCE);

        backButton.setVisibility(View.GONE);
    }

    private static void handleFullChat(View view) {
        // If no SessionFragment is found for the view, the click is ignored.
        SessionFragment fragment = com.sankuai.xm.imui.session.b.a(view);
        if (fragment != null) {
            fragment.x();
        }
    }

    @Override
    public void updateRightItems() {
        // Unlike the action bar, this ignores config and shows only the detail button.
        detailButton.setVisibility(View.VISIBLE);
        detailButton.setOnClickListener(DetailClickListener.INSTANCE);

        rightIconTwo.setVisibility(View.GONE);
        rightIconOne.setVisibility(View.GONE);
        moreIcon.setVisibility(View.GONE);
    }

    private static void handleDetail(View view) {
        SessionFragment fragment = com.sankuai.xm.imui.session.b.a(view);
        if (fragment != null) {
            fragment.w();
        }
    }

    @Override
    public void release() {
    }

    public static void onFullChatClick(View view) {
        handleFullChat(view);
    }

    public static void onDetailClick(View view) {
        handleDetail(view);
    }
}
