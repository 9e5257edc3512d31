// Stand-in for the MSI container's answer of "mtShare": the password of a password share.
package com.meituan.msi.addapter.share;

public class MTShareResponse {
    public String password;
}
