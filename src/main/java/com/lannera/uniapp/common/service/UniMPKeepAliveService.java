/*
 * Started service that does no work and refuses binding. START_STICKY asks the system to recreate
 * it after its process is killed, keeping a service running in that process. start is the entry
 * point.
 */
package com.lannera.uniapp.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保持小程序所在进程存活的服务
 */
public class UniMPKeepAliveService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, UniMPKeepAliveService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not used here, so the null intent delivered on a sticky restart is
        // harmless.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service only runs in started mode.
        return null;
    }
}
