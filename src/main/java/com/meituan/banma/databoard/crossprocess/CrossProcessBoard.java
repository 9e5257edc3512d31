package com.meituan.banma.databoard.crossprocess;

import android.content.Context;

/**
 * Tells the app's other processes of data-board writes and hands theirs to a listener.
 */
public interface CrossProcessBoard {
    void init(Context context, DataChangeListener dataChangeListener);

    void broadcastChange(String key, Object value, boolean changed);
}
