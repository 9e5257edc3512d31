// Stand-in for the MMP container's built-in user module: the base of the getUserInfo handler that the
// app supplies (CustomApiRegistration) and its parameter type.
package com.meituan.mmp.lib.api.user;

import com.meituan.mmp.lib.api.ApiFunction;

public class AbsUserModule {
    public static abstract class AbsGetUserInfo extends ApiFunction {
    }

    public static class GetUserInfoParams {
        public boolean withCredentials;
        public String lang;
    }
}
