/*
 * Runnable posted from createView onto the panel view, so that the adapter's initEditorStyle runs
 * on a later main-thread turn.
 */
package com.meituan.banma.im_bz.chat.base.sendpanel;

public class ReverseInputRunnable implements Runnable {
    public final ImBzSendPanelAdapter adapter;

    public ReverseInputRunnable(ImBzSendPanelAdapter imBzSendPanelAdapter) {
        this.adapter = imBzSendPanelAdapter;
    }

    @Override
    public void run() {
        this.adapter.initEditorStyle();
    }
}
