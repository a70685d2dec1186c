// Stand-in for AndEngine's PhysicsConstants: pixels per Box2D metre.
package org.andengine.extension.physics.box2d;

public class PhysicsConstants {
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
