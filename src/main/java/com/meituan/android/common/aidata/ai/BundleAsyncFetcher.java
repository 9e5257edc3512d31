/*
 * Loads one bundle through BundleManager and reports the outcome both to the owning AIDispatcher
 * and to the task's result callback. On success it checks the dispatcher's cacheBundleMap and
 * bundleTaskMap under bundleKey. It either clears a cached entry, waits for a pending task on that
 * key to finish, or delivers at once. Each delivery saves the model under biz, calls handleBundle
 * and then the callback. On failure it calls handleBundle with a null model and then passes the
 * exception to the callback.
 */
package com.meituan.android.common.aidata.ai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.aidata.ai.bundle.BundleManager;
import com.meituan.android.common.aidata.ai.bundle.download.update.BundleUpdate;
import com.meituan.android.common.aidata.ai.bundle.model.BundleModel;
import com.meituan.android.common.aidata.async.tasks.AsyncFetcher;
import com.meituan.android.common.aidata.async.tasks.CompletionListener;
import com.meituan.android.common.aidata.async.tasks.DependencyTask;
import com.meituan.android.common.aidata.async.tasks.ResultCallback;
import com.meituan.android.common.aidata.utils.Logger;

import java.util.List;
import java.util.Map;

/**
 * BundleAsyncFetcher is an implementation of AsyncFetcher interface for bundle. Used for AIDispatcher.
 */
public class BundleAsyncFetcher implements AsyncFetcher<BundleUpdate, BundleModel> {
    private final String biz;
    private final String bundleName;
    private final String bundleVersion;
    private final AIDispatcher dispatcher;
    /**
     * Passed to BundleManager.load and to dispatcher.handleBundle.
     */
    private final BundleUpdate bundleUpdate;
    /**
     * Used only as the lookup key in the dispatcher's cacheBundleMap and bundleTaskMap, which can
     * differ from bundleUpdate.
     */
    private final BundleUpdate bundleKey;

    public BundleAsyncFetcher(AIDispatcher dispatcher,
            String biz,
            String bundleName,
            String bundleVersion,
            BundleUpdate bundleUpdate,
            BundleUpdate bundleKey) {
        this.dispatcher = dispatcher;
        this.biz = biz;
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
        this.bundleUpdate = bundleUpdate;
        this.bundleKey = bundleKey;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void fetch(final DependencyTask<BundleUpdate, BundleModel> task,
            final ResultCallback<BundleModel> resultCallback,
            final long waitTime,
            final boolean taskTimeOut) {
        Logger.info("AIDispatcher", "generate bundle task start, "
                + "biz : " + biz + " ,bundleName : " + bundleName + ", bundleVersion : " + bundleVersion);
        BundleManager.getInstance().load(bundleUpdate, new BundleManager.BundleCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(@NonNull final BundleModel bundleModel) { // invoke after load bundle process finish
                // success: use the cached bundle, wait for a pending bundle task, or finish directly
                if (dispatcher.cacheBundleMap.containsKey(bundleKey)) { // already has a cache
                    // The cached entry is removed through removeBundle, and the model just loaded,
                    // not the cached one, is what gets saved and delivered.
                    dispatcher.removeBundle(bundleKey);
                    notifySuccess(bundleModel);
                } else {
                    DependencyTask bundleTask = dispatcher.bundleTaskMap.get(bundleKey);
                    // Another task is registered for the same key. Delivery waits until that task
                    // completes. Its own result, duration and exceptions are ignored, and only its
                    // map entry is freed.
                    if (bundleTask != null) { // has task in bundleTaskMap
                        bundleTask.addCompletionListener(new CompletionListener<BundleUpdate, BundleModel>() {
                            @Override
                            public void onComplete(Map<BundleUpdate, BundleModel> taskArgument,
                                    BundleModel executeResult,
                                    long duration,
                                    List<Exception> exceptions) {
                                // The entry is freed by the pending task's own id, cast to
                                // BundleUpdate, rather than by bundleKey.
                                dispatcher.removeBundle((BundleUpdate) bundleTask.getTaskId()); // free cache
                                notifySuccess(bundleModel);
                            }
                        });
                    } else {
                        // There is no cached entry and no pending task, so the model is delivered
                        // immediately.
                        notifySuccess(bundleModel);
                    }
                }
            }

            @Override
            public void onFailure(@Nullable BundleUpdate holdingObj, Exception e) {
                // The dispatcher is told first, with a null model, so its bookkeeping for
                // bundleUpdate runs even when no callback is supplied.
                dispatcher.handleBundle(bundleUpdate, null);
                if (resultCallback != null) {
                    resultCallback.onResult(null, e);
                }
            }

            // Delivery runs in a fixed order: save under biz, hand to the dispatcher, then invoke
            // the optional callback with a null exception.
            private void notifySuccess(BundleModel bundleModel) {
                Logger.info("AIDispatcher", "generate bundle task finish with success, "
                        + "biz : " + biz + " ,bundleName : " + bundleName + " ,bundleVersion : " + bundleVersion + " ,taskTimeOut : "
                        + taskTimeOut);

                BundleManager.getInstance().saveBundle(biz, bundleModel);
                dispatcher.handleBundle(bundleUpdate, bundleModel);
                if (resultCallback != null) {
                    resultCallback.onResult(bundleModel, null);
                }
            }
        });
    }
}
