/*
 * Click listener bound to one fixed position, captured at construction. Each click calls
 * SubmitQualificationFragment.dispatchSelectImage with the fragment, that position and the clicked
 * view.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final SubmitQualificationFragment fragment;
    public final int position;

    public PositionClickListener(SubmitQualificationFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SubmitQualificationFragment.dispatchSelectImage(fragment, position, v);
    }
}
