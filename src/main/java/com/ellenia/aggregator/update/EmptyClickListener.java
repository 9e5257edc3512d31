/*
 * Shared, stateless cancel-button listener whose click is routed to a static method that does
 * nothing.
 */
package com.ellenia.aggregator.update;

import android.view.View;

public class EmptyClickListener implements android.view.View.OnClickListener {
	public static final EmptyClickListener instance = new EmptyClickListener();

	@Override
	public void onClick(View view) {
		CheckUpdateCallback.onCancelClick(view);
	}
}
