package com.sankuai.xm.imui.session;

import android.view.View;
import android.view.ViewParent;

import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;

/**
 * Stand-in for the XM IM SDK: finds the session fragment (and its common message adapter) that a
 * view belongs to.
 */
public class b {
    public static SessionFragment a(View view) {
        View current = view;
        while (current != null) {
            if (current.getTag() instanceof SessionFragment) {
                return (SessionFragment) current.getTag();
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return com.sankuai.xm.imui.d.a().getFragment();
    }

    public static ICommonAdapter b(View view) {
        SessionFragment fragment = a(view);
        IMsgViewAdapter adapter = fragment == null ? null : fragment.c();
        return adapter == null ? null : adapter.getCommonAdapter();
    }
}
