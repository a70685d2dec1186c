/*
 * Loads a PhysicsEditor XML asset into named lists of polygons, each paired with the settings of
 * its enclosing fixture tag, and later builds Box2D bodies from them on demand. open must run
 * before createBody is asked for a name. Several bodies can be built from one name, because each
 * call makes fresh shapes. Vertices are converted from pixels to metres while parsing, and body
 * positions when a body is created.
 */
package com.welnetia.manager;

import android.content.Context;
import android.util.Xml;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.debug.Debug;
import org.xmlpull.v1.XmlPullParser;

// Bodies from a PhysicsEditor file (AndEngine exporter): polygons in pixels around the body's centre.
public class PhysicsEditorShapeLibrary {

    private static final float PIXEL_TO_METER = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

    // The polygons of each body by name. Shapes are made in createBody, once Box2D is loaded.
    private final HashMap<String, ArrayList<Polygon>> mBodies = new HashMap<String, ArrayList<Polygon>>();

    public void open(final Context pContext, final String pAssetPath) {
        try {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(pContext.getAssets().open(pAssetPath), null);
            // Parser state holding the body, fixture and polygon currently open, so each child tag
            // attaches to the latest parent seen before it.
            ArrayList<Polygon> polygons = null;
            FixtureDef fixtureDef = null;
            Polygon polygon = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                final String tag = parser.getName();
                if (tag.equals("body")) {
                    polygons = new ArrayList<Polygon>();
                    // A repeated body name replaces the earlier body's polygons.
                    mBodies.put(parser.getAttributeValue(null, "name"), polygons);
                } else if (tag.equals("fixture")) {
                    // Collision bits are read as floats and cast to short, so a mask of 65535
                    // becomes -1, with all sixteen bits set.
                    fixtureDef = PhysicsFactory.createFixtureDef(getFloat(parser, "density"), getFloat(parser, "restitution"), getFloat(parser, "friction"),
                            Boolean.parseBoolean(parser.getAttributeValue(null, "isSensor")), (short) getFloat(parser, "filter_categoryBits"),
                            (short) getFloat(parser, "filter_maskBits"), (short) getFloat(parser, "filter_groupIndex"));
                } else if (tag.equals("polygon")) {
                    polygon = new Polygon(fixtureDef);
                    polygons.add(polygon);
                } else if (tag.equals("vertex")) {
                    // With a ratio of 32, a vertex at (64, -32) pixels becomes (2, -1) metres.
                    polygon.mVertices.add(new Vector2(getFloat(parser, "x") / PIXEL_TO_METER, getFloat(parser, "y") / PIXEL_TO_METER));
                }
            }
        } catch (final Exception e) {
            // Any parse error is only logged; bodies read before it stay usable.
            Debug.e(e);
        }
    }

    private static float getFloat(final XmlPullParser pParser, final String pName) {
        return Float.parseFloat(pParser.getAttributeValue(null, pName));
    }

    // A dynamic body at the shape's place, one fixture per polygon.
    public Body createBody(final String pName, final IEntity pShape, final PhysicsWorld pWorld) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(pShape.getX() / PIXEL_TO_METER, pShape.getY() / PIXEL_TO_METER);
        // AndEngine rotates clockwise in degrees and Box2D counter-clockwise in radians, so a
        // rotation of 90 gives an angle of about -1.571.
        bodyDef.angle = (float) Math.toRadians(-pShape.getRotation());
        final Body body = pWorld.createBody(bodyDef);
        // The name must have been loaded by open.
        for (final Polygon polygon : mBodies.get(pName)) {
            final PolygonShape shape = new PolygonShape();
            shape.set(polygon.mVertices.toArray(new Vector2[0]));
            // Polygons from one fixture tag share one FixtureDef, so the shape is set just before
            // each fixture is created.
            polygon.mFixtureDef.shape = shape;
            body.createFixture(polygon.mFixtureDef);
            // Box2D copies the shape into the fixture, so the native shape can be freed at once.
            shape.dispose();
        }
        return body;
    }

    private static class Polygon {
        private final FixtureDef mFixtureDef;
        private final ArrayList<Vector2> mVertices = new ArrayList<Vector2>();

        private Polygon(final FixtureDef pFixtureDef) {
            mFixtureDef = pFixtureDef;
        }
    }
}
