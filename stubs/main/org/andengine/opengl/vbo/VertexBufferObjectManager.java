// Stand-in for AndEngine's VertexBufferObjectManager: an empty token, no drawing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
