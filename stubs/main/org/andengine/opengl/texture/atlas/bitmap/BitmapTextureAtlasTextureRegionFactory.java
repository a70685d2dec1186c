// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions sized from the PNG header, no drawing.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

    /**
     * pTextureX and pTextureY are ignored and nothing is drawn into the atlas; AndEngine places
     * the image there.
     */
    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
        int[] s = size(pContext, pAssetPath, null);
        return new TextureRegion(sAssetBasePath + pAssetPath, s[0], s[1]);
    }

    /**
     * Only the image size is recorded; AndEngine adds the image as a source that build() packs.
     */
    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext, String pAssetPath) {
        int[] s = size(pContext, pAssetPath, pBuildableBitmapTextureAtlas);
        return new TextureRegion(sAssetBasePath + pAssetPath, s[0], s[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
        int[] s = size(pContext, pAssetPath, pBuildableBitmapTextureAtlas);
        return new TiledTextureRegion(sAssetBasePath + pAssetPath, s[0] / pTileColumns, s[1] / pTileRows, pTileColumns * pTileRows);
    }

    // A PNG's width and height are the ints at bytes 16..23 (IHDR); a buildable atlas keeps the largest.
    private static int[] size(Context pContext, String pAssetPath, BuildableBitmapTextureAtlas pAtlas) {
        try (DataInputStream in = new DataInputStream(pContext.getAssets().open(sAssetBasePath + pAssetPath))) {
            in.readFully(new byte[16]);
            int[] s = {in.readInt(), in.readInt()};
            if (pAtlas != null) {
                pAtlas.mSourceWidth = Math.max(pAtlas.mSourceWidth, s[0]);
                pAtlas.mSourceHeight = Math.max(pAtlas.mSourceHeight, s[1]);
            }
            return s;
        } catch (IOException e) {
            throw new IllegalArgumentException(sAssetBasePath + pAssetPath, e);
        }
    }
}
