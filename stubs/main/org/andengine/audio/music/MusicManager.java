// Stand-in for AndEngine's MusicManager: an empty token, no playback.
package org.andengine.audio.music;

public class MusicManager {
}
