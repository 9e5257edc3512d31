/*
 * Single-method check that reports whether something is currently valid.
 */
package com.meituan.epassport.manage.customer;

/**
 * 验证接口
 */
public interface ValidityCheck {
    boolean isValid();
}
