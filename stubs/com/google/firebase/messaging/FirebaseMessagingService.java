// Stand-in for Firebase's FirebaseMessagingService (plain stand-in: a started intent's extras arrive as a message).
package com.google.firebase.messaging;

import R5.t_2;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** Called with each received message (onMessageReceived). */
    public void c(t_2 remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            c(new t_2(extras));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
