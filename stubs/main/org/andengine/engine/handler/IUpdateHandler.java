// Stand-in for AndEngine's IUpdateHandler: called each frame, no drawing.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
    void reset();
}
