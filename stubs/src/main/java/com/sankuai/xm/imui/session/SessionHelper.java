package com.sankuai.xm.imui.session;

import android.view.View;

import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.ICommonStatusAdapter;

/**
 * Stand-in for the XM IM SDK: the status adapter of the session a view belongs to.
 */
public class SessionHelper {
    public static ICommonStatusAdapter getCommonStatusAdapter(View view) {
        ICommonAdapter adapter = b.b(view);
        return adapter instanceof ICommonStatusAdapter ? (ICommonStatusAdapter) adapter : null;
    }
}
