package com.welnetia.activity;

import org.andengine.engine.camera.BoundCamera;

// Bounded camera of the game: the scenes set its bounds, chase entity and HUD.
public class ShakeCamera extends BoundCamera {

    public ShakeCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }
}
