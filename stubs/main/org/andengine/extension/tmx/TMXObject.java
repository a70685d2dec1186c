// Stand-in for AndEngine's TMXObject: a map object's box (pixels, y from the top) and properties.
package org.andengine.extension.tmx;

public class TMXObject {
    int mX, mY, mWidth, mHeight; // set by TMXLoader
    private final TMXProperties<TMXObjectProperty> mTMXObjectProperties = new TMXProperties<TMXObjectProperty>();

    public int getX() { return mX; }
    public int getY() { return mY; }
    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
    public TMXProperties<TMXObjectProperty> getTMXObjectProperties() { return mTMXObjectProperties; }
}
