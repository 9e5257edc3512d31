// Stand-in for the MSI blue adaptor's request bean StartServiceWithBizParam: the biz whose AI service the page names.
package com.meituan.msi.blue.base;

public class StartServiceWithBizParam {
    public String bizName;
}
