// Stand-in for AndEngine's ITextureRegion: an image's size and asset path, no drawing.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();
    float getHeight();
    String getSource();
}
