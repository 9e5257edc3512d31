package com.sankuai.xm.ui;

/**
 * Stand-in for the XM IM SDK: UI settings (the nick name shown for the user).
 */
public class ImUiManager {
    private static final ImUiManager INSTANCE = new ImUiManager();
    private String nickName;

    public static ImUiManager getInstance() {
        return INSTANCE;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
