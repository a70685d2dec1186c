// Stand-in for AndEngine's BitmapTextureAtlas: a sized atlas with a loaded flag, no drawing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    final int mWidth, mHeight;
    private boolean mLoaded;

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    /**
     * Sets the flag at once; AndEngine only queues the texture with its manager for upload.
     */
    public void load() { mLoaded = true; }
    public void unload() { mLoaded = false; }
    public boolean isLoadedToHardware() { return mLoaded; }
}
