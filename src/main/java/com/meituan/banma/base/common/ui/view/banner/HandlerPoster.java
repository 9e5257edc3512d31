/*
 * Lets callers post runnables on a handler and later cancel them by the same runnable, although
 * the handler only ever sees a wrapper. post and postDelayed go through wrapTask, which creates a
 * TaskNode holding the runnable and a TaskRunnable wrapper, links the node after the sentinel, and
 * hands the wrapper to the handler. When the wrapper runs, it unlinks its node and then calls the
 * runnable. removeCallbacks instead searches the list for the runnable, unlinks that node and
 * removes its wrapper from the handler queue. Every list edit takes the one lock the poster owns.
 */
package com.meituan.banma.base.common.ui.view.banner;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Posts runnables through a handler while keeping a linked list of the wrappers,
 * so a task can later be removed by the runnable originally passed in.
 */
public class HandlerPoster {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler.Callback callback;
    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the poster. That thread must have a looper, or construction fails.
     */
    public CallbackHandler handler;
    /**
     * Shared by every node, so each insert or unlink goes through one lock. It is reentrant
     * because removeTask calls remove on a node while already holding it.
     */
    public Lock lock;
    /**
     * Head of the list, with a null task. It is never unlinked, and the real nodes follow it
     * newest first.
     */
    @VisibleForTesting
    public TaskNode sentinel;

    /**
     * Passes plain messages to a weakly held Callback and drops them if none is set or it has been
     * collected. Runnables posted through the Handler are run directly by dispatchMessage and
     * never reach handleMessage.
     */
    public static class CallbackHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<Callback> callbackRef;

        public CallbackHandler() {
            Object[] objArr = new Object[0];
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2800862)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2800862);
                return;
            }
            this.callbackRef = null;
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            Object[] objArr = {message};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9929921)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9929921);
                return;
            }
            Callback callback = null;
            if (this.callbackRef != null) {
                callback = this.callbackRef.get();
            }
            if (callback != null) {
                callback.handleMessage(message);
            }
        }
    }

    /**
     * One entry of the doubly linked task list. It holds the caller's runnable strongly, so the
     * runnable stays reachable while the node is linked from the sentinel.
     */
    public static class TaskNode {
        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull
        public Lock lock;
        @Nullable
        public TaskNode next;
        @Nullable
        public TaskNode prev;
        @NonNull
        public Runnable task;
        @NonNull
        public TaskRunnable wrapper;

        public TaskNode(@NonNull Lock lock2, @NonNull Runnable runnable) {
            Object[] objArr = {lock2, runnable};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12967633)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12967633);
                return;
            }
            this.task = runnable;
            this.lock = lock2;
            // The wrapper refers back to the runnable and to this node only weakly, so the handler
            // queue holding the wrapper does not by itself keep either alive.
            this.wrapper = new TaskRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Links taskNode directly after this node. For example, sentinel then A, plus insert(B),
         * gives sentinel, B, A.
         */
        public void insert(@NonNull TaskNode taskNode) {
            Object[] objArr = {taskNode};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3462590)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3462590);
                return;
            }
            this.lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = taskNode;
                }
                taskNode.next = this.next;
                this.next = taskNode;
                taskNode.prev = this;
            } finally {
                this.lock.unlock();
            }
        }

        @Nullable
        public TaskRunnable removeTask(Runnable runnable) {
            Object[] objArr = {runnable};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2313614)) {
                return (TaskRunnable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2313614);
            }
            this.lock.lock();
            try {
                for (TaskNode taskNode = this.next; taskNode != null; taskNode = taskNode.next) {
                    if (taskNode.task == runnable) {
                        TaskRunnable remove = taskNode.remove();
                        return remove;
                    }
                }
                return null;
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Joins the neighbours around this node, then clears its own links. A second call
         * therefore changes nothing and simply returns the wrapper again.
         */
        public TaskRunnable remove() {
            Object[] objArr = new Object[0];
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1803958)) {
                return (TaskRunnable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1803958);
            }
            this.lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                this.prev = null;
                this.next = null;
                return this.wrapper;
            } finally {
                this.lock.unlock();
            }
        }
    }

    public static class TaskRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<TaskNode> nodeRef;
        public WeakReference<Runnable> taskRef;

        public TaskRunnable(WeakReference<Runnable> weakReference, WeakReference<TaskNode> weakReference2) {
            Object[] objArr = {weakReference, weakReference2};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3378964)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3378964);
                return;
            }
            this.taskRef = weakReference;
            this.nodeRef = weakReference2;
        }

        /**
         * Unlinks the node before running the task, so removeCallbacks no longer finds this post
         * once the task runs. If the node or the task has been collected, the matching step is
         * skipped.
         */
        @Override
        public void run() {
            Object[] objArr = new Object[0];
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4774518)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4774518);
                return;
            }
            Runnable runnable = this.taskRef.get();
            TaskNode taskNode = this.nodeRef.get();
            if (taskNode != null) {
                taskNode.remove();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public HandlerPoster() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2541411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2541411);
            return;
        }
        this.lock = new ReentrantLock();
        this.sentinel = new TaskNode(this.lock, null);
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    /**
     * Rejects null before anything is linked or posted. Returns the new node's wrapper, which is
     * the object the handler actually queues.
     */
    private TaskRunnable wrapTask(@NonNull Runnable runnable) {
        Object[] objArr = {runnable};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10511059)) {
            return (TaskRunnable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10511059);
        } else if (runnable != null) {
            TaskNode taskNode = new TaskNode(this.lock, runnable);
            this.sentinel.insert(taskNode);
            return taskNode.wrapper;
        } else {
            throw new NullPointerException("Runnable can't be null");
        }
    }

    public final boolean post(@NonNull Runnable runnable) {
        Object[] objArr = {runnable};
        // Returns Handler.post's result for the wrapper; the node is linked before that call.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9368797) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9368797)).booleanValue() : this.handler.post(wrapTask(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long j) {
        Object[] objArr = {runnable, new Long(j)};
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2076807) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2076807)).booleanValue() : this.handler.postDelayed(wrapTask(runnable), j);
    }

    /**
     * Each call cancels only the newest pending post of runnable. A runnable that already ran or
     * was never posted here is not found, and the handler is left untouched.
     */
    public final void removeCallbacks(Runnable runnable) {
        Object[] objArr = {runnable};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2533130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2533130);
            return;
        }
        TaskRunnable removeTask = this.sentinel.removeTask(runnable);
        if (removeTask != null) {
            this.handler.removeCallbacks(removeTask);
        }
    }
}
