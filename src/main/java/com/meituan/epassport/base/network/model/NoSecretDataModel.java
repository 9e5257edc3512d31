package com.meituan.epassport.base.network.model;

import java.io.Serializable;

/**
 * The account a no-password login token stands for.
 */
public class NoSecretDataModel implements Serializable {
    public String login;
    public String maskMobile;
}
