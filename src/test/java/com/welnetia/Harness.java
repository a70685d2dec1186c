/*
 * Base of the flow tests. Each test starts a local score server and the real GameActivity under
 * Robolectric, then advances the main looper's clock to run engine frames. It sends touch and key
 * events as a device would and reads private fields by reflection. The server is stopped after
 * each test.
 */
package com.welnetia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welnetia.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.host.Box2DTestRunner;
import com.welnetia.host.ScoreServer;
import com.welnetia.manager.SceneManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the game as the device would and drives it: frames, taps, keys, private state. */
@RunWith(Box2DTestRunner.class)
public abstract class Harness {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own empty server.
     */
    protected ScoreServer mServer = new ScoreServer();
    protected ActivityController<GameActivity> mController;
    protected GameActivity mActivity;

    /** Starts the score server and the activity; the splash shows. */
    protected void start() {
        try {
            mServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // setup() takes the activity through create, start and resume, which starts the engine and
        // the splash.
        mController = Robolectric.buildActivity(GameActivity.class).setup();
        mActivity = mController.get();
    }

    /** Starts and waits past the splash to the menu. */
    protected void launch() {
        start();
        idle(2.5f);
    }

    protected void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** Runs the engine's frames for the given game seconds. */
    protected void idle(float pSeconds) {
        // Moves Robolectric's main looper clock forward, and the frames and timers due in that
        // span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
    }

    /** Idles frame by frame until the condition holds, at most 15 game seconds. */
    protected boolean idleUntil(java.util.function.BooleanSupplier pCondition) {
        // 1000 steps of 16 ms cap the wait at 16 game seconds.
        for (int i = 0; i < 1000 && !pCondition.getAsBoolean(); i++) {
            idle(0.016f);
        }
        return pCondition.getAsBoolean();
    }

    /** Waits in real time for a background thread's result, letting frames run. */
    protected boolean await(java.util.function.BooleanSupplier pCondition) throws InterruptedException {
        // Background threads run in real time, so each step sleeps 50 ms; 100 steps give about 5
        // s.
        for (int i = 0; i < 100 && !pCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0.016f);
        }
        return pCondition.getAsBoolean();
    }

    /** A tap at screen pixels, origin top left. */
    protected void tap(float pX, float pY) {
        touch(MotionEvent.ACTION_DOWN, pX, pY);
        touch(MotionEvent.ACTION_UP, pX, pY);
        // The short idle lets the engine handle the queued touch.
        idle(0.05f);
    }

    protected void touch(int pAction, float pX, float pY) {
        long now = SystemClock.uptimeMillis();
        // Sent to the render view, where AndEngine turns pixels into scene coordinates.
        mActivity.getRenderSurfaceView().dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, pX, pY, 0));
    }

    protected void back() {
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 1.2 s covers the 0.5 s slides that the back key can start.
        idle(1.2f);
    }

    protected static BaseScene scene() {
        return SceneManager.getInstance().getCurrentScene();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object pObject, String pField) {
        try {
            // A Class argument means a static field, read with a null target.
            Field f = field(pObject instanceof Class ? (Class<?>) pObject : pObject.getClass(), pField);
            f.setAccessible(true);
            return (T) f.get(pObject instanceof Class ? null : pObject);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Object call(Object pObject, String pMethod) {
        try {
            // Finds only methods declared on the object's own class that take no parameters.
            Method m = pObject.getClass().getDeclaredMethod(pMethod);
            m.setAccessible(true);
            return m.invoke(pObject);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> pClass, String pName) throws NoSuchFieldException {
        // Walks up the class chain, so fields of superclasses such as BaseScene are found too.
        for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(pName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(pName);
    }
}
