package com.meituan.epassport.base;

/**
 * Writes contact data. FallbackConfig keeps these values and prefers them, when non-empty, over
 * its wrapped config.
 */
public interface ContactSetter {
    /**
     * 用户设置邮箱
     * @param email 用户邮箱
     */
    void setEmail(String email);

    /**
     * 设置用户手机号
     * @param phoneNumber 用户手机号
     */
    void setPhone(String phoneNumber);
}
