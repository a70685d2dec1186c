// Stand-in for AndEngine's PhysicsWorld: a gdx-box2d World stepped as an update handler, no drawing.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    static {
        Box2D.init();
    }

    protected final World mWorld;
    protected final int mVelocityIterations, mPositionIterations;
    protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

    public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations, int pPositionIterations) {
        mWorld = new World(pGravity, pAllowSleep);
        mVelocityIterations = pVelocityIterations;
        mPositionIterations = pPositionIterations;
    }

    public Body createBody(BodyDef pDef) { return mWorld.createBody(pDef); }
    public void destroyBody(Body pBody) { mWorld.destroyBody(pBody); }
    public void setContactListener(ContactListener pListener) { mWorld.setContactListener(pListener); }

    /**
     * Iterates a snapshot array filled by gdx-box2d's World.getBodies, so bodies created or
     * destroyed after this call don't change what it yields. AndEngine instead returns an iterator
     * over the world's own body collection.
     */
    public Iterator<Body> getBodies() {
        Array<Body> bodies = new Array<Body>();
        mWorld.getBodies(bodies);
        return bodies.iterator();
    }

    public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) { mPhysicsConnectorManager.add(pPhysicsConnector); }
    public void unregisterPhysicsConnector(PhysicsConnector pPhysicsConnector) { mPhysicsConnectorManager.remove(pPhysicsConnector); }
    public PhysicsConnectorManager getPhysicsConnectorManager() { return mPhysicsConnectorManager; }
    public void clearPhysicsConnectors() { mPhysicsConnectorManager.clear(); }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
        updateConnectors(pSecondsElapsed);
    }

    // Over a copy, so a connector may be unregistered meanwhile.
    protected void updateConnectors(float pSecondsElapsed) {
        for (PhysicsConnector connector : mPhysicsConnectorManager.toArray(new PhysicsConnector[0])) {
            connector.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() { }

    public void dispose() { mWorld.dispose(); }
}
