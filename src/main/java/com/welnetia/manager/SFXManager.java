/*
 * Loads looping background music and eight sound effects from the sfx asset folder, then offers
 * static calls to play them and to mute them. The mute flags live on the single instance, while
 * the Sound and Music objects are static fields set in the constructor. The setters and toggles
 * apply a change at once, by volume for sounds and by pause or play for music, and they store the
 * opposite switch value in GameData. The instance is built when the class first loads, so
 * ResourcesManager.prepareManager must have run before any SFXManager call.
 */
package com.welnetia.manager;

import com.welnetia.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

/**
 * @brief Audio manager for all game
 */
public class SFXManager {
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------

    private static final SFXManager INSTANCE = new SFXManager();

    public static SFXManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both flags start true, and the constructor replaces them from the switches stored in
     * GameData. A flag is true when muted, the inverse of its stored switch.
     */
    public boolean mSoundsMuted = true;
    public boolean mMusicMuted = true;

    //点击声
    private static Sound mClick;

    // ---------------------------------------------
    // SOUNDS
    // ---------------------------------------------
    private static Sound sWrongSounds;

    /**
     * These static fields have no initializer, so the values the constructor assigns while
     * INSTANCE is being initialized are not reset afterwards.
     */
    private static Sound sFlySound;
    private static Sound sWinSound;

    private static Sound sLevelupSound;
    private static Sound sGameoverSound;
    private static Sound sCrashSound;
    private static Sound sScoreCard;


    // ---------------------------------------------
    // MUSIC
    // ---------------------------------------------

    private static Music mMusic;

    // ---------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------

    public SFXManager() {
        // The base path is static factory state and must be set before the music asset is created.
        MusicFactory.setAssetBasePath("sfx/");

        try {
            // If music.mp3 fails to load, the IOException is only logged and mMusic remains unset.
            mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(), ResourcesManager.getInstance().activity, "music.mp3");
            mMusic.setLooping(true);
        } catch (final IOException e) {
            Debug.e(e);
        }


        // Sounds are registered with a SoundManager created here rather than one obtained from the
        // engine.
        final SoundManager soundManager = new SoundManager();
        SoundFactory.setAssetBasePath("sfx/");
        // One try covers all eight sounds. An IOException leaves the failing sound and every later
        // one in this list unset.
        try {
            mClick = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "click.ogg");
            sWrongSounds = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "wrong.ogg");
            sFlySound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "fly.ogg");
            sScoreCard = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "score.ogg");
            sLevelupSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "levelfinish.ogg");
            sGameoverSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "over.ogg");
            sCrashSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "crash.ogg");
            sWinSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "win.ogg");


        } catch (final IOException e) {
            Debug.e(e);
        }

        // GameData is initialized with the context before its switches are read. A switch that is
        // on means the matching flag is false, that is, not muted.
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        if (GameData.getInstance().getmMusicSwitch()) {
            mMusicMuted= false;
        }else {
            mMusicMuted= true;
        }

        if (GameData.getInstance().getmSoundSwitch()){
            mSoundsMuted= false;
        }else {
            mSoundsMuted= true;
        }

    }

    // ---------------------------------------------
    // SOUND FUNCTIONALITY
    // ---------------------------------------------

    private static void setVolumeForAllSounds(final float pVolume) {
        // Applies one volume to all eight sounds. The callers pass 0 when muted and 1 otherwise.
        mClick.setVolume(pVolume);
        sWrongSounds.setVolume(pVolume);
        sFlySound.setVolume(pVolume);
        sGameoverSound.setVolume(pVolume);
        sLevelupSound.setVolume(pVolume);
        sScoreCard.setVolume(pVolume);
        sCrashSound.setVolume(pVolume);
        sWinSound.setVolume(pVolume);

    }


    public static boolean isSoundMuted() {
        return getInstance().mSoundsMuted;
    }


    /**
     * Stores the flag, sets all sound volumes to 0 or 1 to match, and saves the opposite value as
     * the sound switch.
     */
    public static void setSoundMuted(final boolean pMuted) {
        getInstance().mSoundsMuted = pMuted;

        setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);

        GameData.getInstance().setmSoundSwitch(!pMuted);
    }


    /**
     * Returns the new muted state. For example, toggling from unmuted stores true, sets volumes to
     * 0, saves the switch as false and returns true.
     */
    public static boolean toggleSoundMuted() {
        getInstance().mSoundsMuted = !getInstance().mSoundsMuted;

        setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);

        GameData.getInstance().setmSoundSwitch(!getInstance().mSoundsMuted);

        return getInstance().mSoundsMuted;
    }

    // ---------------------------------------------
    // MUSIC FUNCTIONALITY
    // ---------------------------------------------

    public static boolean isMusicMuted() {
        return getInstance().mMusicMuted;
    }

    /**
     * Muting pauses the music and unmuting plays it. The switch saved to GameData is the opposite
     * of pMuted.
     */
    public static void setMusicMuted(final boolean pMuted) {
        getInstance().mMusicMuted = pMuted;

        if (getInstance().mMusicMuted) {
            mMusic.pause();
        } else
            mMusic.play();

        GameData.getInstance().setmMusicSwitch(!pMuted);
    }

    public static boolean toggleMusicMuted() {
        getInstance().mMusicMuted = !getInstance().mMusicMuted;
        if (getInstance().mMusicMuted) {
            mMusic.pause();
        } else
            mMusic.play();
        GameData.getInstance().setmMusicSwitch(!getInstance().mMusicMuted);
        return getInstance().mMusicMuted;
    }


    /**
     * Ignores the mute flag, unlike resumeMusic.
     */
    public static void playMusic() {
        mMusic.play();
    }


    public static void pauseMusic() {
        mMusic.pause();
    }


    public static void resumeMusic() {
        // Resumes only when music is not muted, so a muted track stays paused.
        if (!isMusicMuted()) {
            mMusic.resume();
        }
    }


    /**
     * Reads and writes the music volume directly. This is independent of the mute flag, which
     * pauses the music instead.
     */
    public static float getMusicVolume() {
        return mMusic.getVolume();
    }


    public static void setMusicVolume(final float pVolume) {
        mMusic.setVolume(pVolume);
    }


    // ***********  ----  Sound Effect Functions  ----  ***********

    public static void playClick(final float pRate, final float pVolume) {
        // Every play wrapper passes its own sound to playSound, so the mute check and the rate and
        // volume all apply at that point.
        playSound(mClick, pRate, pVolume);
    }

    public static void playsWrongSounds(final float pRate, final float pVolume) {
        playSound(sWrongSounds, pRate, pVolume);
    }

    public static void playsFlySound(final float pRate, final float pVolume) {
        playSound(sFlySound, pRate, pVolume);
    }

    public static void playsGameoverSound(final float pRate, final float pVolume) {
        playSound(sGameoverSound, pRate, pVolume);
    }

    public static void playsCrashSound(final float pRate, final float pVolume) {
        playSound(sCrashSound, pRate, pVolume);
    }
    public static void playsWinSound(final float pRate, final float pVolume) {
        playSound(sWinSound, pRate, pVolume);
    }

    public static void playsLevelupSound(final float pRate, final float pVolume) {
        playSound(sLevelupSound, pRate, pVolume);
    }


    /**
     * When sounds are muted this does nothing. pVolume sets the volume of both channels, and
     * pRate sets the playback speed, where 1 is normal.
     */
    private static void playSound(final Sound pSound, final float pRate, final float pVolume) {
        if (!isSoundMuted()) {
            // Because volume is set on every play, the pVolume given here replaces the 0 or 1 that
            // setVolumeForAllSounds stored.
            pSound.setRate(pRate);
            pSound.setVolume(pVolume);
            pSound.play();
        }
    }

}
