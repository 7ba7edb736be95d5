/*
 * A single cached owner of three MediaPlayers: looping background music and one-shot clear and
 * finish sounds. The playback methods check the GameSettings sound flag, so a toggle takes effect
 * on the next play call, or for music on updateBackgroundMusic or resume. clearInstance releases
 * all three players and drops the instance, after which getInstance creates fresh players.
 */
package com.quaravio.jellybeans.state;

import android.content.Context;
import android.media.MediaPlayer;

import com.quaravio.jellybeans.R;

public class SoundManager {
    private static SoundManager instance;

    private MediaPlayer bgMusic;
    private MediaPlayer clearSound;
    private MediaPlayer finishSound;

    /**
     * Captured once in the constructor; clearing GameSettings later does not replace this
     * reference.
     */
    private GameSettings settings;

    private SoundManager(Context context) {
        initPlayers(context);

        // Get preferences for sound
        settings = GameSettings.getInstance(context);
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }

        return instance;
    }

    private void initPlayers(Context context) {
        // Create mediaplayers
        bgMusic = MediaPlayer.create(context, R.raw.bgmusic);
        clearSound = MediaPlayer.create(context, R.raw.clear);
        finishSound = MediaPlayer.create(context, R.raw.finish);

        // Configure players
        bgMusic.setLooping(true);
        clearSound.setLooping(false);
        finishSound.setLooping(false);
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.bgMusic.release();
            instance.clearSound.release();
            instance.finishSound.release();
            instance = null;
        }
    }

    /**
     * Call after toggling sound: starts or continues the music when enabled, and pauses it when
     * disabled, keeping its position.
     */
    public void updateBackgroundMusic() {
        if (settings.isSoundEnabled()) {
            bgMusic.start();
        } else if (bgMusic.isPlaying()) {
            bgMusic.pause();
        }
    }

    /**
     * Pauses regardless of the sound flag; a later updateBackgroundMusic or resume continues from
     * the same position.
     */
    public void pauseBackgroundMusic() {
        if (bgMusic.isPlaying()) {
            bgMusic.pause();
        }
    }

    public void playClearSound() {
        if (settings.isSoundEnabled()) {
            clearSound.start();
        }
    }

    public void playFinishSound() {
        if (settings.isSoundEnabled()) {
            finishSound.start();
        }
    }

    /**
     * Pauses and rewinds each player, so that start() plays it again from the beginning.
     */
    public void stopAll() {
        // Only players that are playing get rewound, so music that is already paused keeps its
        // position.
        if (bgMusic.isPlaying()) {
            bgMusic.pause();
            bgMusic.seekTo(0);
        }
        if (clearSound.isPlaying()) {
            clearSound.pause();
            clearSound.seekTo(0);
        }
        if (finishSound.isPlaying()) {
            finishSound.pause();
            finishSound.seekTo(0);
        }
    }

    public void resume() {
        updateBackgroundMusic();
    }
}
