// Stand-in for AndEngine's ITiledTextureRegion: a region cut into tiles (size = one tile), no drawing.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
