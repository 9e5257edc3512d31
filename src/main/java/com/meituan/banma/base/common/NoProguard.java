package com.meituan.banma.base.common;

/**
 * Marks classes whose names and members are read by reflection or Gson and so must keep them.
 */
public interface NoProguard {
}
