/*
 * Response type whose typed body is a SetKeyBean, built on the shared base response.
 */
package com.meituan.banma.base.net.setKey.request;

import com.meituan.banma.base.net.engine.BaseBanmaResponse;

public class SetKeyResponse extends BaseBanmaResponse<SetKeyBean> {
}
