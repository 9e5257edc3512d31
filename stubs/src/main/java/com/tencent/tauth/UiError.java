// Stand-in for the QQ SDK's error of a share, which the share library keeps in its QQ callback bean.
// No QQ app answers here, so none is made.
package com.tencent.tauth;

public class UiError {
}
