// Stand-in for AndEngine's TMXLayer: an empty entity of the layer's pixel size, centred on it, no tiles.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
    private final String mName;

    TMXLayer(String pName, float pWidth, float pHeight) {
        super(pWidth / 2, pHeight / 2, pWidth, pHeight);
        mName = pName;
    }

    public String getName() { return mName; }
}
