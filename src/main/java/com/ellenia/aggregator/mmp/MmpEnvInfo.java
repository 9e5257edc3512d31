package com.ellenia.aggregator.mmp;

import android.app.Application;
import android.content.Context;

import com.meituan.mmp.main.IEnvInfo;

/**
 * The environment handed to the mini-program container at launch: the application it runs in.
 */
public class MmpEnvInfo implements IEnvInfo {
    private final Application application;

    public MmpEnvInfo(Application application) {
        this.application = application;
    }

    @Override
    public Context getApplicationContext() {
        return application;
    }
}
