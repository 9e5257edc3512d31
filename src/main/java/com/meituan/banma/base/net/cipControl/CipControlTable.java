package com.meituan.banma.base.net.cipControl;

import com.meituan.banma.base.common.NoProguard;

/**
 * Payload of CipControlTableResponse; no caller reads a field of it yet.
 */
public class CipControlTable implements NoProguard {
}
