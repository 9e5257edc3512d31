package com.meituan.banma.im_bz.chat.base.titlebar.base;

import com.sankuai.xm.imui.d;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;

/**
 * Title bar of the IM session screens. The primary (dialog) mode is used when the session was
 * opened in dialog mode, the full chat bar otherwise.
 */
public abstract class AbsImBzTitleBar extends TitleBarAdapter {
    public boolean isDialogMode() {
        SessionParams params = d.a().d();
        return params != null && params.isDialogMode();
    }

    public boolean isPrimaryMode() {
        return isDialogMode();
    }
}
