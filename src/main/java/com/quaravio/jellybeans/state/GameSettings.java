/*
 * A single cached holder for the sound flag and player name, read from the jelly_beans_pre
 * preferences at construction. Setters and toggleSound change only memory, and save writes both
 * values back. clearInstance makes the next getInstance reread the stored values, dropping any
 * unsaved change.
 */
package com.quaravio.jellybeans.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaravio.jellybeans.R;

public class GameSettings {

    private static GameSettings instance;

    private SharedPreferences prefs;
    private Context context;

    private boolean soundEnabled;
    private String playerName;

    private GameSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("jelly_beans_pre",
                Context.MODE_PRIVATE);

        loadPreferences();
    }

    /**
     * The first caller's context is stored and used to resolve the default player name.
     */
    public static GameSettings getInstance(Context context) {
        if (instance == null) {
            instance = new GameSettings(context);
        }

        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Sound defaults to on, and the name to the highscore_default_name string, when nothing has
     * been saved.
     */
    private void loadPreferences() {
        // Load sound preference
        soundEnabled = prefs.getBoolean("pre_sound", true);
        // Load player name
        playerName = prefs.getString("pre_name",
                context.getString(R.string.highscore_default_name));
    }

    public void save() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("pre_sound", soundEnabled);
        editor.putString("pre_name", playerName);

        // commit writes synchronously before returning.
        editor.commit();
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void toggleSound() {
        soundEnabled = !soundEnabled;
    }

}
