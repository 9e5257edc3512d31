package com.sankuai.xm.imui;

/**
 * Stand-in for the XM IM SDK's UI switches.
 */
public class IMUIConfig {
    private static boolean msgReceiptEnabled = true;

    public static boolean isMsgReceiptEnabled() {
        return msgReceiptEnabled;
    }
}
