// Stand-in for AndEngine's BuildableBitmapTextureAtlas: build() only checks each image fits, no drawing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    int mSourceWidth, mSourceHeight; // largest image added (set by the region factory)

    public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        // Checks only the largest image against the atlas size and ignores the builder; AndEngine
        // packs all images and fails when they don't fit together.
        if (mSourceWidth > mWidth || mSourceHeight > mHeight) {
            throw new ITextureAtlasBuilder.TextureAtlasBuilderException("Source larger than the atlas");
        }
        return this;
    }
}
