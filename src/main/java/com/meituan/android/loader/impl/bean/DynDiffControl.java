/*
 * Holds one flag, off by default, that says whether diff-based download is on; it exposes a
 * getter, a setter and a toString that prints the flag.
 */
package com.meituan.android.loader.impl.bean;

public class DynDiffControl {

    /**是否开启差量下发*/
    private boolean enableDiffDownload;

    public DynDiffControl() {
        enableDiffDownload = false;
    }

    public boolean isEnableDiffDownload() {
        return enableDiffDownload;
    }

    public void setEnableDiffDownload(boolean enableDiffDownload) {
        this.enableDiffDownload = enableDiffDownload;
    }

    @Override
    public String toString() {
        return "DynDiffControl{" +
                "enableDiffDownload=" + enableDiffDownload +
                '}';
    }
}
