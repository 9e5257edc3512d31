/*
 * Response type whose typed body is an ApiTimeBean, built on the shared base response.
 */
package com.meituan.banma.base.net.time.request;

import com.meituan.banma.base.net.engine.BaseBanmaResponse;

public class ApiTimeResponse extends BaseBanmaResponse<ApiTimeBean> {
}
