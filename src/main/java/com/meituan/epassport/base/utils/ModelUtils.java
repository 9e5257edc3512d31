/*
 * Builds a User from a login response, copying account fields and the access token when they are
 * present.
 */
package com.meituan.epassport.base.utils;

import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * Turns a login's answer into the stored account.
 */
public class ModelUtils {
    /**
     * The model itself must not be null; only its nested parts are checked.
     */
    public static User toUser(TokenBaseModel model) {
        User user = new User();
        // Without account data, id, login, name and maskMobile keep the defaults of a new User.
        if (model.getBizAcct() != null) {
            user.id = model.getBizAcct().getId();
            user.login = model.getBizAcct().getLogin();
            user.name = model.getBizAcct().getName();
            user.maskMobile = model.getBizAcct().getMaskMobile();
        }
        // Without a token object, accessToken keeps its default, so a User can come back with
        // account fields set but no token.
        if (model.getAccessToken() != null) {
            user.accessToken = model.getAccessToken().getAccessToken();
        }
        return user;
    }
}
