/*
 * Forwards each click, with its view, to
 * EPassportVerifySmsForAccountFragment.onContactServiceClicked for the fragment supplied when this
 * listener was built.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class ContactServiceClickListener implements View.OnClickListener {

    public final EPassportVerifySmsForAccountFragment fragment;

    public ContactServiceClickListener(EPassportVerifySmsForAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportVerifySmsForAccountFragment.onContactServiceClicked(fragment, view);
    }
}
