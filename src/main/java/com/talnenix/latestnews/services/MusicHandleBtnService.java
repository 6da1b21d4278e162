/*
 * Turns each start intent into at most one AudioStateEvent on the default EventBus and then stops
 * itself, keeping no state between starts.
 */
package com.talnenix.latestnews.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.download.AudioStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * From API 26 the player notification's buttons start this service with the same actions that
 * AudioReceiverBroadCast gets below 26, and it posts the same AudioStateEvent codes.
 */
public class MusicHandleBtnService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent, a null action or an unknown action posts nothing.
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                // Codes by action: play 0, pause 1, close 2, next 3, previous 4, title 5.
                if (action.equals("akharinkhabar.audioplayer.play")) {
                    EventBus.getDefault().post(new AudioStateEvent(0));
                } else if (action.equals("akharinkhabar.audioplayer.pause")) {
                    EventBus.getDefault().post(new AudioStateEvent(1));
                } else if (action.equals("akharinkhabar.audioplayer.next")) {
                    EventBus.getDefault().post(new AudioStateEvent(3));
                } else if (action.equals("akharinkhabar.audioplayer.previous")) {
                    EventBus.getDefault().post(new AudioStateEvent(4));
                } else if (action.equals("akharinkhabar.audioplayer.title")) {
                    EventBus.getDefault().post(new AudioStateEvent(5));
                } else if (action.equals("akharinkhabar.audioplayer.close")) {
                    EventBus.getDefault().post(new AudioStateEvent(2));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached even after an exception; stopSelf(startId) stops the service only when this is
        // the latest start, so a newer start already queued is not cut off.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
