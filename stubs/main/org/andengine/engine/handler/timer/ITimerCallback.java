// Stand-in for AndEngine's ITimerCallback: a timer's callback, no drawing.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
