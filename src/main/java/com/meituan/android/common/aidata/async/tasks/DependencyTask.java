/*
 * Runs one node of a task graph: it waits on a latch sized to its unfinished parents, calls its
 * single fetcher, then stores the result and hands it to its children before notifying completion
 * listeners. addDependency links both sides, filling the parent's children set and this task's
 * parents set, and the latch count is fixed when run first creates it. Each parent, in
 * publishResult, puts its result into the child's results map, copies its errors and counts the
 * child's latch down. The started flag lets run execute at most once, and finished makes late
 * listeners fire at once.
 */
package com.meituan.android.common.aidata.async.tasks;

import android.os.SystemClock;

import com.meituan.android.common.aidata.async.ExceptionList;
import com.meituan.android.common.aidata.async.ResultMap;
import com.meituan.android.common.aidata.config.ConfigManager;
import com.meituan.android.common.aidata.utils.AppUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 依赖任务，有结果返回，有异常通知，有前置依赖，有幂等性限制
 */
public class DependencyTask<K, V> implements ResultCallback<V>, Runnable {
  /**
   * 任务完成回调监听器
   */
  public List<CompletionListener<K, V>> completionListeners;
  /**
   * 后置任务队列，触发当前任务完成后，会回调后置任务
   */
  public Set<DependencyTask<K, V>> children;
  /**
   * 前置任务队列，操作前需要等待前置任务完成，通过下面的 latch 控制
   */
  public Set<DependencyTask<K, V>> parents;
  /**
   * 是否为独立任务
   */
  public boolean detached;
  /**
   * 任务名称，用来标识记录
   */
  public K taskUniqueId;
  /**
   * 任务执行完成标识
   */
  public volatile boolean finished;
  /**
   * 是否已经启动，防止重复执行
   */
  public volatile boolean started;
  /**
   * 同步获取器，与异步获取器互斥
   */
  public SyncFetcher<K, V> syncFetcher;
  /**
   * 异步获取器
   */
  public AsyncFetcher<K, V> asyncFetcher;
  /**
   * 最后执行的返回结果
   */
  public V result;
  /**
   * 所有前置任务的结果
   */
  public Map<K, V> results;
  /**
   * 执行过程中产生的异常信息
   */
  public List<Exception> errors;
  /**
   * 任务发起时的开始时间戳, 取自 elapsedRealtime()
   */
  public long startTime;
  /**
   * 前置任务等待闭锁，当前任务如果有前置依赖，这里会初始化一个，用来计数前置任务完成度
   */
  public CountDownLatch latch;
  /**
   * 依赖任务超时等待时间，单位秒，实际按照配置决定
   */
  public long maxWaitTime = 5;
  /**
   * 每个未完成的前置任务额外等待的时间, 单位秒
   */
  public long waitPerTask = 1;

  /**
   * Each task starts with its own fresh parent-result map and error list; detached is only stored
   * here and read back through isDetached.
   */
  public DependencyTask(K taskUniqueId, boolean detached) {
    this.results = new ResultMap<>();
    this.errors = new ExceptionList<>();
    this.taskUniqueId = taskUniqueId;
    this.detached = detached;
  }

  public DependencyTask(K taskUniqueId) {
    this(taskUniqueId, false);
  }

  public K getTaskId() {
    return taskUniqueId;
  }

  public boolean isDetached() {
    return detached;
  }

  /**
   * Setting one fetcher clears the other, so the last setter wins and fetch never sees both.
   */
  public DependencyTask<K, V> setSyncFetcher(SyncFetcher<K, V> syncFetcher) {
    this.syncFetcher = syncFetcher;
    //有同步fetcher时就不再使用异步的fetcher
    this.asyncFetcher = null;
    return this;
  }

  public DependencyTask<K, V> setAsyncFetcher(AsyncFetcher<K, V> nonBlockingFetcher) {
    this.asyncFetcher = nonBlockingFetcher;
    //有异步fetcher时就忽略同步fetcher
    this.syncFetcher = null;
    return this;
  }

  /**
   * Locked like finish, so a listener is either queued before finish drains the list or sees
   * finished and is called right here; a late call reports the current elapsed time, not
   * startTime.
   */
  public synchronized DependencyTask<K, V> addCompletionListener(CompletionListener<K, V> listener) {
    if (listener == null) {
      return this;
    }
    if (finished) {
      //已完成则直接在这里触发回调
      listener.onComplete(results, result, SystemClock.elapsedRealtime(), errors);
      return this;
    }
    if (completionListeners == null) {
      completionListeners = new ArrayList<>();
    }
    completionListeners.add(listener);
    return this;
  }

  /**
   * 由于CountDownLatch是实例化即确认闭锁计数的，因此这里多个前置的构造，需要提前知道，所以提供了这个方法
   *
   * @param dependency 前置依赖
   */
  public DependencyTask<K, V> addDependency(DependencyTask<K, V> dependency) {
    if (dependency == null) {
      return this;
    }
    // The parent needs this task in its children so publishResult can feed it, and this task needs
    // the parent in parents so initLatch can count it.
    dependency.addChild(this);
    addParent(dependency);
    return this;
  }

  public DependencyTask<K, V> addDependencies(Collection<DependencyTask<K, V>> dependencies) {
    if (dependencies == null || dependencies.size() <= 0) {
      return this;
    }
    for (DependencyTask<K, V> dependency : dependencies) {
      dependency.addChild(this);
    }
    addParents(dependencies);
    return this;
  }

  /**
   * 将给定任务添加到当前任务的后置任务队列
   *
   * @param dependency 后置任务
   */
  private void addChild(DependencyTask<K, V> dependency) {

    if (dependency == null) {
      return;
    }

    //初始化后置任务队列
    if (children == null) {
      children = new HashSet<>();
    }
    // HashSet relies on equals, which compares only task ids, so two tasks with the same id count
    // as one child.
    children.add(dependency);
  }

  public DependencyTask<K, V> addParent(DependencyTask<K, V> dependency) {
    if (dependency == null) {
      return this;
    }
    if (parents == null) {
      parents = new HashSet<>();
    }
    // Parents with equal ids also collapse to one entry, and therefore to one latch count.
    parents.add(dependency);
    return this;
  }

  /**
   * 批量添加前置任务
   */
  private void addParents(Collection<DependencyTask<K, V>> dependencies) {
    if (dependencies != null && dependencies.size() > 0) {
      if (parents == null) {
        parents = new HashSet<>();
      }
      parents.addAll(dependencies);
    }
  }

  public DependencyTask<K, V> setMaxWaitTime(int seconds) {
    this.maxWaitTime = seconds;
    return this;
  }

  public DependencyTask<K, V> setWaitPerTask(int waitPerTask) {
    this.waitPerTask = waitPerTask;
    return this;
  }

  @Override
  public void run() {
    // A finished task never fetches again; finish here only notifies listeners that are still
    // queued.
    if (finished) {
      finish();
      return;
    }

    if (started) {
      return;
    }

    //如果有前置依赖，初始化完成标志位
    synchronized (this) {
      //双判断
      if (started) {
        return;
      }
      // The latch is built under this task's monitor, which publishResult also takes on the child.
      // So a parent finishing now has either already delivered its result, and is left out of the
      // count, or sees the new latch and counts it down.
      started = true;
      //初始化前置任务闭锁
      initLatch();
    }

    //最大等待时长按配置决定
    maxWaitTime = ConfigManager.getInstance().downloadResourceMaxWaitDuration();

    boolean isTimeout = false;

    // With no latch (no parents) or a configured wait of zero or less, the task fetches at once.
    if (latch != null && maxWaitTime > 0) {
      try {
        // Example: a configured 5 s with two pending parents and waitPerTask 1 gives a 7 s wait.
        // If that passes, isTimeout is true and the fetcher still runs, told that it timed out.
        long latchCount = latch.getCount();
        //阻塞当前任务的执行，等前置任务完成
        long waitTime = maxWaitTime + latchCount * waitPerTask;
        // maxWaitTime is positive here, so this needs a negative waitPerTask or an overflowing
        // sum.
        if (waitTime < 0) {
          //等待时长为负时无限等待
          latch.await();
        } else {
          isTimeout = !latch.await(waitTime, TimeUnit.SECONDS);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        // An interrupt is kept as an error, and fetch still runs with isTimeout false.
        errors.add(e);
      }
    }

    fetch(isTimeout);
  }

  public void fetch(boolean isTimeout) {
    if (syncFetcher == null && asyncFetcher == null) {
      //没有获取器时直接完成
      publishResult(result);
      finish();
    } else if (asyncFetcher != null) {
      startTime = SystemClock.elapsedRealtime();
      // The task passes itself as the callback, so it publishes and finishes only when the async
      // fetcher calls complete.
      asyncFetcher.fetch(this, this, startTime, isTimeout);
    } else {
      V result = null;
      Exception target = null;
      try {
        startTime = SystemClock.elapsedRealtime();
        // A thrown exception becomes an error with a null result, and complete runs in both cases.
        result = syncFetcher.fetch(taskUniqueId, startTime, isTimeout);
      } catch (Exception e) {
        target = e;
      }
      complete(result, target);
    }
  }

  @Override
  public void complete(V result, Exception exception) {
    if (exception != null) {
      // The error is recorded before publishing so publishResult copies it into every child.
      errors.add(exception);
    }

    //1. 完成任务结果回调, 包含异常信息
    publishResult(result);

    //2. 标记完成并通知监听器
    finish();
  }

  public void publishResult(V result) {
    this.result = result;
    if (children != null && children.size() > 0) {
      for (DependencyTask<K, V> child : children) {
        // Children already finished are skipped, so they get neither the result nor the errors.
        if (child == null || child.finished) {
          continue;
        }
        child.errors.addAll(errors);
        synchronized (child) {
          // A null result is still stored under this task's id, which is what initLatch checks
          // with containsKey.
          child.putResult(taskUniqueId, result);
          // A child whose latch has not been created yet leaves this parent out when it creates it.
          if (child.latch != null) {
            child.latch.countDown();
          }
        }
      }
    }
  }

  public synchronized void finish() {
    // finished is set only after publishResult has run, so a child that checks it afterwards
    // already has this result.
    finished = true;
    if (completionListeners != null && completionListeners.size() > 0) {
      for (CompletionListener<K, V> listener : completionListeners) {
        listener.onComplete(results, result, startTime == 0 ? SystemClock.elapsedRealtime() : startTime, errors);
      }
      // Clearing the list means a second finish call does not notify the same listener twice.
      completionListeners.clear();
    }
  }

  public void addError(Exception error) {
    errors.add(error);
  }

  public void putResult(K taskId, V result) {
    results.put(taskId, result);
  }

  public Map<K, V> getResults() {
    return results;
  }

  public V getResult() {
    return result;
  }

  public void initLatch() {
    // Only the first call builds a latch, and only when there are parents.
    if (this.latch == null && parents != null && parents.size() > 0) {
      int pending = 0;
      for (DependencyTask<K, V> parent : parents) {
        // Example: of three parents, one is finished and one already delivered a result, so the
        // latch starts at 1.
        if (parent != null && !parent.finished && !results.containsKey(parent.getTaskId())) {
          pending++;
        }
      }
      // If every parent is done, the count is 0 and await returns at once.
      this.latch = new CountDownLatch(pending);
    }
  }

  public Collection<DependencyTask<K, V>> getParents() {
    return parents;
  }

  public Set<DependencyTask<K, V>> getChildren() {
    return children;
  }

  public boolean isFinished() {
    return finished;
  }

  public void setStarted(boolean started) {
    this.started = started;
  }

  /**
   * 任务是否是可执行状态，默认可执行
   */
  public boolean isRunnable() {
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DependencyTask<?, ?> that = (DependencyTask<?, ?>) o;
    // Equality uses only the class and task id, which is what makes the parent and child sets
    // dedupe by id; hashCode matches it.
    return this.getTaskId().equals(that.getTaskId());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getTaskId());
  }

  public String getErrorMessage() {
    return AppUtil.getErrorContent(errors);
  }

  public List<Exception> getErrors() {
    return errors;
  }

  @Override
  public String toString() {
    return "DependencyTask{" +
        "taskUniqueId=" + taskUniqueId +
        '}';
  }
}
