// Stand-in for AndEngine's DurationEntityModifier: eased progress over a duration, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier implements IEntityModifier {
    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;
    private boolean mFinished;

    protected DurationEntityModifier(float pDuration, IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
    }

    /**
     * No start or finish callback is ever made here, unlike AndEngine, whose duration modifiers
     * tell their IEntityModifierListener when they start and finish.
     */
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return 0;
        float left = mDuration - mSecondsElapsed;
        mFinished = pSecondsElapsed >= left;
        float used = mFinished ? left : pSecondsElapsed;
        mSecondsElapsed += used;
        onSetValue(pItem, mFinished ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
        return used;
    }

    protected abstract void onSetValue(IEntity pItem, float pPercentage);

    // pFrom..pTo at pPercentage; exactly pTo once finished.
    protected float getValue(float pFrom, float pTo, float pPercentage) { return mFinished ? pTo : pFrom + (pTo - pFrom) * pPercentage; }

    public boolean isFinished() { return mFinished; }

    public void reset() {
        mSecondsElapsed = 0;
        mFinished = false;
    }
}
