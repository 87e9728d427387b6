/*
 * Reacts to either boot broadcast by enqueuing a periodic NotificationWorker job with WorkManager
 * under the unique name "get_weather"; intents with any other action do nothing. With the REPLACE
 * policy, a job already stored under that name is cancelled and swapped for the new one, so
 * receiving both broadcasts still leaves a single job.
 */
package com.bririlor.weatherlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririlor.weatherlive.worker.NotificationWorker;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

/**
 * 设备开机后，重新调度定时通知任务
 */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.LOCKED_BOOT_COMPLETED")) {

            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            WorkManager workManager = WorkManager.getInstance(applicationContext);

            // 900000 ms is 15 minutes, the shortest period WorkManager allows for periodic work;
            // no constraints or initial delay are set.
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationWorker.class, 900000L, TimeUnit.MILLISECONDS).build();
            // 以唯一名称加入周期任务队列
            workManager.enqueueUniquePeriodicWork("get_weather", ExistingPeriodicWorkPolicy.REPLACE, request);
        }
    }
}
