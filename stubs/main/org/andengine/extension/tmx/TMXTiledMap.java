// Stand-in for AndEngine's TMXTiledMap: a parsed map's layers, object groups and tile size.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
    int mTileWidth, mTileHeight; // set by TMXLoader
    private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
    private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

    public ArrayList<TMXLayer> getTMXLayers() { return mTMXLayers; }
    public ArrayList<TMXObjectGroup> getTMXObjectGroups() { return mTMXObjectGroups; }
}
