/*
 * Builds the main menu scene and keeps a cached top-three world ranking up to date. createScene
 * first loads the cached ranking and the best score from shared preferences. It then builds the
 * background, the faint ranking and best-score texts, a sound toggle, a rocking logo, a pulsing
 * play button and an ad-board HUD. Last, it starts a thread that fetches and parses online scores,
 * copies the first three into the rank fields, and rewrites the rank texts on the engine's update
 * thread. That thread then saves whichever ranking it ends with back to preferences.
 */
package com.welnetia.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.base.PullScoreHandler;
import com.welnetia.base.ScoreEntry;
import com.welnetia.base.ScoreoID;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ADboard;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements
        IOnSceneTouchListener {

    public Sprite logo;
    public Sprite playbutton;
    public AnimatedSprite soundMenu;

    private ADboard mADboard;

    private HUD hud;

    private PullScoreHandler parser;

    private Context context;

    private ScoreoID scoreoid;

    private List<ScoreEntry> scoreEntries;

    /**
     * The top three scores, first read from preferences and then overwritten on the background
     * thread by any scores it fetches.
     */
    private int r1score;
    private int r2score;
    private int r3score;

    private Text rank1;
    private Text rank2;
    private Text rank3;

    private Text yourbest;

    /**
     * Its size (three entries) limits how many fetched scores are copied into the rank fields.
     */
    private ArrayList<Text> mRanks = null;

    /**
     * One preferences file holds the cached ranks and the "bestscore" value read at start-up.
     */
    private static final String MYPREFS = "catchknifegame";

    private int mBestScore;

    @Override
    public void createScene() {
        // Must run before the texts are built so that they show the cached ranking and best score,
        // not zeros.
        loadPreferences();
        context = ResourcesManager.getInstance().context;
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        mRanks = new ArrayList<Text>();
        createBackground();

        // The fifth argument is the text's character capacity, which later setText calls on the
        // same object write into.
        Text tips2 = new Text(120, 360, resourcesManager.menufont,
                "World Ranking:", 20, resourcesManager.vbom);
        // Additive blending at 0.3 alpha draws these labels as faint overlays on the background.
        tips2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        tips2.setAlpha(0.3f);
        attachChild(tips2);

        rank1 = new Text(120, 325, resourcesManager.menufont, "1) "
                + String.valueOf(r1score), 50, resourcesManager.vbom);
        rank1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        rank1.setAlpha(0.3f);
        attachChild(rank1);
        mRanks.add(rank1);

        rank2 = new Text(120, 285, resourcesManager.menufont, "2) "
                + String.valueOf(r2score), 20, resourcesManager.vbom);
        rank2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        rank2.setAlpha(0.3f);
        attachChild(rank2);
        mRanks.add(rank2);

        rank3 = new Text(120, 250, resourcesManager.menufont, "3) "
                + String.valueOf(r3score), 20, resourcesManager.vbom);
        rank3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        rank3.setAlpha(0.3f);
        attachChild(rank3);
        mRanks.add(rank3);

        yourbest = new Text(60, 750, resourcesManager.menufont, "Your Best", 20, resourcesManager.vbom);
        yourbest.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        yourbest.setAlpha(0.3f);
        yourbest.setRotation(-30);
        attachChild(yourbest);
        // Replaces the one-line label with two lines that include the stored best score, within
        // the 20-character capacity.
        yourbest.setText("Your Best\n " + String.valueOf(mBestScore));


        // Tile 0 shows sound on and tile 1 shows sound muted; the current tile is the only record
        // of the toggle's state.
        soundMenu = new AnimatedSprite(0,
                0,
                resourcesManager.soundMenuRegion,
                vbom) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {

                // Acts only on release so that one tap flips the state once; returning true
                // consumes every event in the area.
                if (pSceneTouchEvent.isActionUp()) {
                    // When muting, music is paused before the mute flags are set; when unmuting,
                    // the flags are cleared before playMusic is called.
                    if(getCurrentTileIndex()==0){
                        setCurrentTileIndex(1);
                        SFXManager.pauseMusic();
                        SFXManager.setSoundMuted(true);
                        SFXManager.setMusicMuted(true);
                    }else{
                        setCurrentTileIndex(0);
                        SFXManager.setSoundMuted(false);
                        SFXManager.setMusicMuted(false);
                        SFXManager.playMusic();
                    }
                }
                return true;
            }
        };

        // Subtracts half the sprite's width and height from the camera size, pushing the icon to
        // the corner opposite the origin.
        soundMenu.setPosition(
                (ResourcesManager.CAMERA_WIDTH - soundMenu.getWidth() * 0.5f),
                ResourcesManager.CAMERA_HEIGHT - soundMenu.getHeight() * 0.5f);

        registerTouchArea(soundMenu);

        attachChild(soundMenu);
        // The starting tile follows the saved music switch, so a menu opened with music off shows
        // the muted icon and pauses the music.
        if(!GameData.getInstance().getmMusicSwitch()){
            soundMenu.setCurrentTileIndex(1);
            SFXManager.pauseMusic();
        }else{
            soundMenu.setCurrentTileIndex(0);
        }

        logo = new Sprite(
                240,
                550 + resourcesManager.ShakeBKRegion.getHeight() / 2,
                resourcesManager.ShakeBKRegion, vbom);

        // A count of -1 repeats forever: -2 to 2 degrees in 0.9 s and back gives a 1.8 s rocking
        // cycle.
        logo.registerEntityModifier(new LoopEntityModifier(null, -1, null,
                new SequenceEntityModifier(
                        new RotationModifier(0.9f, -2, 2),
                        new RotationModifier(0.9f, 2, -2)
                )
        ));
        // sortChildren applies the logo's z-index of 9 so it draws above the earlier background.
        logo.setZIndex(9);
        attachChild(logo);
        sortChildren();

        // Scales 1 to 1.02 and back over 2 s in total, repeating forever, for a slow pulse.
        IEntityModifier entityModifier = new LoopEntityModifier(null, -1, null,
                new SequenceEntityModifier(
                        new ScaleModifier(1f, 1f, 1.02f),
                        new ScaleModifier(1f, 1.02f, 1f)
                ));
        playbutton = new Sprite(360, resourcesManager.mPlayButtonRegion.getHeight() / 2 + 250, resourcesManager.mPlayButtonRegion, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp()) {
                    // Leaving the menu goes through SceneManager, which loads the game scene on
                    // the given engine.
                    SceneManager.getInstance().loadGameScene(engine);
                }
                return true;
            }
        };
        playbutton.registerEntityModifier(entityModifier);
        playbutton.setZIndex(9);
        registerTouchArea(playbutton);
        attachChild(playbutton);

        createHUD();

        // The network fetch and parse run off the engine threads so the menu can draw while they
        // wait.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scoreoid = new ScoreoID();
                // Without a connection the fetch is skipped, but the texts are still refreshed and
                // the cached values saved again.
                if (scoreoid.isHaveInternet(context)) {
                    String xml = scoreoid.getScores(
                            "YOUR_SCOREOID_API_KEY",
                            "YOUR_SCOREOID_GAME_ID");
                    try {
                        InputStream is = String2InputStream(xml);
                        parser = new PullScoreHandler();
                        scoreEntries = parser.parse(is);
                        int i = 0;
                        int score = 0;
                        // Entries are taken in list order: with five fetched scores, indexes 0 to
                        // 2 fill r1score to r3score and the rest are passed over. With only one
                        // score, r2score and r3score keep their cached values.
                        for (ScoreEntry scoreEntry : scoreEntries) {
                            if(i<mRanks.size()) {
                                // The cast drops any fraction, so a score of 1523.9 becomes 1523.
                                score = (int) scoreEntry.getScore();
                                switch (i) {
                                    case 0:
                                        r1score = score;
                                        break;
                                    case 1:
                                        r2score = score;
                                        break;
                                    case 2:
                                        r3score = score;
                                        break;
                                }
                                i++;
                            }
                        }
                    } catch (Exception e) {
                        // keep the cached ranking on any failure
                    }
                }
                // Texts change on the update thread, and not once the menu is left and disposed.
                resourcesManager.activity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDisposed()) {
                            rank1.setText("1) " + String.valueOf(r1score));
                            rank2.setText("2) " + String.valueOf(r2score));
                            rank3.setText("3) " + String.valueOf(r3score));
                        }
                    }
                });
                // Runs after the text update has been posted, and persists either the fetched or
                // the cached ranking.
                savePreferences();

            }
        }).start();
    }

    private InputStream String2InputStream(String text) {
        // getBytes uses the platform's default charset to turn the returned XML into the stream
        // the parser reads.
        return new ByteArrayInputStream(text.getBytes());
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Touches anywhere else in the scene are left unhandled; the buttons use their own touch
        // areas.
        return false;
    }

    /**
     * The ad board spans the camera's width and is 128 high. Its negative y places it outside the
     * visible area at first. Because it sits on the HUD, it ignores camera movement, and the
     * camera's HUD is replaced by this one.
     */
    private void createHUD() {
        hud = new HUD();
        mADboard = new ADboard(0, 0, ResourcesManager.CAMERA_WIDTH, 128, vbom);
        mADboard.setPosition(240, -mADboard.getHeight() * 0.5f - 100);
        mADboard.init(hud);
        hud.attachChild(mADboard);

        ResourcesManager.getInstance().camera.setHUD(hud);
    }

    @Override
    public void onBackKeyPressed() {
        // The back key shows the ad board instead of leaving the scene.
        mADboard.show();
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        // removing all game scene objects.
        detachChildren();
        // Modifiers, update handlers and touch areas are cleared before dispose, so nothing keeps
        // acting on the detached entities.
        clearEntityModifiers();
        clearUpdateHandlers();
        clearTouchAreas();

        dispose();
        System.gc();
    }

    private void createBackground() {

        attachChild(new Sprite(240, 400,
                resourcesManager.menu_background_region, vbom));
    }

    private void savePreferences() {
        SharedPreferences settings =
                ResourcesManager.getInstance().context.getSharedPreferences(MYPREFS, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("rank1", r1score);
        editor.putInt("rank2", r2score);
        editor.putInt("rank3", r3score);
        // commit writes synchronously, which is fine here because this runs on the background
        // thread.
        editor.commit();
    }

    private void loadPreferences() {
        SharedPreferences settings = ResourcesManager.getInstance().context.getSharedPreferences(MYPREFS, 0);
        // When nothing has been saved, the ranks default to 2000, 1900 and 1800 and the best score
        // defaults to 0.
        r1score = settings.getInt("rank1", 2000);
        r2score = settings.getInt("rank2", 1900);
        r3score = settings.getInt("rank3", 1800);
        mBestScore = settings.getInt("bestscore", 0);
    }

}
