// Stand-in for AndEngine's TMXLoader: reads a .tmx asset's layers and object groups, no tiles.
package org.andengine.extension.tmx;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.xmlpull.v1.XmlPullParser;

public class TMXLoader {
    private final Context mContext;
    private XmlPullParser mParser;

    /**
     * The texture manager, texture options and vertex buffer manager are ignored here; AndEngine's
     * loader uses them to load tileset textures.
     */
    public TMXLoader(Context pContext, TextureManager pTextureManager, TextureOptions pTextureOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
        mContext = pContext;
    }

    public TMXTiledMap loadFromAsset(String pAssetPath) throws TMXLoadException {
        try (InputStream in = mContext.getAssets().open(pAssetPath)) {
            mParser = Xml.newPullParser();
            mParser.setInput(in, null);
            TMXTiledMap map = new TMXTiledMap();
            TMXObjectGroup group = null;
            TMXObject object = null;
            for (int e = mParser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = mParser.next()) {
                String tag = mParser.getName();
                if (e == XmlPullParser.END_TAG) {
                    if (tag.equals("object")) object = null;
                    if (tag.equals("objectgroup")) group = null;
                } else if (e != XmlPullParser.START_TAG) {
                    continue;
                } else if (tag.equals("map")) {
                    map.mTileWidth = i("tilewidth");
                    map.mTileHeight = i("tileheight");
                } else if (tag.equals("layer")) {
                    // Tileset elements are skipped, and a layer gets only its name and pixel size;
                    // AndEngine also loads the tilesets and each layer's tiles.
                    map.getTMXLayers().add(new TMXLayer(s("name"), i("width") * map.mTileWidth, i("height") * map.mTileHeight));
                } else if (tag.equals("objectgroup")) {
                    map.getTMXObjectGroups().add(group = new TMXObjectGroup(s("name")));
                } else if (tag.equals("object")) {
                    group.getTMXObjects().add(object = new TMXObject());
                    object.mX = i("x");
                    object.mY = i("y");
                    object.mWidth = i("width");
                    object.mHeight = i("height");
                } else if (tag.equals("property") && object != null) {
                    object.getTMXObjectProperties().add(new TMXObjectProperty(s("name"), s("value")));
                } else if (tag.equals("property") && group != null) {
                    group.getTMXObjectGroupProperties().add(new TMXObjectGroupProperty(s("name"), s("value")));
                }
            }
            return map;
        } catch (Exception e) {
            throw new TMXLoadException(e);
        }
    }

    private String s(String pName) {
        return mParser.getAttributeValue(null, pName);
    }

    // Tiled may write fractions; an absent number is 0.
    private int i(String pName) {
        return s(pName) == null ? 0 : (int) Float.parseFloat(s(pName));
    }
}
