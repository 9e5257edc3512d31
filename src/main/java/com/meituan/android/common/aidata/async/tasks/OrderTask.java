/*
 * Chains tasks so that finishing one runs its order dependents directly, without a latch.
 * Dependencies that are OrderTasks go into the dependencies and dependents sets, and other task
 * types use the base class's parent and child links. When complete runs, each dependent gets this
 * task's result and errors. It then runs, or, if there are errors, is skipped or forced to finish,
 * depending on orderType.
 */
package com.meituan.android.common.aidata.async.tasks;

import com.meituan.android.common.aidata.async.TaskSet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class OrderTask<K, V> extends DependencyTask<K, V> {
  public Set<OrderTask<K, V>> dependents;
  public Set<OrderTask<K, V>> dependencies;

  @Retention(RetentionPolicy.SOURCE)
  public @interface OrderType {
    // 前置任务失败时仍然触发后续任务执行
    int PARALLEL = 1;
    // 前置任务失败时直接把后续任务标记为已完成
    int EMITTER = 3;
  }

  /**
   * Only PARALLEL and EMITTER are checked; any other value leaves dependents unrun after a
   * failure.
   */
  public int orderType;

  public OrderTask(K taskUniqueId, @OrderType int orderType) {
    super(taskUniqueId);
    this.dependents = new TaskSet<>();
    this.dependencies = new TaskSet<>();
    this.orderType = orderType;
  }

  @Override
  public DependencyTask<K, V> addDependency(DependencyTask<K, V> dependency) {

    if (dependency instanceof OrderTask) {
      OrderTask<K, V> dependency4Order = (OrderTask<K, V>) dependency;
      dependency4Order.dependents.add(this);
      dependencies.add(dependency4Order);
      return this;
    }
    return super.addDependency(dependency);
  }

  public Set<OrderTask<K, V>> getDependencies() {
    return dependencies;
  }

  @Override
  public DependencyTask<K, V> addDependencies(Collection<DependencyTask<K, V>> dependencies) {
    if (dependencies == null || dependencies.size() <= 0) {
      return this;
    }
    List<DependencyTask<K, V>> result = null;
    for (DependencyTask<K, V> dependency : dependencies) {
      if (dependency instanceof OrderTask) {
        OrderTask<K, V> dependency4Order = (OrderTask<K, V>) dependency;
        dependency4Order.dependents.add(this);
        this.dependencies.add(dependency4Order);
      } else {
        if (result == null) {
          result = new ArrayList<>();
        }
        result.add(dependency);
      }
    }
    // Only tasks that are not OrderTasks reach the base wiring; result stays null when all were
    // OrderTasks, and the base method then returns without change.
    return super.addDependencies(result);
  }

  @Override
  public void complete(V result, Exception error) {
    super.complete(result, error);
    if (dependents.isEmpty()) {
      return;
    }
    // The errors include those passed down from predecessors, so one failure upstream makes every
    // later task count as failed.
    boolean success = errors.size() <= 0;
    //dependents就是当前任务执行的后续任务
    for (DependencyTask<K, V> task : dependents) {
      if (task == null) {
        continue;
      }
      passResult(task);
      if (!success && orderType != OrderType.PARALLEL) {
        if (orderType == OrderType.EMITTER) {
          //前置任务失败时，直接把后续任务标记为已完成并触发其完成回调
          task.started = true;
          task.finished = true;
          task.complete(null, null);
        }
        continue;
      }
      //触发下一个任务执行
      task.run();
    }
  }

  private void passResult(DependencyTask<K, V> dependent) {
    // Finished dependents, such as ones forced by an emitter, get no more results or errors.
    if (dependent == null || dependent.finished) {
      return;
    }
    dependent.errors.addAll(errors);
    dependent.putResult(getTaskId(), result);
  }

}
