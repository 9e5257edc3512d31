/*
 * Boot task that fetches the UUID through UuidProvider; HornTask lists it in dependsOn.
 */
package com.ellenia.aggregator.launch;

import android.app.Application;

import com.ellenia.aggregator.utils.UuidProvider;
import com.meituan.banma.launch.boot.BaseBootTask;

public class UuidTask extends BaseBootTask {

    @Override
    public void execute(Application application) {
        UuidProvider.fetchUuid(application);
    }
}
