/*
 * Stand-in for the Meituan locate SDK's GPS sample, as a fix's extras hold it under "gpsInfo":
 * the number of satellites in view.
 */
package com.meituan.android.common.locate.provider;

import java.io.Serializable;

public class GpsInfo implements Serializable {
    public int view;
}
