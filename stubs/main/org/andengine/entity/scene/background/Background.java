// Stand-in for AndEngine's Background: a colour, no drawing.
package org.andengine.entity.scene.background;

public class Background {
    public Background(float pRed, float pGreen, float pBlue) {}
    public void onUpdate(float pSecondsElapsed) {}
}
