package com.meituan.banma.monitor.location;

import java.io.Serializable;

/**
 * The device position sent with monitor reports; empty when the app supplies none.
 */
public class LocationInfo2 implements Serializable {
}
