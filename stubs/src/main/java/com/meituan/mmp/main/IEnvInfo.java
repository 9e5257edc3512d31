// Stand-in for the environment the app hands the MMP container at init (MMPEnvHelper.init): the
// application context the container runs in.
package com.meituan.mmp.main;

import android.content.Context;

public interface IEnvInfo {
    Context getApplicationContext();
}
