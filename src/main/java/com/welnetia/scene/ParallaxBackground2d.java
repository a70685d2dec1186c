/*
 * Keeps a list of entities, each with its own X and Y factor. On every setParallaxValue call it
 * puts each entity at its attach-time position plus the value times its factor. Positions are set
 * absolutely, never accumulated, so repeating a value leaves the entities where they are.
 */
package com.welnetia.scene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;

// Background whose entities move by the parallax value times their factors, on both axes.
public class ParallaxBackground2d extends Background {

    private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

    public ParallaxBackground2d(final float pRed, final float pGreen, final float pBlue) {
        super(pRed, pGreen, pBlue);
    }

    public void attachParallaxEntity(final ParallaxBackground2dEntity pParallaxEntity) {
        mParallaxEntities.add(pParallaxEntity);
    }

    public void setParallaxValue(final float pParallaxValueX, final float pParallaxValueY) {
        for (final ParallaxBackground2dEntity parallaxEntity : mParallaxEntities) {
            // Start x 100, factor 0.5 and value 40 put the entity at x 120; a factor of 0 keeps it
            // fixed.
            parallaxEntity.mEntity.setPosition(parallaxEntity.mStartX + pParallaxValueX * parallaxEntity.mParallaxFactorX,
                    parallaxEntity.mStartY + pParallaxValueY * parallaxEntity.mParallaxFactorY);
        }
    }

    public static class ParallaxBackground2dEntity {
        private final float mParallaxFactorX;
        private final float mParallaxFactorY;
        private final IEntity mEntity;
        // Where the entity was when attached.
        private final float mStartX;
        private final float mStartY;

        public ParallaxBackground2dEntity(final float pParallaxFactorX, final float pParallaxFactorY, final IEntity pEntity,
                                          final boolean pRepeatX, final boolean pRepeatY, final boolean pShouldCull) {
            mParallaxFactorX = pParallaxFactorX;
            mParallaxFactorY = pParallaxFactorY;
            mEntity = pEntity;
            // The entity must already be in place when this wrapper is built.
            mStartX = pEntity.getX();
            mStartY = pEntity.getY();
        }
    }
}
