// Stand-in for the MSC runtime's file module: the file protocol of the running mini program.
package com.meituan.msc.lib.interfaces;

public interface IFileModule {
    String getProtocol();

    boolean isSupportedScheme(String scheme);

    String resolvePath(String url);
}
