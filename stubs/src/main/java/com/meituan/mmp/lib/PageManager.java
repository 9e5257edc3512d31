// Stand-in for the MMP container's page stack. The stand-in container shows one page, so there is
// no inner page to go back to and a back press is never consumed here.
package com.meituan.mmp.lib;

public class PageManager {
    public boolean handleBackPressed() {
        return false;
    }
}
