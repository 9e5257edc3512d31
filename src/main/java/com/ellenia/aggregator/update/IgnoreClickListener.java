/*
 * Shared listener for the progress dialog's background button; the handler method it reaches has
 * an empty body, so the download continues.
 */
package com.ellenia.aggregator.update;

import android.view.View;

/**
 * 类似于一个空实现类，什么事情都不做
 *
 */
public class IgnoreClickListener implements View.OnClickListener {

    public static final IgnoreClickListener INSTANCE = new IgnoreClickListener();

    @Override
    public void onClick(View v) {
        UpdateHandler.onIgnoredClick(v);
    }
}
