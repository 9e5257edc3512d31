/*
 * Response type whose typed body is a CipControlTable, built on the shared base response.
 */
package com.meituan.banma.base.net.cipControl;

import com.meituan.banma.base.net.engine.BaseBanmaResponse;

public class CipControlTableResponse extends BaseBanmaResponse<CipControlTable> {

}
