// Stand-in for the MMP container's registration of the app's built-in user-info handler: register()
// puts the provider under the built-in API name "getUserInfo".
package com.meituan.mmp.lib.api;

import com.meituan.mmp.lib.api.user.AbsUserModule;
import com.meituan.mmp.main.MMPEnvHelper;

public class CustomApiRegistration {
    public static final String API_GET_USER_INFO = "getUserInfo";

    public ApiFunctionProvider provider;

    public void register() {
        MMPEnvHelper.registerCustomApi(API_GET_USER_INFO, AbsUserModule.GetUserInfoParams.class, provider);
    }
}
