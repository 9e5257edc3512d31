/*
 * A synchronous order-chat step that reads the cached startup config and stores it in the shared
 * session params. When the config is unusable, it requests the config again, shows an error toast
 * and returns false.
 */
package com.meituan.banma.im_bz.chat.order.task;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.order.beans.OrderSessionParams;
import com.meituan.banma.im_bz.chat.order.task.base.BaseOrderTask;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;

/**
 * Order chat step 2: the startup config the server gave (fetched again when missing).
 */
public class FetchStartupConfigTask extends BaseOrderTask {
    public FetchStartupConfigTask(OrderSessionParams params) {
        super(params);
    }

    @Override
    public boolean execute() {
        ImStartupConfig config = ImBzPresenter.getInstance().fetchStartupConfig();
        // A null at any link of config.layout.detail, or an empty detail, counts as no config.
        // Only a config with a non-empty layout detail is stored.
        if (config == null || config.layout == null || config.layout.detail == null || config.layout.detail.isEmpty()) {
            ImBzPresenter.getInstance().requestStartupApiData();
            ToastUtils.show(ImBzResources.string.imbz_start_process_error);
            return false;
        }
        orderSessionParams.setStartupConfig(config);
        return true;
    }
}
