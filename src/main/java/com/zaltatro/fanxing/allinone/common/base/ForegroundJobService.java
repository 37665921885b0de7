/*
 * A JobService that keeps itself scheduled. Each run logs, schedules the same job again (id 1, at
 * least 10 s later, any network), marks the current run finished and returns false, so runs repeat
 * for as long as the scheduler allows.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

public class ForegroundJobService extends JobService {

    private static final String TAG = "ForegroundJobService";


    @Override
    public void onCreate() {
        FaLogger.debug(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FaLogger.debug(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        FaLogger.debug(TAG, "onStartJob");
        scheduleJob(getApplicationContext());
        // needsReschedule is false and the method returns false, so the system treats the run as
        // done; the next run comes only from the scheduleJob above.
        jobFinished(params, false);
        return false;
    }

    public static void scheduleJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        //开启定时JobService
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context.getPackageName(), ForegroundJobService.class.getName()));
        // 10 * 1000 ms is 10 s. Because the job id is fixed at 1, each schedule replaces any
        // pending job with that id.
        builder.setMinimumLatency(10 * 1000).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        FaLogger.debug(TAG, "onStopJob");
        // Returning true asks the system to reschedule the job after it stops it.
        return true;
    }
}
