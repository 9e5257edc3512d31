package com.meituan.epassport.base.constants;

import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The calling codes a phone number may have, the default first.
 */
public class CountryCodes {
    public static final List<DropDownItem2> COUNTRY_CODE_LIST = Collections.unmodifiableList(Arrays.asList(
            new DropDownItem2("+86", 86),
            new DropDownItem2("+852", 852),
            new DropDownItem2("+853", 853),
            new DropDownItem2("+886", 886)));
}
