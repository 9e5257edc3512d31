/*
 * Mutable settings bean that pairs a dynamic-download switch with an integer diff patch mode; the
 * constructor starts them at false and 0, the setters store values as given without checks, and
 * toString prints both.
 */
package com.meituan.android.loader.impl.bean;

public class DynDownloadControl {

    /**是否开启动态下载*/
    private boolean enableDownload;
    private int diffPatchMode;

    public DynDownloadControl() {
        enableDownload = false;
        diffPatchMode = 0;
    }

    public boolean isEnableDownload() {
        return enableDownload;
    }

    public void setEnableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
    }

    public int getDiffPatchMode() {
        return diffPatchMode;
    }

    public void setDiffPatchMode(int diffPatchMode) {
        this.diffPatchMode = diffPatchMode;
    }

    @Override
    public String toString() {
        return "DynDownloadControl{" +
                "enableDownload=" + enableDownload +
                ", diffPatchMode=" + diffPatchMode +
                '}';
    }
}
