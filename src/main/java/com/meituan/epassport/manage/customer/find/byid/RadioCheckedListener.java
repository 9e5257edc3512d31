/*
 * Radio-group listener that passes each checked-state change to the fragment's static
 * onCheckedChanged, together with the held fragment, the group and the newly checked id.
 */
package com.meituan.epassport.manage.customer.find.byid;

import android.widget.RadioGroup;

public class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener{
    public final FindManagerAccountFragment fragment;
    public RadioCheckedListener(FindManagerAccountFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FindManagerAccountFragment.onCheckedChanged(fragment, group, checkedId);
    }
}
