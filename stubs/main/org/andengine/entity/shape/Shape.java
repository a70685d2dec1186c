// Stand-in for AndEngine's Shape: hit tests and bounding-box collisions, no drawing.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements IShape, ITouchArea {
    public Shape(float pX, float pY, float pWidth, float pHeight) { super(pX, pY, pWidth, pHeight); }

    // No drawing: blending changes nothing here.
    public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {}

    // The scene-space bounding boxes of both shapes' corners overlap.
    public boolean collidesWith(IShape pOtherShape) {
        float[] a = getBounds(this), b = getBounds(pOtherShape);
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    // {xMin, yMin, xMax, yMax} of the four corners in scene coordinates.
    private static float[] getBounds(IShape pShape) {
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < 4; i++) {
            float[] p = pShape.convertLocalCoordinatesToSceneCoordinates((i & 1) * pShape.getWidth(), (i >> 1) * pShape.getHeight());
            for (int j = 0; j < 2; j++) {
                b[j] = Math.min(b[j], p[j]);
                b[j + 2] = Math.max(b[j + 2], p[j]);
            }
        }
        return b;
    }

    // pX, pY in the coordinates of the shape's root (scene or HUD).
    public boolean contains(float pX, float pY) {
        float[] p = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) { return false; }
}
