/*
 * Drives the real activity through its screens with taps in screen pixels and back presses, then
 * checks which scene is current. The coordinates are the ones the tests use for the menu's play
 * button and for the game board's Exit and Restart buttons.
 */
package com.welnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.scene.SplashScene;
import com.welnetia.tiledmap.ADboard;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** The scene flow: splash, menu, game, the board's Exit and Restart, the menu's ad board. */
public class FlowTest extends Harness {

    @Test
    public void launchShowsSplashThenMenu() {
        start();
        assertTrue(scene() instanceof SplashScene);
        idle(2.5f);
        assertTrue(scene() instanceof MainMenuScene);
    }

    @Test
    public void playButtonOpensGame() {
        launch();
        tap(360, 510);
        assertTrue(scene() instanceof GameScene);
    }

    @Test
    public void exitFromBoardReturnsToMenuWithInterstitial() {
        launch();
        tap(360, 510);
        idle(4);
        // Counted before leaving, so only the interstitial shown by Exit is measured.
        int shown = InterstitialAd.sShown;
        back();
        tap(120, 575);
        assertTrue(scene() instanceof MainMenuScene);
        assertEquals(shown + 1, InterstitialAd.sShown);
    }

    @Test
    public void exitRightAfterACrashLeavesNoTimerBehind() {
        launch();
        tap(360, 510);
        idle(3.6f);
        GameScene game = (GameScene) scene();
        // Waits until a life is lost, then exits; the four idle seconds afterwards let any game
        // timer fire after the scene is disposed.
        assertTrue(idleUntil(() -> (int) get(game, "mlife") == 2));
        back();
        tap(120, 575);
        idle(4);
        assertTrue(scene() instanceof MainMenuScene);
    }

    @Test
    public void restartGivesFreshGame() {
        launch();
        tap(360, 510);
        idle(4);
        // After this tap the game has lost one life, so the restart has something to reset.
        tap(240, 400);
        GameScene old = (GameScene) scene();
        assertEquals(2, (int) get(old, "mlife"));
        back();
        tap(360, 575);
        GameScene game = (GameScene) scene();
        assertNotSame(old, game);
        assertEquals(0, (int) get(game, "mScore"));
        assertEquals(3, (int) get(game, "mlife"));
        // Every life sprite must be visible again in the new scene.
        for (Sprite coin : Harness.<List<Sprite>>get(game, "mLifes")) {
            assertTrue(coin.isVisible());
        }
    }

    @Test
    public void menuBackSlidesAdBoardInAndTapSendsItBack() {
        launch();
        ADboard board = get(scene(), "mADboard");
        float hidden = board.getY();
        back();
        // 64 is half the board's height, where show() slides it; back's 1.2 s idle outlasts the
        // 0.5 s move.
        assertEquals(64, board.getY(), 0.5f);
        tap(240, 736);
        // One second outlasts the 0.5 s slide back.
        idle(1);
        assertEquals(hidden, board.getY(), 0.5f);
    }
}
