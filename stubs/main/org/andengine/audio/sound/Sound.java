// Stand-in for AndEngine's Sound: records the plays of an asset, no playback.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Sound {
    // Asset path of every play, in order (the device stand-in and tests read and clear it).
    public static final List<String> PLAYED = Collections.synchronizedList(new ArrayList<String>());

    private final String mSource;

    Sound(String pSource) { mSource = pSource; }

    public void play() { PLAYED.add(mSource); }

    // No playback: volume and rate change nothing here.
    public void setVolume(float pVolume) {}
    public void setRate(float pRate) {}
}
