/*
 * Holds the music and sound switches for the whole app in one instance and moves them to and from
 * a private preferences file. init reads them, the setters change memory only, and savePreferences
 * writes them back.
 */
package com.welnetia.base;

import android.content.Context;
import android.content.SharedPreferences;

// The player's music and sound switches, kept in preferences.
public class GameData {

    private static final GameData INSTANCE = new GameData();
    private static final String PREFS = "gamedata";

    private boolean mMusicSwitch = true;
    private boolean mSoundSwitch = true;

    public static GameData getInstance() {
        return INSTANCE;
    }

    // Both switches are on until the player turns them off.
    public void init(final Context pContext) {
        final SharedPreferences settings = pContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mMusicSwitch = settings.getBoolean("music", true);
        mSoundSwitch = settings.getBoolean("sound", true);
    }

    public void savePreferences(final Context pContext) {
        final SharedPreferences.Editor editor = pContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("music", mMusicSwitch);
        editor.putBoolean("sound", mSoundSwitch);
        // commit writes synchronously before it returns, so the values are on disk when the
        // activity's pause handler ends.
        editor.commit();
    }

    public boolean getmMusicSwitch() {
        return mMusicSwitch;
    }

    public boolean getmSoundSwitch() {
        return mSoundSwitch;
    }

    /**
     * Reaches disk only at the next savePreferences.
     */
    public void setmMusicSwitch(final boolean pMusicSwitch) {
        mMusicSwitch = pMusicSwitch;
    }

    public void setmSoundSwitch(final boolean pSoundSwitch) {
        mSoundSwitch = pSoundSwitch;
    }
}
