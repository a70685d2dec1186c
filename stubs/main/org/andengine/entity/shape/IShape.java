// Stand-in for AndEngine's IShape: an entity that collides, no drawing.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
    boolean collidesWith(IShape pOtherShape);
    void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination);
}
