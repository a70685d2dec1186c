// Stand-in for AndEngine's RotationModifier: rotates, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends DurationEntityModifier {
    private final float mFromRotation, mToRotation;

    public RotationModifier(float pDuration, float pFromRotation, float pToRotation) { this(pDuration, pFromRotation, pToRotation, null); }

    public RotationModifier(float pDuration, float pFromRotation, float pToRotation, IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
    }

    protected void onSetValue(IEntity pItem, float pPercentage) { pItem.setRotation(getValue(mFromRotation, mToRotation, pPercentage)); }
}
