/*
 * Forwards each checked-state change of a compound button to its owning CheckBoxState, which turns
 * it into a ButtonState.
 */
package com.meituan.epassport.base.staterx;

import android.widget.CompoundButton;

public class CheckBoxListener implements CompoundButton.OnCheckedChangeListener{
    public final CheckBoxState owner;

    public CheckBoxListener(CheckBoxState owner) {this.owner = owner;}
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.onCheckChanged(buttonView,isChecked);
    }
}
