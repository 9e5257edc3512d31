/*
 * Forwards each click, with its view, to EPassportVerifyAccountFragment.onNextClicked on the
 * fragment given to the constructor.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class VerifyAccountClickListener implements View.OnClickListener {

    public final EPassportVerifyAccountFragment fragment;

    public VerifyAccountClickListener(EPassportVerifyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportVerifyAccountFragment.onNextClicked(fragment, view);
    }
}
