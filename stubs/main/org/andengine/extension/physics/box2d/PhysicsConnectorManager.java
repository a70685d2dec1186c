// Stand-in for AndEngine's PhysicsConnectorManager: the world's list of connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    public PhysicsConnector findPhysicsConnectorByShape(IEntity pEntity) {
        for (PhysicsConnector connector : this) {
            if (connector.getEntity() == pEntity) {
                return connector;
            }
        }
        return null;
    }
}
