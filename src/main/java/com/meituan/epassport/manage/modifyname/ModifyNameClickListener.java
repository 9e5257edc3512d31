/*
 * Adapts a plain View.OnClickListener to the fragment's private click handler through the static
 * forwardClick bridge, and holds the fragment it was built with.
 */
package com.meituan.epassport.manage.modifyname;

import android.view.View;

public class ModifyNameClickListener implements View.OnClickListener{

    public final EPassportModifyNameFragment fragment;

    public ModifyNameClickListener(EPassportModifyNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportModifyNameFragment.forwardClick(fragment, view);
    }
}
