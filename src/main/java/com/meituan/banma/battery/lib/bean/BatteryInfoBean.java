/*
 * Plain holder for one battery reading; other code fills and reads its public fields directly,
 * without accessors.
 */
package com.meituan.banma.battery.lib.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class BatteryInfoBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int level;
    public int health;
    public int plugged;
    public int status;
    public boolean charging;
    public int voltage;
    public double temperature;
    public String technology;

    public BatteryInfoBean() {
    }

}
