package com.meituan.banma.im_bz;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's job scheduler keeps the jobs but drops the work of JobIntentService.enqueueWork;
 * this one also keeps each work intent, so that a test can hand it to the service.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ImWorkShadowJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    public static final List<Intent> WORK = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        WORK.add(work.getIntent());
        return super.enqueue(job, work);
    }
}
