/*
 * Retry-button listener that keeps the callback and activity and, on click, re-runs the update
 * request through that callback's model.
 */
package com.ellenia.aggregator.update;

import android.app.Activity;
import android.view.View;

public class RetryClickListener implements View.OnClickListener {
	public final CheckUpdateCallback owner;
	public final Activity activity;

	public RetryClickListener(CheckUpdateCallback owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CheckUpdateCallback.retryClick(owner, activity, view);
	}
}
