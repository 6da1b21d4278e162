package com.talnenix.latestnews.services;

import app.download.AudioStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one second after an event marked delayed, once the player panel that asked is listening:
 * posts the current track index and playlist size again.
 */
final class AudioDelayedTask implements Runnable {
    final AudioService service;

    AudioDelayedTask(AudioService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.playlist != null) {
            EventBus.getDefault().post(new AudioStateEvent(service.currentIndex, service.playlist.size()));
        }
    }
}
