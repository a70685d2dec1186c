// Stand-in for AndEngine's FontFactory: checks the font asset exists and keeps its size, no drawing.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

    public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
        try {
            pAssetManager.open(sAssetBasePath + pAssetPath).close();
        } catch (IOException e) {
            throw new IllegalArgumentException(sAssetBasePath + pAssetPath, e);
        }
        // The texture, font manager, anti-aliasing and colour are ignored; AndEngine's font draws
        // its glyphs with them.
        return new Font(pSize);
    }
}
