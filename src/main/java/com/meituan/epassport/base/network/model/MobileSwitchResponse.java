package com.meituan.epassport.base.network.model;

import java.util.List;

/**
 * A phone login's answer; with code 1046 it lists the accounts the phone holds.
 */
public class MobileSwitchResponse extends TokenBaseModel {
    public List<NeedAcctSwitch> needAcctSwitch;

    public List<NeedAcctSwitch> getNeedAcctSwitch() {
        return needAcctSwitch;
    }
}
