/*
 * A TokenBaseModel carrying one BizInfoResult in bizAccount; @Keep stops code shrinking from
 * removing or renaming it, and BizInfoResult is Serializable too, so this field does not block
 * Java serialization.
 */
package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class BizAccountInfo extends TokenBaseModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public BizInfoResult bizAccount;

    public BizInfoResult getBizAccount() {
        return bizAccount;
    }

    public void setBizAccount(BizInfoResult bizAccount) {
        this.bizAccount = bizAccount;
    }
}
