// Stand-in for AndEngine's EaseElasticOut: elastic out, no drawing.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
    private static final EaseElasticOut INSTANCE = new EaseElasticOut();

    public static EaseElasticOut getInstance() { return INSTANCE; }

    public float getPercentage(float pSecondsElapsed, float pDuration) {
        if (pSecondsElapsed >= pDuration) return 1;
        float t = pSecondsElapsed / pDuration;
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - 0.075f) * 2 * Math.PI / 0.3f)) + 1;
    }
}
