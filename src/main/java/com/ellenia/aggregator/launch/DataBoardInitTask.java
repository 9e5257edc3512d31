/*
 * Sets up the storage layer with a reporter and then starts DataBoard for the given application.
 * Of the reporter's four callbacks only report does anything, logging the category under the
 * DataBoardInitTask tag; the other three discard their data. The storage configuration is built
 * and initialised before DataBoard.init is called with false.
 */
package com.ellenia.aggregator.launch;

import android.app.Application;

import com.meituan.android.cipstorage.StorageConfig;
import com.meituan.android.cipstorage.StorageReporter;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class DataBoardInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initDataBoard(Application context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8842705)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8842705);
            return;
        }
        new StorageConfig.Builder().setReporter(new StorageReporter() {
            @Override
            public void reportDouble(String category, String action, double value, Map<String, Object> map, boolean isReal, String adType, String sessionId) {

            }

            @Override
            public void reportRealtime(String category, String action, long eventValue, Map<String, Object> map, boolean isReal) {

            }

            @Override
            public void reportRealtimeWithExtra(String category, String action, long eventValue, Map<String, Object> map, boolean isReal, String adType, String sessionId) {

            }

            @Override
            public void report(String category, String action, long eventValue, Map<String, Object> map) {
                // Only the category is logged; the action, value and map are dropped.
                Logger.log("DataBoardInitTask", category);
            }
        }).build().init(context);
        DataBoard.init(context, false);
    }
}
