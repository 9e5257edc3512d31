// Stand-in for the MSI container's request of addPinShortcut: the shortcut's name, picture, key and
// the protocol (link or app id) it opens, with the opening scope (action) and optional activity.
package com.meituan.msi.api.shortcut;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class PinShortcutParams {
    public String name;
    public String picUrl;
    public String protocol;
    public String key;
    public String action;
    public String customSchemeActivity;
    public boolean useCustomDialog;
}
