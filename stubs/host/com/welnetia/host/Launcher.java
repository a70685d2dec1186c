// Stand-in for the device: runs GameActivity under Robolectric in real time, follows the -Dplay
// command file as lines are appended, and prints the screen after each command.
package com.welnetia.host;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.welnetia.activity.GameActivity;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(Box2DTestRunner.class)
public class Launcher {

    private static final long FRAME_MS = 16;

    private ActivityController<GameActivity> mController;

    @Test
    public void play() throws Exception {
        final String path = System.getProperty("play");
        if (path == null) {
            throw new IllegalArgumentException("run with -Dplay=<command file>");
        }
        new File(path).createNewFile();
        final ScoreServer server = new ScoreServer();
        server.start();
        launch();
        print("start");
        try (Reader in = new FileReader(path)) {
            final StringBuilder line = new StringBuilder();
            while (true) {
                final int c = in.read();
                if (c < 0) {
                    // At the end of the file: the game runs on while the player types.
                    run(FRAME_MS);
                } else if (c != '\n') {
                    line.append((char) c);
                } else {
                    final String command = line.toString().trim();
                    line.setLength(0);
                    if (command.isEmpty() || command.startsWith("#")) {
                        continue;
                    }
                    try {
                        if (!command(command.split("\\s+"))) {
                            break;
                        }
                    } catch (final NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        System.out.println("? bad command: " + command);
                        continue;
                    }
                    print(command);
                }
            }
        } finally {
            mController.pause().stop().destroy();
            server.stop();
        }
    }

    private void launch() throws InterruptedException {
        mController = Robolectric.buildActivity(GameActivity.class).setup();
        run(FRAME_MS);
    }

    // Runs the game for pMillis of real time, one frame at a time.
    private void run(final long pMillis) throws InterruptedException {
        for (long t = 0; t < pMillis; t += FRAME_MS) {
            // Robolectric's main looper moves its clock only when idled. So each pass moves it on
            // by exactly one 16 ms step, and the sleep keeps that step level with wall time,
            // whereas a device's clock runs on by itself.
            shadowOf(Looper.getMainLooper()).idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
            Thread.sleep(FRAME_MS);
        }
    }

    // Carries out one command; false on quit.
    private boolean command(final String[] pArgs) throws InterruptedException {
        switch (pArgs[0]) {
            case "wait":
                run((long) (Float.parseFloat(pArgs[1]) * 1000));
                break;
            case "tap":
                touch(MotionEvent.ACTION_DOWN, pArgs);
                run(3 * FRAME_MS);
                touch(MotionEvent.ACTION_UP, pArgs);
                run(FRAME_MS);
                break;
            case "back":
                mController.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                mController.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                run(FRAME_MS);
                break;
            case "pause":
                mController.pause();
                break;
            case "resume":
                mController.resume();
                run(FRAME_MS);
                break;
            case "relaunch":
                mController.pause().stop().destroy();
                launch();
                break;
            case "offline":
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                        .setActiveNetworkInfo(null);
                break;
            case "quit":
                return false;
            default:
                throw new NumberFormatException(pArgs[0]);
        }
        return true;
    }

    // A touch at screen pixels (origin top left) on the engine's render view.
    private void touch(final int pAction, final String[] pArgs) {
        final View view = mController.get().getRenderSurfaceView();
        final int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Down time and event time are both taken afresh for each event, so a tap's ACTION_UP
        // reports its own moment as down time, unlike Android, where an up event carries the time
        // of the ACTION_DOWN that began the gesture.
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, pAction,
                Float.parseFloat(pArgs[1]) - at[0], Float.parseFloat(pArgs[2]) - at[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void print(final String pCommand) throws Exception {
        final Scene scene = SceneManager.getInstance().getCurrentScene();
        final Camera camera = mController.get().getEngine().getCamera();
        System.out.println("> " + pCommand + "\nscene " + scene.getClass().getSimpleName()
                + ", camera centre " + Math.round(camera.getCenterX()) + "," + Math.round(camera.getCenterY()));
        walk(scene, "");
        if (camera.getHUD() != null) {
            walk(camera.getHUD(), "hud ");
        }
        final Field field = SFXManager.class.getDeclaredField("mMusic");
        field.setAccessible(true);
        final Music music = (Music) field.get(null);
        final List<String> sounds = new ArrayList<String>();
        synchronized (Sound.PLAYED) {
            sounds.addAll(Sound.PLAYED);
            Sound.PLAYED.clear();
        }
        System.out.println("music " + (music.isPlaying() ? "playing" : "stopped")
                + ", sounds " + sounds + ", ads shown " + InterstitialAd.sShown);
    }

    // Prints the visible texts, sprites and rectangles under pEntity.
    private void walk(final IEntity pEntity, final String pWhere) {
        if (!pEntity.isVisible()) {
            return;
        }
        final float[] c = pEntity.getSceneCenterCoordinates();
        final String at = pWhere + Math.round(c[0]) + "," + Math.round(c[1]) + " ";
        if (pEntity instanceof Text) {
            System.out.println("  text " + at + "\"" + ((Text) pEntity).getText().toString().replace("\n", "\\n") + "\"");
        } else if (pEntity instanceof Sprite) {
            final String tile = pEntity instanceof AnimatedSprite ? " tile " + ((AnimatedSprite) pEntity).getCurrentTileIndex() : "";
            System.out.println("  sprite " + at + ((Sprite) pEntity).getTextureRegion().getSource() + tile);
        } else if (pEntity instanceof Rectangle) {
            System.out.println("  rect " + at + Math.round(pEntity.getWidth()) + "x" + Math.round(pEntity.getHeight()));
        }
        final Entity entity = (Entity) pEntity;
        for (int i = 0; i < entity.getChildCount(); i++) {
            walk(entity.getChildByIndex(i), pWhere);
        }
    }
}
