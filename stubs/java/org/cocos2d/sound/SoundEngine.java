// Stand-in for the cocos2d-android sound engine (stubs/): keeps what plays; nothing is heard.
package org.cocos2d.sound;

import android.content.Context;

/**
 * Records only the last played resource id and a pause flag, ignoring context and loop; stopping
 * clears the id.
 */
public class SoundEngine {
	private static SoundEngine instance = null;
	private int playing = 0;
	private boolean paused = false;

	public static SoundEngine sharedEngine() {
		if (instance == null) {
			instance = new SoundEngine();
		}
		return instance;
	}

	public void playSound(Context context, int resId, boolean loop) {
		playing = resId;
		paused = false;
	}

	public void pauseSound() {
		paused = true;
	}

	public void resumeSound() {
		paused = false;
	}

	public void stopSound() {
		playing = 0;
	}

	public boolean isPlaying() {
		return playing != 0 && !paused;
	}
}
