// Stand-in for the MSI blue adaptor's request bean StopServiceWithBizParam: the biz whose AI service the page names.
package com.meituan.msi.blue.base;

public class StopServiceWithBizParam {
    public String bizName;
}
