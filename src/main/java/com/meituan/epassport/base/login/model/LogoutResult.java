package com.meituan.epassport.base.login.model;

import java.io.Serializable;

/**
 * The answer of a logout.
 */
public class LogoutResult implements Serializable {
    public boolean result;
}
