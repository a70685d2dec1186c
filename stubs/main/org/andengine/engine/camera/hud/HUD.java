// Stand-in for AndEngine's HUD: a scene on the camera, no drawing.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
