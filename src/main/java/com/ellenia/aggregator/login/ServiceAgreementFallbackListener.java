/*
 * Click listener that passes its saved context and the clicked view to
 * EPassportConfigManager.onServiceAgreementFallbackClick.
 */
package com.ellenia.aggregator.login;

import android.content.Context;
import android.view.View;

public class ServiceAgreementFallbackListener implements View.OnClickListener {
    public final Context context;

    public ServiceAgreementFallbackListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        EPassportConfigManager.onServiceAgreementFallbackClick(this.context, view);
    }
}
