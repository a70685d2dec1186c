// Stand-in for AndEngine's SequenceEntityModifier: one modifier after another, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mEntityModifiers;
    private int mCurrentIndex;

    /**
     * No checks here; AndEngine throws on an empty or null-containing argument list, while here an
     * empty one is finished at once.
     */
    public SequenceEntityModifier(IEntityModifier... pEntityModifiers) { mEntityModifiers = pEntityModifiers; }

    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float left = pSecondsElapsed;
        while (!isFinished()) {
            IEntityModifier modifier = mEntityModifiers[mCurrentIndex];
            left -= modifier.onUpdate(left, pItem);
            if (!modifier.isFinished()) break;
            mCurrentIndex++;
        }
        return pSecondsElapsed - left;
    }

    public boolean isFinished() { return mCurrentIndex == mEntityModifiers.length; }

    public void reset() {
        mCurrentIndex = 0;
        for (IEntityModifier modifier : mEntityModifiers) modifier.reset();
    }
}
