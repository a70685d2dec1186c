// Stand-in for AndEngine's TMXObjectGroup: a named group of map objects with its properties.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final String mName;
    private final TMXProperties<TMXObjectGroupProperty> mTMXObjectGroupProperties = new TMXProperties<TMXObjectGroupProperty>();
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    TMXObjectGroup(String pName) { mName = pName; }

    public String getName() { return mName; }
    public TMXProperties<TMXObjectGroupProperty> getTMXObjectGroupProperties() { return mTMXObjectGroupProperties; }
    public ArrayList<TMXObject> getTMXObjects() { return mTMXObjects; }
}
