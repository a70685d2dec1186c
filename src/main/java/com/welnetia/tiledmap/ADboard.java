package com.welnetia.tiledmap;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// Ad board of the menu: hidden below the screen, show() slides it in, a tap slides it back.
public class ADboard extends Rectangle {

    private float mHiddenY;
    private boolean mShown;

    public ADboard(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        setColor(0.2f, 0.4f, 0.8f);
    }

    // Call once the board sits at its hidden place.
    public void init(final HUD pHUD) {
        mHiddenY = getY();
        pHUD.registerTouchArea(this);
    }

    // Its bottom edge ends on the screen's bottom edge.
    public void show() {
        mShown = true;
        moveTo(getHeight() * 0.5f);
    }

    private void moveTo(final float pY) {
        clearEntityModifiers();
        registerEntityModifier(new MoveModifier(0.5f, getX(), getY(), getX(), pY));
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (!mShown) {
            return false;
        }
        if (pSceneTouchEvent.isActionUp()) {
            mShown = false;
            moveTo(mHiddenY);
        }
        return true;
    }
}
