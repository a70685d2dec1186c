// Stand-in for AndEngine's IBitmapTextureAtlasSource: only a type argument here, no drawing.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
