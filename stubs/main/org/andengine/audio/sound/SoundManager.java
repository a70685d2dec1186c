// Stand-in for AndEngine's SoundManager: an empty token, no playback.
package org.andengine.audio.sound;

public class SoundManager {
}
