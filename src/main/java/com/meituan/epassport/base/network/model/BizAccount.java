/*
 * Holds the signed-in account's id, login, display name, contact, masked mobile and business-line
 * codes as parsed from the server's JSON. Only id, maskMobile and bgSources have no setters.
 */
package com.meituan.epassport.base.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in business account.
 */
public class BizAccount implements Serializable {
    public int id;
    public String login;
    public String name;
    public String contact;
    public String maskMobile;
    /**
     * Null when the server sends no list. getBgSources returns this same list rather than a copy,
     * so changes made through it alter the account.
     */
    public List<Integer> bgSources;

    public int getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public List<Integer> getBgSources() {
        return bgSources;
    }
}
