// Stand-in for AndEngine's TextureManager: an empty token, no drawing.
package org.andengine.opengl.texture;

public class TextureManager {
}
