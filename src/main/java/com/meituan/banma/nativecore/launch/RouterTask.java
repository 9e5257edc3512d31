package com.meituan.banma.nativecore.launch;

import android.app.Application;

import com.ellenia.aggregator.router.EPassportRouteTable;
import com.meituan.banma.launch.boot.BaseBootTask;
import com.meituan.banma.router.base.RouterHelper;

import java.util.Collections;
import java.util.List;

public class RouterTask extends BaseBootTask {
    @Override
    public void execute(Application application) {
        // The route table is built here and handed to RouterHelper.init; this runs after
        // "RobustTask" as declared below.
        RouterHelper.init(application, EPassportRouteTable.buildRouteTable());
    }

    @Override
    public List<String> dependsOn() {
        return Collections.singletonList("RobustTask");
    }
}
