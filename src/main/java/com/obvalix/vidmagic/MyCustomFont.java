/*
 * At process start, before any activity runs, passes the application with each of the strings
 * DEFAULT, MONOSPACE, SERIF and SANS_SERIF, in that order, to MessagingClient.a.
 */
package com.obvalix.vidmagic;

import common.MessagingClient;

import android.app.Application;

public class MyCustomFont extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        MessagingClient.a(this, "DEFAULT");
        MessagingClient.a(this, "MONOSPACE");
        MessagingClient.a(this, "SERIF");
        MessagingClient.a(this, "SANS_SERIF");
    }
}
