// Stand-in for AndEngine's TextureRegion: an image's size and asset path, no drawing.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
    private final String mSource;
    private final float mWidth, mHeight;

    public TextureRegion(String pSource, float pWidth, float pHeight) {
        mSource = pSource;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public String getSource() { return mSource; }
}
