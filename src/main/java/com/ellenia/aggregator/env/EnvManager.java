/*
 * Holds the app's current backend environment as an EnvConfiguration, picking among fixed prod,
 * stage and test entries or a swim-lane entry built at switch time. The singleton's constructor
 * registers a listener with SwimLaneConfig and restores the last saved environment from DataBoard,
 * so no listener exists until getInstance is first called. When SwimLaneConfig reports a switch,
 * the inner listener calls switchEnvironment. That method builds the target configuration, saves
 * it through setCurrentConfig, and then tells the user to restart: with a dialog on a live
 * activity, or a toast otherwise.
 */
package com.ellenia.aggregator.env;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.DialogUtils;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.msi.MsiEventBridge;
import com.sankuai.meituan.switchtestenv.OnEnvironmentSwitchListener;
import com.sankuai.meituan.switchtestenv.SwimLaneConfig;

public class EnvManager
{
    public EnvConfiguration currentConfig;
    public EnvConfiguration prodConfig;
    public EnvConfiguration stageConfig;
    public EnvConfiguration testConfig;
    public EnvSwitchListener switchListener;

    /**
     * Delegates to the holder class, so the instance and its listener registration are created on
     * the first call, and JVM class initialization runs that creation once even across threads.
     */
    public static EnvManager getInstance() {
        return EnvManagerHolder.getInstance();
    }

    private EnvManager() {
        this.prodConfig = new EnvConfiguration("prod", "https://prod.platform.example", "https://prod.platform.example");
        this.stageConfig = new EnvConfiguration("stage", "https://stage.platform.example", "https://stage.platform.example");
        this.testConfig = new EnvConfiguration("test", "http://test.platform.example", "https://test.platform.example");
        this.switchListener = new EnvSwitchListener();
        SwimLaneConfig.setOnEnvironmentSwitchListener(this.switchListener);
        try {
            // The environment stored by setCurrentConfig is read back; prod when none is stored or
            // it cannot be read.
            this.currentConfig = this.prodConfig;
            final String json = DataBoard.getInstance().getString("sp_app_cur_env", "");
            if (!TextUtils.isEmpty(json)) {
                this.currentConfig = JsonUtils.fromJson(json, EnvConfiguration.class);
            }
            // Sits inside the try, so it is skipped when parsing throws and the fallback prod
            // value is never passed to it.
            MsiEventBridge.containsEntryAt("qy.net.env", this.currentConfig.name, 1);
        }
        catch (JsonSerializeException e) {
            AppLogger.logError("EnvManager", e);
        }
    }

    public EnvConfiguration getCurrentConfig() {
        return this.currentConfig;
    }

    /**
     * Relies on EnvConfiguration.equals, because after a restart currentConfig is a deserialized
     * object rather than prodConfig itself.
     */
    public boolean isProd() {
        return this.currentConfig.equals(this.prodConfig);
    }

    public boolean isStage() {
        return this.currentConfig.equals(this.stageConfig);
    }

    /**
     * The field is set and passed on before serialization, so if toJson throws, the new
     * environment is active for this run but is not saved for the next.
     */
    private void setCurrentConfig(final EnvConfiguration currentConfig) throws JsonSerializeException {
        this.currentConfig = currentConfig;
        MsiEventBridge.containsEntryAt("qy.net.env", this.currentConfig.name, 1);
        final String json = JsonUtils.toJson(currentConfig);
        AppLogger.log("EnvManager", "set" + json);
        DataBoard.getInstance().putLocal("sp_app_cur_env", json);
    }

    /**
     * A true useTestEnv selects the fixed testConfig; otherwise the target comes from the current
     * swim lane, with both URLs set to the lane host.
     */
    private void switchEnvironment(final boolean useTestEnv) {
        EnvConfiguration envConfiguration;
        if (useTestEnv) {
            envConfiguration = this.testConfig;
        }
        else {
            final String laneName = SwimLaneConfig.getLaneName(AppState.getAppContext());
            final String laneHost = SwimLaneConfig.getLaneHost(AppState.getAppContext(), this.prodConfig.urlHttps);
            // Without a host the switch is abandoned and the current environment is left
            // unchanged.
            if (TextUtils.isEmpty(laneHost)) {
                ToastUtils.showShortToast("切换泳道失败,存在切换的host是空");
                return;
            }
            AppLogger.log("EnvManager", "泳道名:" + laneName + ",泳道环境:" + laneHost);
            // An empty lane name skips the mapping, so the configuration gets an empty name.
            String envName = laneName;
            if (!TextUtils.isEmpty(laneName)) {
                int laneIndex = -1;
                // Known lane names map to short names in two steps, name to index and then index
                // to name. For example, the stage lane gives index 1 and then "stage", while an
                // unrecognized name keeps index -1 and passes through unchanged.
                switch (laneName) {
                    case "Prod\u73af\u5883": {
                        laneIndex = 0;
                        break;
                    }
                    case "Stage\u73af\u5883": {
                        laneIndex = 1;
                        break;
                    }
                    case "Test\u73af\u5883": {
                        laneIndex = 2;
                        break;
                    }
                    case "Beta(ppe)\u73af\u5883": {
                        laneIndex = 3;
                        break;
                    }
                    case "Dev\u73af\u5883": {
                        laneIndex = 4;
                        break;
                    }
                }
                // 未识别的泳道保留原名称
                String mappedName = laneName;
                switch (laneIndex) {
                    case 0: {
                        mappedName = "prod";
                        break;
                    }
                    case 1: {
                        mappedName = "stage";
                        break;
                    }
                    case 2: {
                        mappedName = "test";
                        break;
                    }
                    case 3: {
                        mappedName = "beta";
                        break;
                    }
                    case 4: {
                        mappedName = "dev";
                        break;
                    }
                }
                envName = mappedName;
            }
            envConfiguration = new EnvConfiguration(envName, laneHost, laneHost);
        }
        // An empty url here leaves both the current environment and its saved value untouched.
        if (TextUtils.isEmpty(envConfiguration.url)) {
            ToastUtils.showShortToast("切换泳道失败,存在切换的host是空");
            return;
        }
        try {
            this.setCurrentConfig(envConfiguration);
        }
        catch (JsonSerializeException e) {
            AppLogger.logError("EnvManager", e);
        }
        // Shown even when saving failed above, because the catch only logs.
        this.showToast("切环境会导致Push与部分页面功能异常,现在请手动退出App,并重新启动应用");
    }

    /**
     * A dialog needs a live activity and the UI thread, so it is posted through runOnUiThread;
     * when there is no activity, or it is finishing, a short toast is shown instead.
     */
    private void showToast(final String message) {
        final Activity currentActivity = AppState.getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new EnvMessageRunnable(currentActivity, message));
            return;
        }
        ToastUtils.showShortToast(message);
    }

    private static void showSuccessDialog(final Activity activity, final String message) {
        DialogUtils.showAlert(activity, "设置成功", message, EnvDialogClickListener.instance);
    }

    private static void onDialogClick(final DialogInterface dialogInterface, final int which) {
    }

    public static void dispatchSuccessDialog(final Activity activity, final String message) {
        showSuccessDialog(activity, message);
    }

    public static void dispatchDialogClick(final DialogInterface dialogInterface, final int which) {
        onDialogClick(dialogInterface, which);
    }

    public static void dispatchSwitch(final EnvManager envManager, final boolean useTestEnv) {
        envManager.switchEnvironment(useTestEnv);
    }

    /**
     * Non-static so that it can call back into the manager that created it through
     * EnvManager.this.
     */
    public class EnvSwitchListener implements OnEnvironmentSwitchListener
    {
        private EnvSwitchListener() {
        }

        @Override
        public void onEnvironmentSwitched(final boolean useTestEnv) {
            dispatchSwitch(EnvManager.this, useTestEnv);
        }
    }

    /**
     * Initialization-on-demand holder: the static block runs when the class is first used, which
     * is the first getInstance call.
     */
    public static class EnvManagerHolder
    {
        public static final EnvManager instance;

        static {
            instance = new EnvManager();
        }

        public static EnvManager getInstance() {
            return EnvManagerHolder.instance;
        }
    }
}
