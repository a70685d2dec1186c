// Stand-in for AndEngine's IEntityModifier: changes an entity over time, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
    float onUpdate(float pSecondsElapsed, IEntity pItem);
    boolean isFinished();
    void reset();

    interface IEntityModifierListener {
    }
}
