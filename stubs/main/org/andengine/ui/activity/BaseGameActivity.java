// Stand-in for AndEngine's BaseGameActivity: engine, touch view, creation steps, no drawing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected View mRenderSurfaceView;

    public abstract EngineOptions onCreateEngineOptions();
    public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;
    public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;
    public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;

    public Engine onCreateEngine(EngineOptions pEngineOptions) { return new Engine(pEngineOptions); }

    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        // A plain View only takes touches here; AndEngine uses a GL render surface view.
        mRenderSurfaceView = new View(this);
        mRenderSurfaceView.setOnTouchListener(mEngine);
        setContentView(mRenderSurfaceView);
        // The creation steps run at once inside onCreate; AndEngine starts them when its GL
        // surface is created.
        onCreateGame(0, null);
    }

    // Step 0: resources, 1: scene (set on the engine), 2: populate, then onGameCreated.
    private void onCreateGame(int pStep, Scene pScene) {
        try {
            if (pStep == 0) {
                onCreateResources(() -> onCreateGame(1, null));
            } else if (pStep == 1) {
                onCreateScene(pNewScene -> {
                    mEngine.setScene(pNewScene);
                    onCreateGame(2, pNewScene);
                });
            } else {
                onPopulateScene(pScene, this::onGameCreated);
            }
        } catch (IOException e) {
            Debug.e(e);
        }
    }

    protected void onResume() {
        super.onResume();
        mEngine.start();
        onResumeGame();
    }

    protected void onPause() {
        super.onPause();
        mEngine.stop();
        onPauseGame();
    }

    public void onGameCreated() {}
    public void onResumeGame() {}
    public void onPauseGame() {}
    public Engine getEngine() { return mEngine; }
    public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
    public FontManager getFontManager() { return mEngine.getFontManager(); }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
    public View getRenderSurfaceView() { return mRenderSurfaceView; }
    public void runOnUpdateThread(Runnable pRunnable) { mEngine.runOnUpdateThread(pRunnable); }
}
