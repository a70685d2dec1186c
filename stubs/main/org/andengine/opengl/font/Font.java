// Stand-in for AndEngine's Font: only its size, no drawing.
package org.andengine.opengl.font;

public class Font {
    private final float mSize;

    Font(float pSize) { mSize = pSize; }

    public float getSize() { return mSize; }
    public void load() { }
    public void unload() { }
}
