/*
 * Supplies login parameters lazily: each getParam call asks
 * DynamicAccountLoginFragment.getLoginParam for the stored fragment's current value, so the result
 * reflects the input at call time rather than at construction.
 */
package com.meituan.passport.login.fragment;

import com.meituan.passport.clickaction.ParamProvider;

public class DynamicAccountLoginParamProvider implements ParamProvider {

    public final DynamicAccountLoginFragment dynamicAccountLoginFragment;

    public DynamicAccountLoginParamProvider(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.dynamicAccountLoginFragment = dynamicAccountLoginFragment;
    }

    @Override
    public Object getParam() {
        return DynamicAccountLoginFragment.getLoginParam(dynamicAccountLoginFragment);
    }
}
