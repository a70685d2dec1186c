/*
 * Checks the menu's three rank texts against the local score server. A fetch fills them from the
 * server's best scores and stores them in preferences; without a network, or with too few scores,
 * the stored or built-in values stay. Each text reads "n) score".
 */
package com.welnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.welnetia.scene.MainMenuScene;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The menu's world ranking from the score server, and its cache. */
public class RankingTest extends Harness {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("catchknifegame", 0);
    }

    private static String rank(int pRank) {
        return Harness.<Text>get(scene(), "rank" + pRank).getText().toString();
    }

    @Test
    public void menuShowsTheServersTopThreeAndCachesThem() throws InterruptedException {
        // Four scores are added; the server's top three are 5000, 4000 and 3000, so 100 is never
        // shown.
        for (int score : new int[] {3000, 100, 5000, 4000}) {
            mServer.add("p" + score, score);
        }
        launch();
        assertTrue(await(() -> rank(3).equals("3) 3000")));
        assertEquals("1) 5000", rank(1));
        assertEquals("2) 4000", rank(2));
        assertTrue(await(() -> prefs().getInt("rank3", 0) == 3000));
        assertEquals(5000, prefs().getInt("rank1", 0));
    }

    @Test
    public void aFetchEndingAfterTheMenuIsLeftLeavesItsTextsAlone() throws InterruptedException {
        mServer.add("p", 5000);
        start();
        assertTrue(idleUntil(() -> scene() instanceof MainMenuScene));
        final Text rank1 = get(scene(), "rank1");
        // Leaves for the game before the fetch ends: the result still reaches preferences, but the
        // old menu's text keeps its value.
        tap(360, 510);
        assertTrue(await(() -> prefs().getInt("rank1", 0) == 5000));
        idle(0.1f);
        assertEquals("1) 2000", rank1.getText().toString());
    }

    @Test
    public void offlineTheCachedRanksStay() throws InterruptedException {
        prefs().edit().putInt("rank1", 700).putInt("rank2", 600).putInt("rank3", 500).commit();
        mServer.add("p", 9000);
        offline();
        launch();
        // Gives any background fetch real time to finish before the texts are read.
        Thread.sleep(300);
        idle(0.1f);
        assertEquals("1) 700", rank(1));
        assertEquals("3) 500", rank(3));
        assertEquals(700, prefs().getInt("rank1", 0));
    }

    @Test
    public void withFewerThanThreeScoresTheOtherRanksKeepTheirCache() throws InterruptedException {
        mServer.add("p", 2500);
        launch();
        assertTrue(await(() -> rank(1).equals("1) 2500")));
        // With no stored ranks, the places the server left empty show 1900 and 1800.
        assertEquals("2) 1900", rank(2));
        assertEquals("3) 1800", rank(3));
    }
}
