package com.meituan.banma.base.net.adaptControl;

import com.meituan.banma.base.common.NoProguard;

/**
 * Payload of client/getAdaptConfig (设备适配信息); no caller reads a field of it yet.
 */
public class AdaptControlBean implements NoProguard {
}
