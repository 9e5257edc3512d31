/*
 * Runnable posted from onAllPackagePrepared that holds the listener and the prepared package list
 * and hands both to runOnAllPackagePrepared.
 */
package com.meituan.mmp.lib;

import java.util.List;

public final class PackagesPreparedRunnable implements Runnable {

    public final ContainerEngineListener listener;
    /**
     * Kept as a raw List and passed unchanged to runOnAllPackagePrepared, which expects
     * MMPPackageInfo entries.
     */
    public final List packages;

    private PackagesPreparedRunnable(ContainerEngineListener listener, List packages) {
        this.listener = listener;
        this.packages = packages;
    }

    public static Runnable create(final ContainerEngineListener listener, final List packages) {
        return new PackagesPreparedRunnable(listener, packages);
    }

    @Override
    public void run() {
        ContainerEngineListener.runOnAllPackagePrepared(listener, packages);
    }
}
