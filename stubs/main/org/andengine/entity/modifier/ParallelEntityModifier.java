// Stand-in for AndEngine's ParallelEntityModifier: modifiers side by side, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mEntityModifiers;

    /**
     * No checks here; AndEngine throws on an empty or null-containing argument list.
     */
    public ParallelEntityModifier(IEntityModifier... pEntityModifiers) { mEntityModifiers = pEntityModifiers; }

    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        for (IEntityModifier modifier : mEntityModifiers) used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
        return used;
    }

    public boolean isFinished() {
        for (IEntityModifier modifier : mEntityModifiers) {
            if (!modifier.isFinished()) return false;
        }
        return true;
    }

    public void reset() {
        for (IEntityModifier modifier : mEntityModifiers) modifier.reset();
    }
}
