/*
 * Forwards each click, along with the clicked view, to WeakPasswordFragment.handleSecondClick for
 * the fragment given to the constructor.
 */
package com.meituan.epassport.manage;

public class WeakPasswordSecondClickListener implements android.view.View.OnClickListener {
    public final WeakPasswordFragment fragment;

    public WeakPasswordSecondClickListener(WeakPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        WeakPasswordFragment.handleSecondClick(fragment, view);
    }
}
