/*
 * Groups a set of keys into one task whose latch counts keys rather than parent tasks; markKeyDone
 * counts it down for each listed key, and run continues when every key is done or the wait ends.
 */
package com.meituan.android.common.aidata.async.tasks;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 把一批任务组装到一起看成一个整体，支持 Key-Grouped 依赖，即被依赖的任务是一组 key
 */
public class KeyGroupTask<K, V> extends DependencyTask<K, V> {
  /**
   * 如果是提供的固定key集合，会按key数量计数
   * 如果这里为空，完成就只能按照Task依赖的方式来了
   */
  public Set<K> keys;

  public KeyGroupTask(K taskUniqueId, Set<K> keys) {
    this(taskUniqueId, false, keys);
  }

  /**
   * 指定了特定key列表的KeyGroup
   */
  public KeyGroupTask(K taskUniqueId, boolean detached, Set<K> keys) {
    super(taskUniqueId, detached);
    if (keys != null) {
      //按 key 数量初始化闭锁
      latch = new CountDownLatch(keys.size());
    }
    this.keys = keys;
  }

  public boolean containsKey(K key) {
    return keys != null && keys.contains(key);
  }

  public void markKeyDone(K key) {
    if (keys == null || !keys.contains(key)) {
      return;
    }
    // Nothing stops the same key being marked twice, and each call counts down again.
    if (latch != null) {
      latch.countDown();
    }
  }
}
