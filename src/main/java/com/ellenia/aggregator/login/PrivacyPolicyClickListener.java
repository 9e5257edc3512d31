/*
 * Click listener that passes its saved context and the clicked view to
 * EPassportConfigManager.onPrivacyPolicyClick.
 */
package com.ellenia.aggregator.login;

import android.content.Context;
import android.view.View;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final Context context;

    public PrivacyPolicyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        EPassportConfigManager.onPrivacyPolicyClick(this.context, view);
    }
}
