package com.montysounds.radio;

import android.app.Service;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.IBinder;

/**
 * The playback service the controllers' session token names. It owns the media session they
 * reach, active while the service lives and released when it is destroyed.
 */
public final class SoundsPlaybackService extends Service {
    public MediaSession session;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSession(this, "SoundsPlaybackService");
        session.setActive(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (session != null) {
            session.setActive(false);
            session.release();
            session = null;
        }
        super.onDestroy();
    }
}
