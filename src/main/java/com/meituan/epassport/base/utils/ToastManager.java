/*
 * Shows short toast messages through ToastView, either on a view the caller supplies or on an
 * activity's content view. ToastRequest is a chained builder whose showIn resolves the text and
 * hands the request to a lazily created singleton manager. The manager keeps a newest-first list
 * of activity toasts stamped with their show time. When the singleton is built, it registers an
 * application-wide lifecycle callback. That callback replays entries under a second old on each
 * resumed activity and drops older ones.
 */
package com.meituan.epassport.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.ToastView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ToastManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by createInstance. The activity passed on the first call is used only to reach its
     * Application for callback registration.
     */
    public static ToastManager instance;
    /**
     * Newest first, because enqueue inserts at index 0. Only requests without an anchor view are
     * added, and entries are removed only when a lifecycle callback finds them older than 1000 ms.
     */
    public List<ToastRequest> pending;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static ToastManager getInstance(Activity activity) {
        return createInstance(activity);
    }

    public ToastManager(Activity activity) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, redirect, 1716116)) {
            PatchProxy.accessDispatch(args, this, redirect, 1716116);
        } else {
            this.pending = new ArrayList();
            // Requests younger than one second are shown again on the activity that comes to the front.
            this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    ToastRequest toastRequest;
                    // Walks backwards so that remove(i) does not shift entries that are still to
                    // be visited.
                    for (int i = ToastManager.this.pending.size() - 1; i >= 0; --i) {
                        toastRequest = ToastManager.this.pending.get(i);
                        // Example: if a toast is queued at t=0 and another activity resumes at
                        // t=600, the toast shows again there. If the resume comes at t=1200, the
                        // entry is dropped instead. The age is always measured from the enqueue
                        // time, because replays don't reset showTime.
                        if (System.currentTimeMillis() - toastRequest.showTime > 1000L) {
                            ToastManager.this.pending.remove(i);
                        } else if (toastRequest.activityRef == null || toastRequest.activityRef.get() != activity) {
                            // show rebinds activityRef to this activity, so another resume of the
                            // same activity within the window won't show the toast again.
                            ToastManager.show(toastRequest, activity);
                        }
                    }

                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Only prunes expired entries. Requests last shown on the destroyed activity
                    // stay until they age out, and their WeakReference does not keep that activity
                    // reachable.
                    for (int i = ToastManager.this.pending.size() - 1; i >= 0; --i) {
                        ToastRequest toastRequest = ToastManager.this.pending.get(i);
                        if (System.currentTimeMillis() - toastRequest.showTime > 1000L) {
                            ToastManager.this.pending.remove(i);
                        }
                    }

                }
            };
            // Registered on the Application, so it fires for every activity for as long as it
            // stays registered.
            activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    private static ToastManager createInstance(Activity activity) {
        Object[] args = new Object[]{activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 9406195)) {
            return (ToastManager)PatchProxy.accessDispatch(args, (Object)null, redirect, 9406195);
        } else {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both saw null from building two managers.
            if (instance == null) {
                synchronized (ToastManager.class) {
                    if (instance == null) {
                        instance = new ToastManager(activity);
                    }
                }
            }

            return instance;
        }
    }

    private void enqueue(ToastRequest request, Activity activity) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Object[] args = new Object[]{request, activity};
        if (PatchProxy.isSupport(args, this, redirect, 13838544)) {
            PatchProxy.accessDispatch(args, this, redirect, 13838544);
        } else {
            View anchor = request.view;
            // Anchored requests are shown at once and never queued, so they are never replayed on
            // another activity.
            if (anchor != null) {
                showView(request, anchor);
            } else {
                // The timestamp is set before queueing so the lifecycle callbacks can measure the
                // entry's age.
                request.showTime = System.currentTimeMillis();
                this.pending.add(0, request);
                showInActivity(request, activity);
            }

        }
    }

    private static void showView(ToastRequest request, View view) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Object[] args = new Object[]{request, view};
        if (PatchProxy.isSupport(args, (Object)null, redirect, 15109512)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 15109512);
        } else {
            ToastView toastView = new ToastView(view, request.text, request.centered ? 0 : -1);
            // iconRes is read only when hasIcon is true.
            if (request.hasIcon) {
                ImageView icon = new ImageView(view.getContext());
                icon.setImageResource(request.iconRes);
                toastView.setIconView(icon);
            }

            // 81 is bottom, centered horizontally
            if (request.gravity == 0) {
                toastView.setGravity(81);
                toastView.setMargins(0, 0, 0, 200);
            } else {
                // A non-zero gravity is used as given, together with the request's four public
                // margin fields, which default to 0.
                toastView.setGravity(request.gravity);
                toastView.setMargins(request.marginLeft, request.marginRight, request.marginTop, request.marginBottom);
            }

            toastView.show();
        }
    }

    private static void showInActivity(ToastRequest request, Activity activity) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Object[] args = new Object[]{request, activity};
        if (PatchProxy.isSupport(args, (Object)null, redirect, 14515045)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 14515045);
        } else {
            // Holds the activity weakly so a queued request does not keep it reachable.
            // onActivityResumed compares against this reference to skip the activity that already
            // showed the toast.
            request.activityRef = new WeakReference(activity);
            // android.R.id.content is the root of the activity's own layout, and it serves as the
            // anchor view.
            showView(request, activity.findViewById(android.R.id.content));
        }
    }

    public static void enqueueOn(ToastManager manager, ToastRequest request, Activity activity) {
        manager.enqueue(request, activity);
    }

    public static List getPending(ToastManager manager) {
        return manager.pending;
    }

    public static void show(ToastRequest request, Activity activity) {
        showInActivity(request, activity);
    }

    /**
     * A single toast description. Each setter returns this so calls can be chained before showIn.
     */
    public static class ToastRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View view;
        public String text;
        public int textRes;
        public boolean centered;
        public boolean hasIcon;
        public int iconRes;
        public int gravity;
        public int marginLeft;
        public int marginRight;
        public int marginTop;
        public int marginBottom;
        public WeakReference<Activity> activityRef;
        public long showTime;

        public ToastRequest() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 16558595)) {
                PatchProxy.accessDispatch(args, this, redirect, 16558595);
            } else {
                // A textRes of -1 means no string resource, and showIn checks for that before
                // looking one up. gravity stays 0, which selects the default bottom placement in
                // showView.
                this.textRes = -1;
                this.centered = false;
                this.hasIcon = false;
            }
        }

        public ToastRequest setView(View view) {
            this.view = view;
            return this;
        }

        public ToastRequest setText(String text) {
            this.text = text;
            return this;
        }

        public ToastRequest setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void showIn(Activity activity) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Object[] args = new Object[]{activity};
            if (PatchProxy.isSupport(args, this, redirect, 8179806)) {
                PatchProxy.accessDispatch(args, this, redirect, 8179806);
            } else {
                // Explicit text takes priority over textRes. A resource ID that can't be found
                // leaves the text empty, and the check below then drops the request silently.
                if (TextUtils.isEmpty(this.text) && this.textRes != -1) {
                    try {
                        this.text = activity.getResources().getString(this.textRes);
                    } catch (Resources.NotFoundException e) {
                    }
                }

                if (!TextUtils.isEmpty(this.text)) {
                    // The manager singleton is created only when there is text to show, using this
                    // activity for its registration.
                    ToastManager.enqueueOn(ToastManager.getInstance(activity), this, activity);
                }

            }
        }
    }
}
