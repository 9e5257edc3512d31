/*
 * Click listener that passes its saved context and the clicked view to
 * EPassportConfigManager.onServiceAgreementClick.
 */
package com.ellenia.aggregator.login;

import android.content.Context;
import android.view.View;

public class ServiceAgreementClickListener implements View.OnClickListener {
    public final Context context;

    public ServiceAgreementClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        EPassportConfigManager.onServiceAgreementClick(this.context, view);
    }
}
