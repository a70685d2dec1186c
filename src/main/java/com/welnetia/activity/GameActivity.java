/*
 * Runs the game under AndEngine. It builds a fixed-portrait engine around a bounded camera,
 * prepares the shared managers, shows the splash and, two seconds later, has SceneManager swap in
 * the main menu. The engine calls options, resources, scene and populate in that order, and each
 * step's callback must be invoked before it moves on. Back keys go to the current scene, pausing
 * saves the sound switches, and the ad helpers hop to the UI thread.
 */
package com.welnetia.activity;

import android.view.KeyEvent;

import com.google.android.gms.ads.InterstitialAd;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;
import org.andengine.ui.activity.BaseGameActivity;

// The game's activity: splash first, the main menu after 2 s.
public class GameActivity extends BaseGameActivity {

    // Draws the physics bodies in the game scene.
    public boolean DEBUG = false;

    /**
     * Kept from the engine options so onCreateResources can pass this same camera to
     * ResourcesManager.
     */
    private ShakeCamera mCamera;
    /**
     * Stays null until loadInterstitialAds has run on the UI thread; showInterstitialAds reads it
     * there.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public EngineOptions onCreateEngineOptions() {
        mCamera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
        // RatioResolutionPolicy keeps the camera's aspect ratio on any screen and leaves bars
        // where the screen's shape differs; true asks for full screen.
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT), mCamera);
    }

    @Override
    public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
        // Must come before anything that reads ResourcesManager, since this hands it the engine,
        // activity, camera and buffer manager.
        ResourcesManager.prepareManager(mEngine, this, mCamera, this, getVertexBufferObjectManager());
        // Creates the music and sounds and reads the saved switches.
        SFXManager.getInstance();
        // The engine waits for this call before it goes on to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
        // SceneManager ends this step by handing the splash to the callback.
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
        // A one-shot timer: the handler removes itself the first time it fires, so the menu is
        // created once, 2 s of engine time after populating.
        mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();
            }
        }));
        // Called at once, not inside the timer, so the splash is on screen while the timer runs.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        // Every back press is consumed and sent to the scene, so the system's default back
        // handling never closes the activity; each scene decides what back does.
        if (pKeyCode == KeyEvent.KEYCODE_BACK) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

    public void savePreferences() {
        GameData.getInstance().savePreferences(this);
    }

    @Override
    public void onPauseGame() {
        // Saving here keeps the switches if the process is killed while in the background.
        savePreferences();
        SFXManager.pauseMusic();
    }

    // Muted music stays silent; the first resume starts it.
    @Override
    public void onResumeGame() {
        SFXManager.resumeMusic();
    }

    // Ads work on the UI thread; the scenes call these from the update thread.
    public void loadInterstitialAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new InterstitialAd(GameActivity.this);
                mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
                mInterstitialAd.loadAd();
            }
        });
    }

    public void showInterstitialAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs loadInterstitialAds to have run first; an ad that is still loading is not
                // shown and the request is dropped.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
}
