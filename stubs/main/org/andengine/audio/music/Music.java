// Stand-in for AndEngine's Music: playing/looping/volume state of an asset, no playback.
package org.andengine.audio.music;

public class Music {
    private final String mSource;
    private boolean mPlaying, mLooping;
    private float mVolume = 1;

    Music(String pSource) { mSource = pSource; }

    public void play() { mPlaying = true; }
    public void pause() { mPlaying = false; }
    public void resume() { mPlaying = true; }
    public void stop() { mPlaying = false; }
    public boolean isPlaying() { return mPlaying; }
    public void setLooping(boolean pLooping) { mLooping = pLooping; }
    public float getVolume() { return mVolume; }
    public void setVolume(float pVolume) { mVolume = pVolume; }
    public String getSource() { return mSource; }
}
