// Stand-in for AndEngine's Sound: counts and records plays of an asset, no playback.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Sound {
    // Asset path of every play, in order (the device stand-in and tests read and clear it).
    public static final List<String> PLAYED = Collections.synchronizedList(new ArrayList<String>());

    private final String mSource;
    private float mVolume = 1, mRate = 1;
    private int mPlays;

    Sound(String pSource) { mSource = pSource; }

    public void play() {
        mPlays++;
        PLAYED.add(mSource);
    }

    public float getVolume() { return mVolume; }
    public void setVolume(float pVolume) { mVolume = pVolume; }
    public void setRate(float pRate) { mRate = pRate; }
}
