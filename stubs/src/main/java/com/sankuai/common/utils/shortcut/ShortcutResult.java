// Stand-in for the common utils' outcome of a shortcut request.
package com.sankuai.common.utils.shortcut;

public class ShortcutResult {
    private final boolean succeed;

    public ShortcutResult(boolean succeed) {
        this.succeed = succeed;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
