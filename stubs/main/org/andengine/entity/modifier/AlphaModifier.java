// Stand-in for AndEngine's AlphaModifier: fades, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {
    private final float mFromAlpha, mToAlpha;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        super(pDuration, null);
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    /**
     * Any IEntity that is not an Entity throws here, whereas AndEngine sets alpha on every
     * IEntity.
     */
    protected void onSetValue(IEntity pItem, float pPercentage) { ((Entity) pItem).setAlpha(getValue(mFromAlpha, mToAlpha, pPercentage)); }
}
