/*
 * Shows one splash sprite and ignores back. When the menu replaces the splash, SceneManager calls
 * disposeScene, which detaches and frees the sprite before disposing the scene itself.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene {

    private Sprite mSplash;

    @Override
    public void createScene() {
        mSplash = new Sprite(240, 400, resourcesManager.splash_region, vbom);
        attachChild(mSplash);
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    @Override
    public void disposeScene() {
        mSplash.detachSelf();
        mSplash.dispose();
        dispose();
    }
}
