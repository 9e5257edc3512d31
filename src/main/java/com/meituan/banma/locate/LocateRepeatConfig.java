/*
 * Returns the repeat interval in seconds, read fresh from the client config on every call.
 */
package com.meituan.banma.locate;

import com.meituan.banma.locate.data.LocateSceneConfigModel;

public class LocateRepeatConfig {
    public static int getRepeatSecond() {
        return LocateSceneConfigModel.getInstance().getClientConfig().locationRepeatSecond;
    }
}
