/*
 * Owns the single current scene and every change between splash, menu and game. Each change
 * follows the same order: dispose the scene being left, unload its textures, load the next ones,
 * then build the new scene and make it the engine's scene. The activity reads the current scene
 * back to route the back key.
 */
package com.welnetia.manager;

import com.welnetia.base.BaseScene;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

// Switches scenes: each change disposes the scene it leaves and swaps the textures.
public class SceneManager {

    private static final SceneManager INSTANCE = new SceneManager();

    private BaseScene mCurrentScene;

    public enum SceneType {
        SCENE_SPLASH,
        SCENE_MENU
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public BaseScene getCurrentScene() {
        return mCurrentScene;
    }

    /**
     * createScene runs before the engine shows the scene, so the scene is fully built for its
     * first frame.
     */
    private void setScene(final Engine pEngine, final BaseScene pScene) {
        pScene.createScene();
        pEngine.setScene(pScene);
        mCurrentScene = pScene;
    }

    public void createSplashScene(final OnCreateSceneCallback pOnCreateSceneCallback) {
        ResourcesManager.getInstance().loadSplashScreen();
        // The first scene reaches the engine through the creation callback, not through setScene.
        mCurrentScene = new SplashScene();
        mCurrentScene.createScene();
        pOnCreateSceneCallback.onCreateSceneFinished(mCurrentScene);
    }

    public void createMenuScene() {
        // Assumes the splash is current, since it is the only scene created before this.
        mCurrentScene.disposeScene();
        ResourcesManager.getInstance().unloadSplashScreen();
        ResourcesManager.getInstance().loadMenuResources();
        setScene(ResourcesManager.getInstance().engine, new MainMenuScene());
    }

    // From the menu's play button, or from the game's Restart (game scenes have no type).
    public void loadGameScene(final Engine pEngine) {
        mCurrentScene.disposeScene();
        // Anything that is not the menu is treated as a game scene, as on Restart.
        if (mCurrentScene.getSceneType() == SceneType.SCENE_MENU) {
            ResourcesManager.getInstance().unloadMenuTextures();
        } else {
            leaveGameScene(pEngine);
        }
        ResourcesManager.getInstance().loadGameResources();
        setScene(pEngine, new GameScene());
    }

    // The game's timers sit on the engine and would act on the disposed scene.
    private void leaveGameScene(final Engine pEngine) {
        // Removes every update handler on the engine, not only the game's.
        pEngine.clearUpdateHandlers();
        ResourcesManager.getInstance().unloadGameTextures();
    }

    public void createMenuFromGameScene(final Engine pEngine) {
        mCurrentScene.disposeScene();
        leaveGameScene(pEngine);
        ResourcesManager.getInstance().loadMenuTextures();
        setScene(pEngine, new MainMenuScene());
    }
}
