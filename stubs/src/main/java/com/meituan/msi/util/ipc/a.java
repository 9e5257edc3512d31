// Stand-in for the MSI container's name of the app's main process, where IPC handlers run.
package com.meituan.msi.util.ipc;

public class a {
    public static final String MAIN_PROCESS = "main";

    public static String a() {
        return MAIN_PROCESS;
    }
}
