package com.bririlor.weatherlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririlor.weatherlive.worker.NotificationWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ads.support.aq0;

import p1.n;

import q1.g_2;
import q1.k_2;

/**
 * 设备开机后，重新调度定时通知任务
 */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        aq0.h(context, "context");
        aq0.h(intent, "intent");
        if (aq0.c(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || aq0.c(intent.getAction(), "android.intent.action.LOCKED_BOOT_COMPLETED")) {

            // The application context is used because the receiver's own context is valid only for
            // this call.
            Context applicationContext = context.getApplicationContext();
            aq0.g(applicationContext, "context.applicationContext");
            k_2 workManager = k_2.b(applicationContext);

            // 900000 ms is 15 minutes between runs.
            n request = new n.a_2(NotificationWorker.class, 900000L, TimeUnit.MILLISECONDS).a();
            workManager.getClass();
            // 以唯一名称加入周期任务队列
            new g_2(workManager, "get_weather", 1, Collections.singletonList(request), null).a();
        }
    }
}
