/*
 * Runs one round of a catch game: a pen hovers at the top of a level and drops after a random
 * delay, and the player taps to close a hand over it. createScene builds the physics world, the
 * TMX level, the sprites and the HUD, then starts the chain playTextReady, playTextGo, preparePen;
 * a scene update handler counts 200 ms ticks and calls launchPen when the drawn count is reached.
 * A tap goes through showHand, which either scores through bingGo and checkImgType or costs a
 * life; the public crashPen also costs a life and drops three physics pieces whose removal brings
 * the next pen. The flags isOver, starting, becatched and ismenushowed gate every step, and
 * GameOver stores the best score and may submit it on a background thread.
 */
package com.welnetia.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.welnetia.base.BaseScene;
import com.welnetia.base.ScoreoID;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.Entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseQuintOut;
import org.andengine.util.modifier.ease.EaseSineInOut;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class GameScene extends BaseScene implements IOnSceneTouchListener {



    /**
     * Used in useScoreCard and sendScoreToServer to check connectivity and pass a score on.
     */
    private ScoreoID scoreoid;
    /**
     * Name of the private SharedPreferences file read by loadPreferences and written by
     * savePreferences.
     */
    private static final String MYPREFS = "catchknifegame";
    /**
     * Collision category bits: MASK is 3, the OR of WALL (1) and OBJECT (2), so fixtures built
     * with it collide with both categories.
     */
    private static final short WALL = 1;
    private static final short OBJECT = 2;
    private static final short MASK = 3;

    /**
     * Physics variable
     */

    public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10f, 0.5f, 0.3f, false, WALL, MASK, (short) 0);
    /**
     * Density 2, elasticity 0.4, friction 0.3, not a sensor, category OBJECT, mask MASK; the pen
     * body in initSprites is built from it.
     */
    public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(2f, 0.4f, 0.3f, false, OBJECT, MASK, (short) 0);
    /**
     * Density 1, elasticity 0.4, friction 0.5, with no category or mask bits given.
     */
    public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.4f, 0.5f, false);
    public FixedStepPhysicsWorld mPhysicsWorld;
    /**
     * A WorldContact built in createScene from the activity and this scene, installed on
     * mPhysicsWorld.
     */
    private ContactListener mContactListener;
    /**
     * Booleans
     */
    private Boolean ismenushowed = false;
    /**
     * Levels
     */
    private int mLevel=0;
    /**
     * Together with mLevel, picks the TMX asset; createScene sets both to 1, giving
     * "tmx/Chapter1/Level1.tmx".
     */
    private int mChapter = 0;
    private ParallaxBackground2d mBackground;
    private TMXTiledMap mTMXTiledMap;
    /**
     * Starts true, so touches, the back key and tick counting do nothing until the Go timer in
     * playTextGo clears it.
     */
    private boolean isOver=true;
    private Sprite boardMenu;
    private Sprite exittMenu;
    private Sprite restartMenu;
    private Entity firstlayer,lastlayer;
    private Sprite mHandOffSprite,mHandonSprite,mHandonTopSprite,mPenSprite;
    /**
     * Invisible child of the closed hand, so it moves with it; showHand tests it against the pen
     * to decide a catch.
     */
    private Rectangle mCatchRectangle;
    /**
     * Static while the pen hovers, dynamic after launchPen, and static again after a catch or a
     * crash.
     */
    private Body mPenBody;
    /**
     * Downward launch speed handed to Box2D in launchPen; it starts at 0, so the first pen falls
     * under gravity alone, and bingGo adds 5 per catch up to 100, e.g. 15 after three catches.
     */
    private float penspeed=0.0f;
    /**
     * Set on a catch so the same pen cannot score twice; preparePen clears it for the next pen.
     */
    private boolean becatched = false;
    /**
     * True while the pen waits to launch: ticks count only then, and the miss branch in showHand
     * needs it.
     */
    private boolean starting = true;
    /**
     * timecount counts 200 ms ticks since preparePen; launch happens when it reaches randomcount.
     */
    private int timecount = 0;
    private int randomcount = 10;
    private Random mRandom;
    private ArrayList<Sprite> mLifes;
    /**
     * Starts at 3; each miss or crash subtracts one and resetlife redraws the coins; reaching 0
     * calls GameOver.
     */
    private int mlife = 3;
    /**
     * Raised by 100 times the rating in checkImgType; playTextReady sets it back to 0.
     */
    private int mScore = 0;
    private int mStage = 1;
    private int jjj=0;
    private Text scoretext;
    /**
     * Wall-clock time in milliseconds of the last counted tick.
     */
    private long mTime;
    private Sprite b1,b2,b3;
    private HUD hud;
    /**
     * mBestScore comes from and goes back to preferences; the three rank scores are only read, to
     * decide in useScoreCard whether to submit.
     */
    private int mBestScore;
    private int r1score,r2score,r3score;
    private Sprite mBesticon;
    private Sprite mImggoodSprite,mImggreatSprite,mImgperfectSprite,mImgohSprite;
    private Text mCountText;
    private Sprite mReady,mGo,mGameover;
    private float camcenterX,camcenterY;
    /**
     * Builds the in-world sprites and the pen body, so mPhysicsWorld and both layers must already
     * exist. lastlayer is attached after firstlayer in createScene, so mHandonTopSprite draws over
     * the pen and the hand in firstlayer.
     */
    private void initSprites()
    {
        mCountText = new Text(ResourcesManager.CAMERA_WIDTH * 0.5f, 900, resourcesManager.bigfont,"Level 1" ,10, ResourcesManager.getInstance().vbom);
        // Additive blending (source alpha, one) at alpha 0.3 keeps the level label faint against
        // the background.
        mCountText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        mCountText.setAlpha(0.3f);
        firstlayer.attachChild(mCountText);
        mHandOffSprite = new Sprite(0, 0, ResourcesManager.getInstance().mHandoffRegion, ResourcesManager.getInstance().vbom);
        mHandOffSprite.setPosition(ResourcesManager.CAMERA_WIDTH * 0.5f+40, 500);
        firstlayer.attachChild(mHandOffSprite);
        // The open hand rocks between -5 and 5 degrees, one second each way; a loop count of -1
        // repeats it forever.
        mHandOffSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new RotationModifier(1, -5, 5,EaseSineInOut.getInstance()), new RotationModifier(1, 5, -5,EaseSineInOut.getInstance()))));
        mHandonSprite = new Sprite(0, 0, ResourcesManager.getInstance().mHandonRegion, ResourcesManager.getInstance().vbom);
        mHandonSprite.setPosition(ResourcesManager.CAMERA_WIDTH * 0.5f+40, 500);
        mHandonSprite.setVisible(false);
        firstlayer.attachChild(mHandonSprite);
        // Placed at local x 155 and half the hand's height, 128 by 120 pixels, in the hand's own
        // coordinates.
        mCatchRectangle = new Rectangle(155, mHandonSprite.getHeight()*0.5f, 128, 120, ResourcesManager.getInstance().vbom);
        mCatchRectangle.setVisible(false);
        mHandonSprite.attachChild(mCatchRectangle);
        mHandonTopSprite = new Sprite(0, 0, ResourcesManager.getInstance().mHandontopRegion, ResourcesManager.getInstance().vbom);
        mHandonTopSprite.setPosition(ResourcesManager.CAMERA_WIDTH * 0.5f+40, 500);
        mHandonTopSprite.setVisible(false);
        lastlayer.attachChild(mHandonTopSprite);
        mPenSprite = new Sprite(0, 0, ResourcesManager.getInstance().mPenRegion, ResourcesManager.getInstance().vbom);
        mPenSprite.setPosition(ResourcesManager.CAMERA_WIDTH * 0.5f, 1200);
        firstlayer.attachChild(mPenSprite);
        resourcesManager.camera.setChaseEntity(mPenSprite);
        HashMap<String, String> userData = new HashMap<String, String>();
        userData.put("type", "pen");
        // The box body matches the sprite's bounds; being static it ignores gravity until
        // launchPen changes its type.
        mPenBody= PhysicsFactory.createBoxBody(mPhysicsWorld, mPenSprite, BodyDef.BodyType.StaticBody,OBJECT_FIXTURE_DEF);
        // Tags the body as type "pen"; the pieces in addExplodePenObject carry "bodyobject"
        // instead.
        mPenBody.setUserData(userData);
        // The connector copies the body's position and rotation onto the sprite each step, so
        // moving the body moves the sprite.
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mPenSprite, mPenBody, true, true));
        // These sprites wait at (1000, 1000) with culling on until showImg or addExplodePenObject
        // moves them into view.
        b1 = new Sprite(1000, 1000, ResourcesManager.getInstance().mB1Region, ResourcesManager.getInstance().vbom);
        b1.setCullingEnabled(true);
        attachChild(b1);
        b2 = new Sprite(1000, 1000, ResourcesManager.getInstance().mB2Region, ResourcesManager.getInstance().vbom);
        b2.setCullingEnabled(true);
        attachChild(b2);
        b3 = new Sprite(1000, 1000, ResourcesManager.getInstance().mB3Region, ResourcesManager.getInstance().vbom);
        b3.setCullingEnabled(true);
        attachChild(b3);
        mImgohSprite = new Sprite(1000, 1000, ResourcesManager.getInstance().mOhRegion, ResourcesManager.getInstance().vbom);
        mImgohSprite.setCullingEnabled(true);
        attachChild(mImgohSprite);
        mImggoodSprite=new Sprite(1000, 1000, ResourcesManager.getInstance().mGoodRegion, ResourcesManager.getInstance().vbom);
        mImggoodSprite.setCullingEnabled(true);
        attachChild(mImggoodSprite);
        mImggreatSprite=new Sprite(1000, 1000, ResourcesManager.getInstance().mGreatRegion, ResourcesManager.getInstance().vbom);
        mImggreatSprite.setCullingEnabled(true);
        attachChild(mImggreatSprite);
        mImgperfectSprite=new Sprite(1000, 1000, ResourcesManager.getInstance().mPerfectRegion, ResourcesManager.getInstance().vbom);
        mImgperfectSprite.setCullingEnabled(true);
        attachChild(mImgperfectSprite);
    }
    /**
     * Readies the next pen only while the game is running; after GameOver or exitGameScene set
     * isOver, calls from pending timers do nothing.
     */
    private void preparePen()
    {      if (!isOver){
    becatched=false;
        mRandom= new Random();
        mHandOffSprite.setVisible(true);
        mHandonSprite.setVisible(false);
        mHandonTopSprite.setVisible(false);
        resourcesManager.camera.setChaseEntity(mPenSprite);
        // The hover moves 10 px along y and back, one second each way, starting from wherever the
        // pen sprite is now, so the pen must already be back at its spawn point.
        mPenSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new MoveModifier(1,mPenSprite.getX(), mPenSprite.getY(),mPenSprite.getX(), mPenSprite.getY()+ 10,EaseSineInOut.getInstance()), new MoveModifier(1,mPenSprite.getX(), mPenSprite.getY()+10,mPenSprite.getX(), mPenSprite.getY(), EaseSineInOut.getInstance()))));
        // Draws 5 to 54 ticks, so the pen launches 1.0 to 10.8 seconds after this call, e.g. 12
        // ticks give 2.4 s.
        randomcount = mRandom.nextInt(50)+5;
        timecount=0;
        starting=true;
      }
    }
    /**
     * Ends the hover and lets physics take over: gravity of -19.6133 plus a starting downward
     * velocity of penspeed.
     */
    private void launchPen()
    {SFXManager.playsFlySound(1f,1f);
        // Clearing starting stops the tick counter and turns off the early-tap miss branch in
        // showHand.
        starting=false;
        mPenSprite.clearEntityModifiers();
        mPenBody.setType(BodyDef.BodyType.DynamicBody);
        final Vector2 velocity = Vector2Pool.obtain(0,-penspeed);
        mPenBody.setLinearVelocity(velocity);
        // The pooled vector goes back to the pool once its values are passed to the body.
        Vector2Pool.recycle(velocity);
    }
    /**
     * Needs hud and mLifes to exist; places three coins at x 380, 420 and 460 (20 + i*40 + 360), y
     * 775.
     */
    private void initLifes()
    {
        for(int i = 0; i < 3; i++) {
            final Sprite lifeSprite = new Sprite(20 + i * 40+360, 725+50, ResourcesManager.getInstance().mCoinRegion, ResourcesManager.getInstance().vbom);
            mLifes.add(lifeSprite);
            hud.attachChild(lifeSprite);
        }
    }
    /**
     * Shows all coins, hides the first 3 - life of them, and pulses the next visible one. For life
     * 2, j is 0: coin 0 hides and coin 1 pulses; for life 1, coins 0 and 1 hide and coin 2 pulses;
     * for 3 or more nothing changes.
     */
    private void resetlife(int life){
        if (life<3)
        {int j = 2-life;
        for(int i = 0; i < 3; i++) {
            mLifes.get(i).setVisible(true);
        }
            for(int i = 0; i < j+1; i++) {
                mLifes.get(i).setVisible(false);
            }
            // At life 0 all three are hidden and j+1 would be 3, past the last index, so the pulse
            // is skipped.
            if (life!=0){
                mLifes.get(j+1).registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.6f,1.0f,1.5f, EaseElasticOut.getInstance()),new ScaleModifier(0.3f,1.5f,1.0f, EaseStrongIn.getInstance())));

            }

        }

    }

    /**
     * Starts a round: score back to 0, scene updates paused, Ready slid in, then after 2 s Go
     * through playTextGo.
     */
    private void playTextReady() {
        mScore=0;
        scoretext.setText("Score:"+String.valueOf(mScore));
        // Ignoring updates freezes the handlers registered on this scene, the physics world and
        // the tick counter, until playTextGo clears it; mReady lives on the HUD, not in this
        // scene.
        setIgnoreUpdate(true);
        mReady.setVisible(true);
        mReady.clearEntityModifiers();
        // Slides from x -512, where createHUD parks it, to the horizontal center in 0.5 s.
        mReady.registerEntityModifier(new MoveModifier(0.5f,-512,mReady.getY(),ResourcesManager.CAMERA_WIDTH * 0.5f,mReady.getY(), EaseStrongOut.getInstance()));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mReady.setVisible(false);
                playTextGo();
            }

        }));


    }

    /**
     * Go grows from 0.6 to 1.8 and fades to 0.4 over 1.1 s; the game starts 1.5 s after this call.
     */
    private void playTextGo() {
        mGo .setVisible(true);
        mGo.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(1.1f,0.6f,1.8f, EaseStrongOut.getInstance()),new AlphaModifier(1.1f,1.0f,0.4f)));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                setIgnoreUpdate(false);
                mGo .setVisible(false);
                // isOver must be false before preparePen, which returns at once otherwise.
                isOver=false;
                preparePen();
            }

        }));


    }
    /**
     * createHUD parks the banner its own height above the top edge; this drops it to the vertical
     * center in 2 s with a bounce.
     */
    private void showGameover() {

        mGameover.clearEntityModifiers();
        mGameover.registerEntityModifier(new MoveModifier(2.0f, mGameover.getX(), mGameover.getY(), mGameover.getX(), (ResourcesManager.CAMERA_HEIGHT * 0.5f), EaseBounceOut.getInstance()));

    }
    /**
     * On a tap, swaps the rocking open hand for the closed pair with an elastic 0.8-to-1 scale,
     * then judges the tap.
     */
    private void showHand() {
        mHandOffSprite.setVisible(false);
        mHandonSprite.setVisible(true);
        mHandonTopSprite.setVisible(true);
        mHandonSprite.clearEntityModifiers();
        mHandonSprite.registerEntityModifier(new ScaleModifier(0.8f, 0.8f, 1f, EaseElasticOut.getInstance()));
        mHandonTopSprite.clearEntityModifiers();
        mHandonTopSprite.registerEntityModifier(new ScaleModifier(0.8f, 0.8f, 1f, EaseElasticOut.getInstance()));
        // Making the body static freezes the caught pen where it overlapped the hand.
        if (mCatchRectangle.collidesWith(mPenSprite) && !becatched)
        {
            becatched = true;
            mPenBody.setType(BodyDef.BodyType.StaticBody);
            bingGo();
        }
        else if (mPenSprite.getY() - mPenSprite.getHeight()*0.5f > mCatchRectangle.getY() + mCatchRectangle.getHeight()*0.5f && starting)
        {
            // Reached when the tap does not catch while the pen still hovers (starting true) and
            // its bottom edge is above the rectangle's top y; a missed tap after launch changes
            // nothing here.
            mlife=mlife-1;
            resetlife(mlife);
            SFXManager.playsWrongSounds(1f,1f);
            if(mlife == 0){
                GameOver();
            }else {
            // Stops the hover and the launch ticks, so the connector puts the pen back at its
            // spawn point and no pen launches before preparePen builds the next one.
            starting=false;
            mPenSprite.clearEntityModifiers();
            resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    preparePen();
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }

            }));

        }
    }
    }
    /**
     * Plays the win sound and shows the rating from checkImgType, which has already added the
     * points shown in the score text. The timer at 2.0 s moves the pen home and the one at 2.2 s
     * calls preparePen, so the hover is built from the spawn point.
     */
    private void bingGo()
    {
        SFXManager.playsWinSound(1f,1f);
        showImg(mHandonSprite.getX()-50,mHandonSprite.getY()+50,checkImgType());
        scoretext.setText("Score: "+ String.valueOf(mScore));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mStage=mStage+1;
                mCountText.setText("Level "+String.valueOf(mStage));
                penspeed=penspeed+5.0f;
                    // With 5 added per catch, the cap of 100 is reached after 20 catches.
                    if (penspeed > 100){penspeed=100.0f;}
                        resourcesManager.camera.setChaseEntity(null);
                // Box2D works in meters, so the spawn point (half the camera width, 1200 px) is
                // divided by the pixel-to-meter ratio.
                final Vector2 newPosition = Vector2Pool.obtain(ResourcesManager.CAMERA_WIDTH * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 1200f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                mPenBody.setTransform(newPosition, 0);
                Vector2Pool.recycle(newPosition);
                resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);


            }

        }));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(2.2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                preparePen();
                resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);

            }

        }));

    }
    @Override
    public SceneManager.SceneType getSceneType() {
        return null;
    }

    /**
     * The world is unregistered from the engine and from this scene, where createScene registered
     * it, and its connectors are cleared before the world is disposed; nulling the field makes a
     * second call skip this block.
     */
    @Override
    public void disposeScene() {
        if(mPhysicsWorld != null) {
            resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
            unregisterUpdateHandler(mPhysicsWorld);
            mPhysicsWorld.clearPhysicsConnectors();
            mPhysicsWorld.dispose();
            mPhysicsWorld = null;
        }
        this.detachChildren();
        this.clearEntityModifiers();
        this.clearUpdateHandlers();
        this.clearTouchAreas();
        this.dispose();
        System.gc();

    }

    @Override
    public void onBackKeyPressed() {
        // Toggles the pause board only during play; while isOver is true the key does nothing.
        if (isOver==false)
        {


            if (ismenushowed){hideMenu();}else{showMenu();}}

    }
    /**
     * Setting isOver first stops touches and ticks; the camera stops following the pen and is
     * centered at (240, 400) before the menu scene is created.
     */
    private void exitGameScene() {
        isOver=true;
        ResourcesManager.getInstance().activity.savePreferences();
        savePreferences();
        hud.setVisible(false);
        resourcesManager.camera.setChaseEntity(null);
        resourcesManager.camera.setCenter(240, 400);
        SceneManager.getInstance().createMenuFromGameScene(engine);
    }
    /**
     * Builds the HUD overlay: life coins, score text, the pause board with exit and restart
     * buttons, the Ready, Go and Game Over banners and the best-record icon, then hands it to the
     * camera.
     */
    private void createHUD() {
        hud = new HUD();
        initLifes();
        scoretext = new Text(0, 725+55, resourcesManager.gamefont, "Score:", 25, vbom);
        // Anchor x 0 makes the score text grow rightward from the left edge.
        scoretext.setAnchorCenterX(0);
        hud.attachChild(scoretext);
        boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
        // The board's center sits half its height below y 0, so it starts just out of view;
        // showMenu raises it by its full height.
        boardMenu.setPosition(boardMenu.getWidth() * 0.5f, -boardMenu.getHeight() * 0.5f);
        hud.attachChild(boardMenu);

        // Both buttons grow to 1.1 on press and act on release, returning true so the event goes
        // no further.
        exittMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    // hideMenu runs first so ismenushowed is false before the scene is left.
                    hideMenu();
                    exitGameScene();
                    ResourcesManager.getInstance().activity.showInterstitialAds();

                }
                return true;
            }
        };


        // Positions are in the board's own coordinates, at a quarter and three quarters of its
        // width, so the buttons travel with it.
        exittMenu.setPosition(boardMenu.getWidth() * .25f, boardMenu.getHeight() * .75f);
        hud.registerTouchArea(exittMenu);

        boardMenu.attachChild(exittMenu);
        restartMenu = new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    resetGame();
                    // nextInt(5) == 1 shows an interstitial on about one restart in five.
                    if (mRandom.nextInt(5)==1){ResourcesManager.getInstance().activity.showInterstitialAds();}
                }
                return true;
            }
        };


        restartMenu.setPosition(boardMenu.getWidth() * .75f, boardMenu.getHeight() * .75f);        hud.registerTouchArea(restartMenu);
        boardMenu.attachChild(restartMenu);
        mReady = new Sprite(-512, 400, ResourcesManager.getInstance().mReadyRegion, vbom);
        hud.attachChild(mReady);
        mGo= new Sprite(240, 400, ResourcesManager.getInstance().mGoRegion, vbom);
        mGo.setVisible(false);
        hud.attachChild(mGo);
        mGameover = new Sprite(0,0, ResourcesManager.getInstance().mGameoverRegion, vbom);
        // Placed its own height above the top edge until showGameover drops it.
        mGameover.setPosition(ResourcesManager.CAMERA_WIDTH*0.5f,ResourcesManager.CAMERA_HEIGHT+mGameover.getHeight());

        hud.attachChild(mGameover);
        mBesticon = new Sprite(0, 0, ResourcesManager.getInstance().mBestrecordRegion, vbom);
        mBesticon.setRotation(30);
        // Parked off view at (1000, 1000) with a 30 degree tilt; useScoreCard moves and scales it.
        mBesticon.setPosition(1000, 1000);
        hud.attachChild(mBesticon);
        resourcesManager.camera.setHUD(hud);

    }

    /**
     * Order matters: preferences, the two layers, the physics world, the TMX level, camera bounds,
     * background, sprites (which need the world), the HUD, the touch listener, physics updates,
     * the contact listener, then the Ready sequence and the tick handler.
     */
    @Override
    public void createScene() {
        resourcesManager.activity.loadInterstitialAds();
        scoreoid=new ScoreoID();
        mLifes = new ArrayList<Sprite>();
        camcenterX = resourcesManager.camera.getCenterX();
        camcenterY = resourcesManager.camera.getCenterY();
        loadPreferences();
        firstlayer = new Entity();
        attachChild(firstlayer);
        lastlayer = new Entity();
        attachChild(lastlayer);
        // 60 fixed steps per second, gravity twice the standard 9.80665 m/s², bodies never sleep,
        // 8 velocity and 3 position iterations.
        mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -19.6133f), false, 8, 3);

        /**
         *
         * Loading and setting up the tmx file
         */
        mChapter = 1;

        mLevel = 1;

        try {
            final TMXLoader tmxLoader = new TMXLoader(ResourcesManager.getInstance().context, ResourcesManager.getInstance().engine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
            mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel + ".tmx");
        } catch (final TMXLoadException e) {
        }
        float mWidth = 0, mHeight = 0;
        /**
         * Attaching the tmx layers
         */
        for (final TMXLayer tmxLayer : mTMXTiledMap.getTMXLayers()) {
            // The map size comes from the first layer only and is passed to every
            // Entities.addEntity call.
            if (mWidth == 0 && mHeight == 0) {
                mWidth = tmxLayer.getWidth();
                mHeight = tmxLayer.getHeight();
            }
            // Each layer is moved from the map into this scene with z-index 8.
            tmxLayer.detachSelf();
            attachChild(tmxLayer);
            tmxLayer.setZIndex(8);
        }

        /**
         * Loading and manage all the entities in file tmx
         */
        for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
            for (final TMXObject object : group.getTMXObjects()) {
                // An object's type defaults to the value of its group's first property, or an
                // empty string, and its own "type" property overrides it.
                String name = "";
                if (group.getTMXObjectGroupProperties().size() > 0)
                    name = group.getTMXObjectGroupProperties().get(0).getValue();
                // Copies every object property into a name-to-value map; with a repeated name the
                // later value wins.
                final HashMap<String, String> properties = new HashMap<String, String>();
                final int size = object.getTMXObjectProperties().size();
                for (int i = 0; i < size; i++) {
                    properties.put(object.getTMXObjectProperties().get(i).getName(), object.getTMXObjectProperties().get(i).getValue());
                }
                if (properties.containsKey("type"))
                    name = properties.get("type");
                Entities.addEntity(ResourcesManager.getInstance().activity, this, object.getX(), object.getY(), object.getWidth(), object.getHeight(), name, mWidth, mHeight, properties);
            }
        }

        // The camera may move over x 0 to CAMERA_WIDTH and y 0 to 1200, the pen's spawn height.
        resourcesManager.camera.setBounds(0, 0, ResourcesManager.CAMERA_WIDTH, 1200);
        resourcesManager.camera.setBoundsEnabled(true);
        createBackground();
        initSprites();
        createHUD();
        this.setOnSceneTouchListener(this);
        registerUpdateHandler(mPhysicsWorld);

        // When the activity's DEBUG flag is set, body outlines are drawn over the scene.
        if (resourcesManager.activity.DEBUG) {
            final DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
            attachChild(debugdraw);
        }
    mContactListener = new WorldContact(resourcesManager.activity,this);
        mPhysicsWorld.setContactListener(mContactListener);

        // mTime is set after starting Ready so tick timing begins here, though ticks count only
        // once Go clears isOver.
        playTextReady();
        mTime = System.currentTimeMillis();
        registerUpdateHandler(new IUpdateHandler() {
            public void reset() {

            }
            public void onUpdate(final float pSecondsElapsed) {
                // The camera is advanced here, and the background's parallax is fed the camera
                // center every frame.
                resourcesManager.camera.onUpdate(pSecondsElapsed);
                mBackground.setParallaxValue(resourcesManager.camera.getCenterX(), resourcesManager.camera.getCenterY());
                // Every 200 ms count one tick; launch the pen once the random tick count is reached
                if (System.currentTimeMillis() - mTime > 200 && !isOver && starting && !ismenushowed){
                    // mTime is reset on each tick, so at most one tick counts per frame, even
                    // after a long frame. Ticks stop while the menu is up, once the pen has
                    // launched and in the wait after a tap that costs a life.
                    mTime = System.currentTimeMillis();
                    timecount=timecount+1;
                    // launchPen clears starting, so the launch happens once per pen; >= also
                    // launches if the count has gone past the target.
                    if (timecount >= randomcount){
                            launchPen();
                    }
                }
            }
        });

    }


    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        // Only a press during play counts; the open hand is visible only between preparePen and
        // the next tap, so each pen takes a single tap.
        if (!isOver){
            if (touchEvent.isActionDown()){
                if (mHandOffSprite.isVisible()){
                    showHand();

                }

            }}
        // Always returns true, so the touch is consumed whether or not it did anything.
        return true;


    }


    private void createBackground() {
        // One background sprite at (240, 600) drawn through the parallax background that the
        // update handler moves each frame.
        mBackground = new ParallaxBackground2d(0, 0, 0);
        mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.0f, -0.28f, new Sprite(240, 600, resourcesManager.mGameBackgroundRegion, ResourcesManager.getInstance().vbom), false, false, true));
        setBackground(mBackground);
        setBackgroundEnabled(true);
    }
    /**
     * isOver is set first so ticks, touches and pending preparePen calls stop; the score card may
     * raise and save the best score, then the banner drops and the board opens unless it is
     * already up.
     */
    public void GameOver() {
        isOver=true;
        savePreferences();
        useScoreCard();
        showGameover();

        if (!ismenushowed){showMenu();}
        ResourcesManager.getInstance().activity.savePreferences();

    }
    /**
     * Resets the counters and flags, saves the activity's preferences and asks SceneManager to
     * load the game scene again.
     */
    public void resetGame() {
        penspeed=0.0f;
        becatched=false;
        mStage=1;
        mlife=3;
        starting=true;
        timecount=0;
        randomcount=10;
        isOver=true;
        mScore=0;
        ResourcesManager.getInstance().activity.savePreferences();
        SceneManager.getInstance().loadGameScene(engine);

    }
    /**
     * The board moves up by its height over 1 s with a bounce; the flag is set at once, while the
     * move is still running.
     */
    private void showMenu() {
        ismenushowed=true;
        boardMenu.registerEntityModifier(new MoveModifier(1f, boardMenu.getX(), boardMenu.getY(), boardMenu.getX(), boardMenu.getY()+boardMenu.getHeight(), EaseBounceOut.getInstance()));

    }
    /**
     * Moves the board down by its height, undoing showMenu, with the flag cleared at once.
     */
    private void hideMenu() {
        ismenushowed=false;
        boardMenu.registerEntityModifier(new MoveModifier(1f, boardMenu.getX(), boardMenu.getY(), boardMenu.getX(), boardMenu.getY()-boardMenu.getHeight(), EaseStrongOut.getInstance()));

    }
    /**
     * Straight-line distance between two points, in whatever units they share; launchBomb passes
     * meters.
     */
    private float getDistance(Vector2 src,Vector2 des)
    {
        return (float)Math.sqrt(
                (des.x-src.x)*(des.x-src.x)+(des.y-src.y)*(des.y-src.y)
        );
    }
    /**
     * Pushes every body in the world with an impulse scaled by how close it is to (pX, pY),
     * converted to meters. Distance is clamped just under r, so strength (r - d) / r lies in (0,
     * 1]: with r 10 and force 50, a body 4 m away gets 0.6 * 50 = 30, one 12 m away is clamped to
     * 9.99 and gets 0.05.
     */
    private void launchBomb(float pX,float pY, int force,float r)
    {  boolean mDoSuction=true;
        final Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
        while(allMyBodies.hasNext()) {
            Body b = allMyBodies.next();
            Vector2 b2TouchPosition = new Vector2(pX/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,pY/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
            Vector2 b2BodyPosition = new Vector2(b.getPosition().x,b.getPosition().y);
            if(mDoSuction){
                float distance = getDistance(b2BodyPosition,b2TouchPosition);
                if(distance > r) {
                    distance = (float) (r - 0.01);
                }
                float strength = (r-distance)/r;
                float impulse = strength * force;
                float angle = (float)Math.atan2(b2TouchPosition.y - b2BodyPosition.y, b2TouchPosition.x - b2BodyPosition.x);
                // The angle points from the body toward the point, and dividing both parts by -1
                // turns the impulse away from the point, outward from the blast.
                b.applyLinearImpulse(new Vector2((float)Math.cos(angle)* impulse/-1,
                        (float)Math.sin(angle)* impulse/-1),b.getPosition(), true);
            }else {
                float distance = getDistance(b2BodyPosition,b2TouchPosition);
                if(distance > r) {
                    distance = (float) (r - 0.01);
                }
                float strength = (r-distance)/r;
                float f=strength * force;
                float angle = (float)Math.atan2(b2BodyPosition.y - b2TouchPosition.y, b2BodyPosition.x - b2TouchPosition.x);
                b.applyLinearImpulse(new Vector2((float)Math.cos(angle)*f/-1,
                        (float)Math.sin(angle)*f),b.getPosition(), true);
            }
        }

    }
    /**
     * Places b1, b2 and b3 in a column 85 px apart going down from (pX, pY), builds each one's
     * body from the shape library by name, and removes each after 3.5 s. The three bodies share
     * one userData map tagged "bodyobject".
     */
    private void addExplodePenObject(float pX,float pY) {
        final float removeDelay = 3.5f;
        final float pieceHeight=85.0f;
        HashMap<String, String> userData = new HashMap<String, String>();
        userData.put("type", "bodyobject");
        b1.setVisible(true);
        b1.setPosition(pX, pY);
        final Body body1 = resourcesManager.physicsEditorShapeLibrary.createBody("b1", b1, mPhysicsWorld);
        body1.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(b1, body1, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(removeDelay, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {

                // The connector is found by sprite; if there is none, no body is destroyed and the
                // sprite stays as it is.
                final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(b1);
                if(facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body1);
                    b1.setVisible(false);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }}
        }));
        b2.setVisible(true);
        b2.setPosition(pX, pY-pieceHeight);
        final Body body2 = resourcesManager.physicsEditorShapeLibrary.createBody("b2", b2, mPhysicsWorld);
        body2.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(b2, body2, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(removeDelay, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {

                final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(b2);
                if(facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body2);
                    b2.setVisible(false);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }}
        }));
        b3.setVisible(true);
        b3.setPosition(pX, pY-(2*pieceHeight));
        final Body body3 = resourcesManager.physicsEditorShapeLibrary.createBody("b3", b3, mPhysicsWorld);
        body3.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(b3, body3, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(removeDelay, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {

                final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(b3);
                if(facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body3);
                    b3.setVisible(false);
                    // The next pen is readied only when the last piece is removed, so pieces clear
                    // before a new pen hovers.
                    preparePen();
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }}
        }));

    }
    public void crashPen()
    {
        // Queued on the update thread so the body changes run between physics steps and not inside
        // a world step that may be running when this is called.
        resourcesManager.activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                SFXManager.playsCrashSound(1f,1f);
                float x=mPenSprite.getX();
                float y=mPenSprite.getY();

                // Rating 0 falls to the default case of showImg, the "oh" image.
                showImg(x, y,0);
                resourcesManager.camera.setChaseEntity(null);
                final Vector2 newPosition = Vector2Pool.obtain(ResourcesManager.CAMERA_WIDTH * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 1200f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                mPenBody.setTransform(newPosition, 0);
                Vector2Pool.recycle(newPosition);
                mPenBody.setType(BodyDef.BodyType.StaticBody);
                // The pen is already back at its static spawn point; pieces appear 85 px above
                // where it was, and the blast centers 148 px below with radius 10 m and force 50.
                addExplodePenObject(x, y+60+25);
                launchBomb(x,y-148,50,10);
                mlife=mlife-1;
                resetlife(mlife);
                // There is no else: with lives left, the removal of the last piece calls
                // preparePen.
                if(mlife == 0){
                    GameOver();
                }

            }
        });

    }
    /**
     * Splits the hand's height into sixteenths from its center y: a pen top within 6 to 10 units
     * scores 3, within 3 to 13 but outside that band scores 2, anything else 1; the score gains
     * rating times 100. With a hand 160 px tall at y 500, a top at 545 is in 530 to 559.99 and
     * adds 200.
     */
    private int checkImgType()
    {int mStatus = 0;
        float handHeight=mHandonSprite.getHeight();
        float handY=mHandonSprite.getY();
        float basedx=handHeight/16;
        float star3x1=handY+6*basedx;
        float star3x2=handY+10*basedx;
        float star2x1=handY+3*basedx;
        float star2x2=handY+13*basedx;
        float penTopY = mPenSprite.getY()+mPenSprite.getHeight()*0.5f;
        if( (penTopY >= star3x1) && ( penTopY <= star3x2)) {
            // Star3
            mStatus = 3;
        }
        else
            if( (penTopY >= star2x1) && ( penTopY < star3x1)) {
                // Star2
                mStatus = 2;
            }
            else
                if( (penTopY > star3x2) && ( penTopY <= star2x2)) {
                    // Star2
                    mStatus = 2;
                }
                else {
                    // Star1
                    mStatus = 1;
                }
        mScore=mScore+mStatus*100;
        return mStatus;
    }
    /**
     * Picks a rating sprite (1 good, 2 great, 3 perfect, anything else oh), raises it 90 px over
     * 1.8 s with an elastic ease, then a 0.1 s move to y -400 to -200 puts it below the camera's
     * bounds.
     */
    private void showImg(float pX,float pY,int pStatus)
    {
        switch (pStatus)
        {
            case 1:
                mImggoodSprite.clearEntityModifiers();
                mImggoodSprite.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1.8f, pX, pY, pX, pY+90 , EaseElasticOut.getInstance()), new MoveModifier(0.1f, pX, -400, pX, -200, EaseStrongIn.getInstance())));
                break;
            case 2:
                mImggreatSprite.clearEntityModifiers();
                mImggreatSprite.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1.8f, pX, pY, pX, pY + 90, EaseElasticOut.getInstance()), new MoveModifier(0.1f, pX, -400, pX, -200, EaseStrongIn.getInstance())));

                break;
            case 3:
                mImgperfectSprite.clearEntityModifiers();
                mImgperfectSprite.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1.8f, pX, pY, pX, pY + 90, EaseElasticOut.getInstance()), new MoveModifier(0.1f, pX, -400, pX, -200, EaseStrongIn.getInstance())));

                break;
            default:
                mImgohSprite.clearEntityModifiers();
                mImgohSprite.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1.8f, pX, pY, pX, pY + 90, EaseElasticOut.getInstance()), new MoveModifier(0.1f, pX, -400, pX, -200, EaseStrongIn.getInstance())));
                break;

        }
    }
    /**
     * Writes only the best score; commit saves synchronously.
     */
    private void savePreferences() {
        SharedPreferences gamePreferences = resourcesManager.context.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = gamePreferences.edit();
        editor.putInt("bestscore", mBestScore);
        editor.commit();
    }
    /**
     * Missing keys read as 0, so a first run starts with a best score of 0.
     */
    private void loadPreferences() {
        SharedPreferences gamePreferences = resourcesManager.context.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
        mBestScore = gamePreferences.getInt("bestscore", 0);
        r1score = gamePreferences.getInt("rank1", 0);
        r2score = gamePreferences.getInt("rank2", 0);
        r3score = gamePreferences.getInt("rank3", 0);
    }
    /**
     * A new best is stored, saved and marked by the icon: a 1.02 s wait, a jump to (350, 725)
     * moving to (360, 725), then a scale from 7 to 1 over 1 s. The network check and the
     * submission run on a new thread, off the update thread.
     */
    public void useScoreCard() {
        if (mScore>mBestScore){
            mBestScore=mScore;
            SFXManager.playsLevelupSound(1f,1f);
            savePreferences();
            mBesticon.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.02f), new MoveModifier(0.01f, 350.0f, 725.0f, 350.0f+10.0f, 725.0f), new ScaleModifier(1, 7.0f, 1.0f,EaseQuintOut.getInstance())));
        }
        scoretext.setText("Score: "+ String.valueOf(mScore));
        if (scoreoid.isHaveInternet(resourcesManager.context)){
            new Thread(new Runnable() {
                public void run() {
                    // The score is sent only if it beats the third rank score and matches neither
                    // of the other two.
                    if ((mScore>r3score)&&((mScore!=r2score))&&((mScore!=r1score))) {
                        sendScoreToServer(mScore);
                    }
                }
            }).start(); }

    }
    /**
     * Checks connectivity again, then passes the score with fixed identifying strings to scoreoid
     * on the calling thread.
     */
    public void sendScoreToServer(int score) {
        if (scoreoid.isHaveInternet(resourcesManager.context)) {
            scoreoid
                    .setGameData("YOUR_API_KEY",
                            "YOUR_GAME_ID",
                            "GAME1",
                            score);
        }
    }
}
