/*
 * Hands out the single MainThreadBus, so every poster and subscriber shares one bus.
 */
package com.meituan.banma.base.common.bus;

import com.meituan.banma.base.common.MainThreadBus;
import com.squareup.otto.Bus;

/**
 * The app-wide event bus.
 */
public class BusProvider {
    public static Bus getInstance() {
        return MainThreadBus.getInstance();
    }
}
