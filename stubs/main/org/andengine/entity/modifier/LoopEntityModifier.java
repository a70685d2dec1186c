// Stand-in for AndEngine's LoopEntityModifier: repeats a modifier, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mEntityModifier;
    private final int mLoopCount;
    private int mLoop;

    /**
     * Both listeners are ignored; AndEngine notifies them as each loop and the whole modifier
     * start and finish.
     */
    public LoopEntityModifier(IEntityModifierListener pEntityModifierListener, int pLoopCount, ILoopEntityModifierListener pLoopModifierListener, IEntityModifier pEntityModifier) {
        mLoopCount = pLoopCount;
        mEntityModifier = pEntityModifier;
    }

    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float left = pSecondsElapsed;
        while (!isFinished()) {
            left -= mEntityModifier.onUpdate(left, pItem);
            if (!mEntityModifier.isFinished()) break;
            // The next round starts at once with the time left.
            if (++mLoop != mLoopCount) mEntityModifier.reset();
        }
        return pSecondsElapsed - left;
    }

    public boolean isFinished() { return mLoop == mLoopCount; }

    public void reset() {
        mLoop = 0;
        mEntityModifier.reset();
    }

    public interface ILoopEntityModifierListener {
    }
}
