/*
 * Background music player: plays listMusic from mPosition with a MediaPlayer, moves to the next
 * track when one ends, and keeps MusicNotification (and the media session it shows) up to date.
 * MusicPlayerFunction fills the list and starts the service; the notification's buttons and the
 * game's commands call play, pause, next and stop.
 */
package com.rendario.galabasesdk.utils.musicPlayer.core;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationManagerCompat;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {
    /**
     * Static, so the playlist and index can be set before the service exists. mPosition must index
     * into listMusic when a track is played; otherwise get throws, and playCurrent logs it and
     * leaves the state stopped.
     */
    public static final List<Music> listMusic = new ArrayList<>();
    public static int mPosition;

    private MediaPlayer mediaPlayer;
    private MediaSessionCompat mediaSession;
    /**
     * Holds one of PlaybackState's STATE_* values; play and pause decide what to do from it, not
     * from the player.
     */
    private int musicPlayState = PlaybackState.STATE_STOPPED;

    public static class Music {
        private final String title;
        private final String singer;
        private final String album;
        private final String path;

        public Music(String title, String singer, String album, String path) {
            this.title = title;
            this.singer = singer;
            this.album = album;
            this.path = path;
        }

        public String getTitle() {
            return title;
        }

        public String getSinger() {
            return singer;
        }

        public String getAlbum() {
            return album;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, "GalaMusic");
        mediaPlayer = new MediaPlayer();
        // When a track ends, play moves one step forward, so the playlist loops.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                next(1);
            }
        });
        MusicNotification.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command restarts the current track from its beginning, even if it is already
        // playing. START_NOT_STICKY keeps the system from recreating the service after killing it.
        playCurrent();
        return START_NOT_STICKY;
    }

    private void playCurrent() {
        try {
            // reset puts the player back to idle so setDataSource is allowed whatever state it was
            // in. prepare is synchronous and blocks the calling thread until the source is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(listMusic.get(mPosition).path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            musicPlayState = PlaybackState.STATE_PLAYING;
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            musicPlayState = PlaybackState.STATE_STOPPED;
        }
        // Runs on both success and failure, so the notification always shows the new state.
        MusicNotification.update();
    }

    public void play() {
        // Paused resumes where it stopped; stopped reloads the current track; playing does
        // nothing.
        if (musicPlayState == PlaybackState.STATE_PAUSED) {
            mediaPlayer.start();
            musicPlayState = PlaybackState.STATE_PLAYING;
            MusicNotification.update();
        } else if (musicPlayState != PlaybackState.STATE_PLAYING) {
            playCurrent();
        }
    }

    public void pause() {
        if (musicPlayState == PlaybackState.STATE_PLAYING) {
            mediaPlayer.pause();
            musicPlayState = PlaybackState.STATE_PAUSED;
            MusicNotification.update();
        }
    }

    /**
     * step 1 is the next track, -1 the previous one; the list wraps around.
     */
    public void next(int step) {
        // Java's % keeps the dividend's sign, so size is added before the second %. With 3 tracks,
        // position 0 and step -1 give ((-1 % 3) + 3) % 3 = 2, the last track; position 2 and step
        // 1 give (0 + 3) % 3 = 0.
        mPosition = ((mPosition + step) % listMusic.size() + listMusic.size()) % listMusic.size();
        playCurrent();
    }

    public void stop() {
        // stopSelf leads to onDestroy, where the player and session are released.
        stopSelf();
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public int getMusicPlayState() {
        return musicPlayState;
    }

    @Override
    public void onDestroy() {
        // Player and session are released last; after release neither can be used again.
        unregisterReceiver(MusicNotification.commandReceiver);
        NotificationManagerCompat.from(this).cancel(MusicNotification.NOTIFICATION_ID);
        mediaPlayer.release();
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding; the service is only started.
        return null;
    }
}
