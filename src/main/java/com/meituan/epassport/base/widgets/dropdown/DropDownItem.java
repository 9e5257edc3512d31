package com.meituan.epassport.base.widgets.dropdown;

/**
 * A drop-down row that is just a text (for example a login used before).
 */
public class DropDownItem {
    public final String text;

    public DropDownItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
