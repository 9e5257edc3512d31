package com.meituan.epassport.base.widgets.dropdown;

/**
 * A country calling code row: the label shown and the code sent.
 */
public class DropDownItem2 {
    public final String label;
    public final int code;

    public DropDownItem2(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return label;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
