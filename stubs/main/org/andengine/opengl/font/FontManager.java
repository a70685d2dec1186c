// Stand-in for AndEngine's FontManager: an empty token, no drawing.
package org.andengine.opengl.font;

public class FontManager {
}
