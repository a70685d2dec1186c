// Stand-in for AndEngine's EaseStrongOut: quintic out, no drawing.
package org.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
    private static final EaseStrongOut INSTANCE = new EaseStrongOut();

    public static EaseStrongOut getInstance() { return INSTANCE; }

    // Strong is the quintic curve.
    public float getPercentage(float pSecondsElapsed, float pDuration) { return EaseQuintOut.getInstance().getPercentage(pSecondsElapsed, pDuration); }
}
