/*
 * Click listener that passes its saved context and the clicked view to
 * EPassportConfigManager.onPrivacyPolicyFallbackClick.
 */
package com.ellenia.aggregator.login;

import android.content.Context;
import android.view.View;

public class PrivacyPolicyFallbackListener implements View.OnClickListener {
    public final Context context;

    public PrivacyPolicyFallbackListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        EPassportConfigManager.onPrivacyPolicyFallbackClick(this.context, view);
    }
}
