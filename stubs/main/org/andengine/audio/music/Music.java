// Stand-in for AndEngine's Music: playing and volume state, no playback.
package org.andengine.audio.music;

public class Music {
    private boolean mPlaying;
    private float mVolume = 1;

    public void play() { mPlaying = true; }
    public void pause() { mPlaying = false; }
    public void resume() { mPlaying = true; }
    public boolean isPlaying() { return mPlaying; }
    public void setLooping(boolean pLooping) {}
    public float getVolume() { return mVolume; }
    public void setVolume(float pVolume) { mVolume = pVolume; }
}
