/*
 * Carries a toggled checked state to the emitter as an "onChange" event whose payload is a map
 * holding one boolean under "value".
 */
package com.meituan.msc.mmpviews.switcher;

import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.Event;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

/**
 * switch、checkbox change event.
 */
public class SwitchChangeEvent extends Event<SwitchChangeEvent> {
    public boolean value;

    public SwitchChangeEvent(int switchTag, boolean value, View view) {
        super(switchTag, view);
        this.value = value;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The page id comes from the emitter, and the view tag comes from the constructor's
        // switchTag.
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(),
                this.getView());
    }

    @Override
    public WritableMap getEventData() {
        WritableMap event = Arguments.createMap();
        event.putBoolean("value", this.value);
        return event;
    }

    @Override
    public String getEventName() {
        return "onChange";
    }
}
