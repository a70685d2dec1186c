// Stand-in for AndEngine's ScaleModifier: scales, no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends DurationEntityModifier {
    private final float mFromScale, mToScale;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) { this(pDuration, pFromScale, pToScale, null); }

    public ScaleModifier(float pDuration, float pFromScale, float pToScale, IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    /**
     * Any IEntity that is not an Entity throws here, whereas AndEngine scales every IEntity.
     */
    protected void onSetValue(IEntity pItem, float pPercentage) { ((Entity) pItem).setScale(getValue(mFromScale, mToScale, pPercentage)); }
}
