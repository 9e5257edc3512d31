// Stand-in for the MMP container's API callback (com.meituan.mmp.main.IApiCallback): the page side of a
// custom API call. The stand-in host (MMPEnvHelper.invokeApi) or a test implements it to read the answer.
package com.meituan.mmp.main;

import org.json.JSONObject;

public interface IApiCallback {
    void onSuccess(JSONObject result);

    void onFail(JSONObject error);
}
