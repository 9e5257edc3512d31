// Stand-in for the MSI container's request of openWxMiniProgram: the WeChat mini program's id, its
// type (0 release, 1 test, 2 preview) and the page path.
package com.meituan.msi.api.router;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class OpenWxMiniProgramParam {
    public String miniProgramId;
    public int type;
    public String path;
}
