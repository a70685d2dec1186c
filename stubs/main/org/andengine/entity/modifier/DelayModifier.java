// Stand-in for AndEngine's DelayModifier: waits, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(float pDuration) { super(pDuration, null); }

    protected void onSetValue(IEntity pItem, float pPercentage) {}
}
