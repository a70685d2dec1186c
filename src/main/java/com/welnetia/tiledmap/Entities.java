package com.welnetia.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.welnetia.activity.GameActivity;
import com.welnetia.scene.GameScene;

import java.util.HashMap;

import org.andengine.extension.physics.box2d.PhysicsFactory;

// Turns the level's TMX objects into game entities.
public class Entities {

    public static void addEntity(final GameActivity pActivity, final GameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight,
                                 final String pType, final float pMapWidth, final float pMapHeight, final HashMap<String, String> pProperties) {
        if (pType.equals("wall")) {
            // TMX y counts down from the map's top, the scene's y up from its bottom.
            final Body body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, pX + pWidth * 0.5f, pMapHeight - pY - pHeight * 0.5f,
                    pWidth, pHeight, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
            final HashMap<String, String> userData = new HashMap<String, String>();
            userData.put("type", "wall");
            body.setUserData(userData);
        }
    }
}
