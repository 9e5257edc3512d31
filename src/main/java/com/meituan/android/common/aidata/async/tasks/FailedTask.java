/*
 * A task failed from the start: it is detached, holds the given exception, and calls each listener
 * at once instead of queueing it.
 */
package com.meituan.android.common.aidata.async.tasks;

import android.os.SystemClock;

/**
 * 已失败的任务，添加完成监听器时立即回调，并带上构造时传入的异常
 */
public class FailedTask<K, V> extends DependencyTask<K, V> {

  public FailedTask(K taskUniqueId, Exception e) {
    super(taskUniqueId, true);
    addError(e);
  }

  @Override
  public DependencyTask<K, V> addCompletionListener(CompletionListener<K, V> listener) {
    if (listener == null) {
      return this;
    }
    listener.onComplete(results, result, SystemClock.elapsedRealtime(), errors);
    return this;
  }

  @Override
  public void run() {
    // Running passes the null result and the error on to children, then marks it finished, without
    // any fetcher.
    publishResult(result);
    finish();
  }
}
