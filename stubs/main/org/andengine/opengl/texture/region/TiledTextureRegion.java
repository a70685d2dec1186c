// Stand-in for AndEngine's TiledTextureRegion: tile size and count of an image, no drawing.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int mTileCount;

    public TiledTextureRegion(String pSource, float pTileWidth, float pTileHeight, int pTileCount) {
        super(pSource, pTileWidth, pTileHeight);
        mTileCount = pTileCount;
    }

    public int getTileCount() { return mTileCount; }
}
