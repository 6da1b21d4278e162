/*
 * Turns audio player notification actions into AudioStateEvent posts on the default EventBus, so
 * whatever subscribes to that bus drives playback. Each known action string maps to one fixed
 * code: play 0, pause 1, close 2, next 3, previous 4, title 5. The becoming-noisy system broadcast
 * and any unknown action post nothing.
 */
package com.talnenix.latestnews.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.download.AudioStateEvent;
import org.greenrobot.eventbus.EventBus;

public class AudioReceiverBroadCast extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // A null action is skipped before any equals call. Exceptions are only printed, so a
            // failed post does not end in a crash here.
            if (intent.getAction() != null && !intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {

                if (intent.getAction().equals("akharinkhabar.audioplayer.play")) {
                    EventBus.getDefault().post(new AudioStateEvent(0));
                } else if (intent.getAction().equals("akharinkhabar.audioplayer.pause")) {
                    EventBus.getDefault().post(new AudioStateEvent(1));
                } else if (intent.getAction().equals("akharinkhabar.audioplayer.next")) {
                    EventBus.getDefault().post(new AudioStateEvent(3));
                } else if (intent.getAction().equals("akharinkhabar.audioplayer.previous")) {
                    EventBus.getDefault().post(new AudioStateEvent(4));
                } else if (intent.getAction().equals("akharinkhabar.audioplayer.title")) {
                    EventBus.getDefault().post(new AudioStateEvent(5));
                } else if (intent.getAction().equals("akharinkhabar.audioplayer.close")) {
                    EventBus.getDefault().post(new AudioStateEvent(2));
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

}
