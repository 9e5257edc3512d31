/*
 * Hands out ChooseUserRoleApi handlers; MMPManager registers the single INSTANCE under the name
 * "chooseUserRole".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.ChooseUserRoleApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class ChooseUserRoleProvider implements ApiFunctionProvider {
    public static final ChooseUserRoleProvider INSTANCE = new ChooseUserRoleProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new ChooseUserRoleApi rather than reusing one handler.
        return new ChooseUserRoleApi();
    }
}
