// Stand-in for AndEngine's ITexture: a texture's loaded state, no drawing.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();
    void unload();
    boolean isLoadedToHardware();
}
