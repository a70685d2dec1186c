/*
 * Checks the menu's sound button against the stubbed AndEngine audio. Music state is read from
 * SFXManager's static mMusic and effects from the Sound.PLAYED log. Muting must survive destroying
 * and rebuilding the activity and must silence the game's effects. The music must also follow the
 * activity's pause and resume.
 */
package com.welnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnetia.manager.SFXManager;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The menu's sound button, the effects it switches and the music with the app. */
public class SoundTest extends Harness {

    private static boolean musicPlaying() {
        return Harness.<Music>get(SFXManager.class, "mMusic").isPlaying();
    }

    /**
     * The mute flags are static on SFXManager and outlive the activity, so each test resets them;
     * otherwise a test that ends muted would silence the next one.
     */
    @After
    public void unmute() {
        SFXManager.setSoundMuted(false);
        SFXManager.setMusicMuted(false);
    }

    @Test
    public void soundButtonMutesAndOutlivesARelaunch() {
        launch();
        assertTrue(musicPlaying());
        tap(448, 32);
        assertTrue(SFXManager.isSoundMuted());
        assertFalse(musicPlaying());
        // The activity is destroyed and built anew, so the muted state seen after 2.5 s must come
        // back on launch rather than from the old scene.
        mController.pause().stop().destroy();
        mController = Robolectric.buildActivity(com.welnetia.activity.GameActivity.class).setup();
        mActivity = mController.get();
        idle(2.5f);
        // Tile 1 of the sound button is the muted look and tile 0 the unmuted one.
        assertEquals(1, Harness.<AnimatedSprite>get(scene(), "soundMenu").getCurrentTileIndex());
        assertFalse(musicPlaying());
        tap(448, 32);
        assertEquals(0, Harness.<AnimatedSprite>get(scene(), "soundMenu").getCurrentTileIndex());
        assertTrue(musicPlaying());
    }

    @Test
    public void effectsPlayOnlyWhileSoundsAreOn() {
        launch();
        tap(360, 510);
        idle(3.6f);
        Sound.PLAYED.clear();
        tap(240, 400);
        assertTrue(Sound.PLAYED.contains("sfx/wrong.ogg"));
        // Back and the menu's return button lead to the menu, where the sound button mutes before
        // the second game starts.
        back();
        tap(120, 575);
        tap(448, 32);
        tap(360, 510);
        idle(3.6f);
        Sound.PLAYED.clear();
        tap(240, 400);
        // The early tap still costs a life, which proves it was handled, yet no effect is logged.
        assertEquals(2, (int) get(scene(), "mlife"));
        assertTrue(Sound.PLAYED.isEmpty());
    }

    @Test
    public void musicPausesAndResumesWithTheApp() {
        launch();
        // Music must stop when the activity pauses and play again on resume.
        mController.pause();
        assertFalse(musicPlaying());
        mController.resume();
        assertTrue(musicPlaying());
    }
}
