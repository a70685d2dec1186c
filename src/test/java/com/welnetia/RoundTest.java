/*
 * Drives a round from the menu into a game and checks the game scene's private fields by name,
 * using the pen body's type and the pen sprite's position to tell hovering from falling. The pen
 * hovers after play(). Its body turns dynamic when it drops. A tap timed by catchPen catches it
 * and scores, while a tap during the hover, or no tap at all, costs a life. The game-over test
 * chains one catch with three early taps. It then follows the score into the preferences, the
 * score server and the menu's ranking.
 */
package com.welnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;

import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A round: the hovering pen, the drop, the catch and its score, the crash, lives and game over. */
public class RoundTest extends Harness {

    /** From the menu into a game, past Ready and Go: the pen hovers. */
    private GameScene play() {
        launch();
        tap(360, 510);
        idle(3.6f);
        return (GameScene) scene();
    }

    private static boolean dropping(GameScene pGame) {
        // A falling pen has a dynamic body and a hovering one does not, so the body type is the
        // test's signal that a drop is under way.
        return Harness.<Body>get(pGame, "mPenBody").getType() == BodyDef.BodyType.DynamicBody;
    }

    private static float penTop(GameScene pGame) {
        Sprite pen = get(pGame, "mPenSprite");
        // The top is the position plus half the height, so the position is taken as the centre
        // with y growing upward. For example, a 100-high pen at 540 has its top at 590.
        return pen.getY() + pen.getHeight() * 0.5f;
    }

    /** Taps as the falling pen's top passes 590, inside the perfect band of 560..600. */
    private void catchPen(GameScene pGame) {
        // The falling pen's top shrinks frame by frame, so the tap comes on the first frame at or
        // below 590. That stays inside 560..600 as long as one frame's fall is under 30 units.
        assertTrue(idleUntil(() -> dropping(pGame) && penTop(pGame) <= 590));
        tap(240, 400);
    }

    @Test
    public void missedPenCrashesIntoThreePiecesAndCostsALife() {
        GameScene game = play();
        // Clearing the log first means the crash sound asserted below can only come from this
        // miss.
        Sound.PLAYED.clear();
        // No tap is made, so the pen falls past the hand and lives drop from 3 to 2.
        assertTrue(idleUntil(() -> (int) get(game, "mlife") == 2));
        FixedStepPhysicsWorld world = get(game, "mPhysicsWorld");
        for (String piece : new String[] {"b1", "b2", "b3"}) {
            Sprite sprite = get(game, piece);
            assertTrue(sprite.isVisible());
            // Each piece's body is found through the physics connector bound to its sprite. One
            // fixture and a dynamic type per piece show the pen split into three separately
            // falling bodies.
            Body body = world.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite).getBody();
            assertEquals(BodyDef.BodyType.DynamicBody, body.getType());
            assertEquals(1, body.getFixtureList().size);
        }
        assertTrue(Sound.PLAYED.contains("sfx/crash.ogg"));
        // The first life icon is the one hidden after the first lost life.
        assertFalse(Harness.<List<Sprite>>get(game, "mLifes").get(0).isVisible());
        // With two lives left, the round restarts after 3.6 s (starting is true) instead of
        // ending.
        idle(3.6f);
        assertTrue((boolean) get(game, "starting"));
    }

    @Test
    public void tapWhileHoveringCostsALife() {
        GameScene game = play();
        // The tap lands just after the countdown, while the pen still hovers, and costs a life
        // although nothing falls.
        tap(240, 400);
        assertEquals(2, (int) get(game, "mlife"));
        assertFalse(Harness.<List<Sprite>>get(game, "mLifes").get(0).isVisible());
    }

    @Test
    public void tapWithTheLaunchDueHoldsThePenUntilTheNextHover() {
        GameScene game = play();
        // Taps two ticks before the launch, inside the 0.8 s wait for the next pen.
        assertTrue(idleUntil(() -> (int) get(game, "timecount") >= (int) get(game, "randomcount") - 2));
        tap(240, 400);
        // The hand-off sprite shows for the next pen, and the pen still must not be dynamic, so
        // the late tap did not release it.
        assertTrue(idleUntil(() -> Harness.<Sprite>get(game, "mHandOffSprite").isVisible()));
        assertFalse(dropping(game));
    }

    @Test
    public void timedTapCatchesScoresAndRaisesStage() {
        GameScene game = play();
        catchPen(game);
        // A perfect catch gives 3 × 100 = 300 and keeps all 3 lives.
        assertEquals(300, (int) get(game, "mScore"));
        assertEquals(3, (int) get(game, "mlife"));
        // 2.1 s after the catch the stage has moved to 2, the text reads Level 2 and the pen speed
        // is 5.
        idle(2.1f);
        assertEquals(2, (int) get(game, "mStage"));
        assertEquals("Level 2", Harness.<Text>get(game, "mCountText").getText().toString());
        assertEquals(5f, (float) get(game, "penspeed"), 0f);
    }

    @Test
    public void threeLostLivesEndTheGameAndSendTheScore() throws InterruptedException {
        // Three seeded scores let the menu show a ranking. Waiting for "3) 30" makes sure it was
        // fetched before play starts.
        mServer.add("a", 50);
        mServer.add("b", 40);
        mServer.add("c", 30);
        launch();
        assertTrue(await(() -> Harness.<Text>get(scene(), "rank3").getText().toString().equals("3) 30")));
        tap(360, 510);
        idle(3.6f);
        GameScene game = (GameScene) scene();
        // This catch puts 300 on the board, the score that game over must then save and send.
        catchPen(game);
        // Each tap comes as the next pen is prepared, so no pen can drop before its 0.8 s wait ends.
        for (int i = 0; i < 3; i++) {
            assertTrue(idleUntil(() -> Harness.<Sprite>get(game, "mHandOffSprite").isVisible()));
            tap(240, 400);
        }
        assertTrue((boolean) get(game, "isOver"));
        assertTrue((boolean) get(game, "ismenushowed"));
        idle(2);
        // Two seconds after game over, the game-over sprite stands at y 400, within half a unit.
        assertEquals(400, Harness.<Sprite>get(game, "mGameover").getY(), 0.5f);
        // The best score is kept under bestscore in the catchknifegame preferences, and 300
        // replaces the default 0.
        assertEquals(300, RuntimeEnvironment.getApplication().getSharedPreferences("catchknifegame", 0).getInt("bestscore", 0));
        // The test polls until the server has recorded the 300.
        assertTrue(await(() -> mServer.scores().contains(300)));
        // Back on the menu, 300 beats the seeded 50, 40 and 30, so the best text shows it and the
        // ranking's first line becomes "1) 300".
        tap(120, 575);
        MainMenuScene menu = (MainMenuScene) scene();
        assertEquals("Your Best\n 300", Harness.<Text>get(menu, "yourbest").getText().toString());
        assertTrue(await(() -> Harness.<Text>get(menu, "rank1").getText().toString().equals("1) 300")));
    }

    @Test
    public void catchScoresByWhereTheHandHoldsThePen() {
        GameScene game = play();
        Sprite pen = get(game, "mPenSprite");
        // The hand's centre is at 500 and its height 160: 560..600 is perfect, 530..630 great.
        float[][] bands = {{560, 3}, {600, 3}, {530, 2}, {559, 2}, {630, 2}, {601, 2}, {529, 1}, {631, 1}};
        int score = 0;
        for (float[] band : bands) {
            // This is the inverse of penTop, so the top lands exactly on band[0].
            pen.setY(band[0] - pen.getHeight() * 0.5f);
            // checkImgType is called directly with no tap or physics, and the test expects each
            // call to add tier × 100 to mScore.
            assertEquals("pen top " + band[0], (int) band[1], (int) call(game, "checkImgType"));
            score += band[1] * 100;
        }
        // The tiers add up to 3+3+2+2+2+2+1+1 = 16, so mScore must be 1600.
        assertEquals(score, (int) get(game, "mScore"));
    }
}
