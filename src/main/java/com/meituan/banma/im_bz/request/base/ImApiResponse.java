package com.meituan.banma.im_bz.request.base;

import com.meituan.banma.base.common.model.BaseBean;

/**
 * Base of the IM API response data.
 */
public class ImApiResponse extends BaseBean {
}
