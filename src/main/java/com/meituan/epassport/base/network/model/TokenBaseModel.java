/*
 * Extends DataBaseModel, so a login answer can carry a verification request and ticket alongside
 * the token, account and change flags. Each of those three is null when the server omits it.
 */
package com.meituan.epassport.base.network.model;

/**
 * A login's answer: the token, the account and what it must change.
 */
public class TokenBaseModel extends DataBaseModel {
    public AccessToken accessToken;
    public BizAccount bizAcct;
    public NeedChangeModel needChange;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public BizAccount getBizAcct() {
        return bizAcct;
    }

    public void setBizAcct(BizAccount bizAcct) {
        this.bizAcct = bizAcct;
    }

    public NeedChangeModel getNeedChange() {
        return needChange;
    }

    public void setNeedChange(NeedChangeModel needChange) {
        this.needChange = needChange;
    }
}
