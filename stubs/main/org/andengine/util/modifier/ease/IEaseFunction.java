// Stand-in for AndEngine's IEaseFunction: time to percentage, no drawing.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
