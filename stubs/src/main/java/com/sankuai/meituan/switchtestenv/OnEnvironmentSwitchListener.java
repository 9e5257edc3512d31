// Stand-in for the test-environment switch tool's listener: told when the developer switches between the test
// environment (true) and a swim lane (false).
package com.sankuai.meituan.switchtestenv;

public interface OnEnvironmentSwitchListener {
    void onEnvironmentSwitched(boolean useTestEnv);
}
