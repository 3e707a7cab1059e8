package com.alrovik.masalabalti.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives SensorService's broadcast from its onDestroy and starts the service again, so the
 * notification polling goes on.
 */
public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(SensorRestarterBroadcastReceiver.class.getSimpleName(), "Service stopped, starting it again");
        context.startService(new Intent(context, SensorService.class));
    }
}
