/*
 * Forwards each click, along with the clicked view, to WeakPasswordFragment.handleFirstClick for
 * the fragment captured at construction.
 */
package com.meituan.epassport.manage;

public class WeakPasswordFirstClickListener implements android.view.View.OnClickListener {
    public final WeakPasswordFragment fragment;

    public WeakPasswordFirstClickListener(WeakPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        WeakPasswordFragment.handleFirstClick(fragment, view);
    }
}
