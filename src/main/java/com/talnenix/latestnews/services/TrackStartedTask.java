package com.talnenix.latestnews.services;

import android.os.Build;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

import java.net.URLEncoder;

/**
 * Reports a started track as a visit of its news item (url_AndroidOnlineVisit), like the visit
 * pings of the news cards. Runs off the main thread.
 */
final class TrackStartedTask implements Runnable {
    final AudioService service;
    final String id;

    TrackStartedTask(AudioService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            if (id == null || id.isEmpty()) {
                return;
            }
            String pid = service.getSharedPreferences("com.talnenix.latestnews", 0).getString("PID", null);
            String deviceId = URLEncoder.encode(Build.MANUFACTURER + " - " + Build.DEVICE, "utf-8");
            AppContext.callUrl(service.getString(R.string.url_AndroidOnlineVisit) + "id=" + id + "&device_id=" + deviceId
                    + "&imei=" + AppContext.imei + (pid == null ? "" : "&ProfileID=" + pid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
