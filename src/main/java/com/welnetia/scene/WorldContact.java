/*
 * Listens to Box2D contacts and tells the game scene when a wall and a pen start touching. Each
 * body's user data is a string map whose "type" entry names the kind of body. beginContact reads
 * both types, isTouching checks the pair in either order along with the contact's touching state,
 * and a match calls crashPen. The other callbacks do nothing.
 */
package com.welnetia.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.welnetia.activity.GameActivity;

import java.util.HashMap;

public class WorldContact implements ContactListener {
    protected final GameActivity mParent;

    protected final GameScene mGame;

    public WorldContact(GameActivity pParent, GameScene game) {
        mParent = pParent;
        mGame = game;
    }

    public boolean isTouching(Contact pContact, String pActualA,
                              String pExpectedA, String pActualB, String pExpectedB) {
        // Matches in either order: with actual types "pen" and "wall" and expected "wall" and
        // "pen", the swapped check succeeds. A null type never matches.
        boolean typesMatch = pActualA != null
                && pActualB != null
                && ((pActualB.equals(pExpectedA) && pActualA.equals(pExpectedB)) || (pActualA.equals(pExpectedA) && pActualB
                .equals(pExpectedB)));
        return typesMatch && pContact.isTouching();
    }

    public String findUserData(HashMap<String, String> pA,
                               HashMap<String, String> pB, String pKey) {
        // The first map wins when both hold the key; the result is null when neither does.
        if (pA.containsKey(pKey))
            return pA.get(pKey);
        else if (pB.containsKey(pKey))
            return pB.get(pKey);
        else
            return null;
    }

    @Override
    public void beginContact(Contact contact) {
        HashMap<String, String> udA = (HashMap<String, String>) contact
                .getFixtureA().getBody().getUserData();
        HashMap<String, String> udB = (HashMap<String, String>) contact
                .getFixtureB().getBody().getUserData();


        String tA = udA.get("type");
        String tB = udB.get("type");

        if (isTouching(contact, tA, "wall", tB, "pen")) {
            mGame.crashPen();

        }


    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

}
