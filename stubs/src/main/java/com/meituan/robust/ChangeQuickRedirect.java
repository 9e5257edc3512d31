// Stand-in for the Robust hot-patch framework (com.meituan.robust): the hook a loaded patch would fill.
// No patch is ever loaded here, so every class's changeQuickRedirect field stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {

    boolean isSupport(String methodName, Object[] paramsArray);

    Object accessDispatch(String methodName, Object[] paramsArray);
}
