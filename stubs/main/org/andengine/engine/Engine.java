// Stand-in for AndEngine's Engine: update loop on the main looper, touches, no drawing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final ConcurrentLinkedQueue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::onTick;
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    public Engine(EngineOptions pEngineOptions) { mCamera = pEngineOptions.getCamera(); }

    public Camera getCamera() { return mCamera; }
    public void setScene(Scene pScene) { mScene = pScene; }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public MusicManager getMusicManager() { return mMusicManager; }
    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }
    public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

    // Any thread; runs at the start of the next frame.
    public void runOnUpdateThread(Runnable pRunnable) { mUpdateThreadRunnables.add(pRunnable); }

    /**
     * Frames come from a Handler on the main looper every 16 ms, carrying the real elapsed time,
     * so queued runnables, update handlers and touches all run on the main thread. AndEngine's
     * Engine instead runs updates on its own update thread and renders each frame.
     */
    public void start() {
        if (mRunning) return;
        mRunning = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, 16);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void onTick() {
        long now = SystemClock.uptimeMillis(), last = mLastTick;
        mLastTick = now;
        onUpdate((now - last) / 1000f);
        if (mRunning) mHandler.postDelayed(mTick, 16);
    }

    // Runnables queued before this frame, engine handlers (over a copy), the scene, the camera.
    public void onUpdate(float pSecondsElapsed) {
        for (int i = mUpdateThreadRunnables.size(); i > 0; i--) mUpdateThreadRunnables.poll().run();
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(handler)) handler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) mScene.onUpdate(pSecondsElapsed);
        mCamera.onUpdate(pSecondsElapsed);
    }

    // View pixels (y down) -> camera units (y up): the HUD first, then the scene in scene coordinates.
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        float w = mCamera.getWidth(), h = mCamera.getHeight();
        float viewW = pView.getWidth() == 0 ? w : pView.getWidth(), viewH = pView.getHeight() == 0 ? h : pView.getHeight();
        TouchEvent event = TouchEvent.obtain(pMotionEvent.getX() * w / viewW, (viewH - pMotionEvent.getY()) * h / viewH, pMotionEvent.getActionMasked());
        if ((mCamera.getHUD() == null || !mCamera.getHUD().onSceneTouchEvent(event)) && mScene != null) {
            mScene.onSceneTouchEvent(event.copyAt(mCamera.getXMin() + event.getX(), mCamera.getYMin() + event.getY()));
        }
        return true;
    }
}
