/*
 * Lazily created singleton over the shared SoundEngine. initialize starts the background track,
 * and pause and stop act on whatever the engine is playing.
 */
package com.awesomegames.bigcasinoslots.common;

import com.taltefen.summerhot.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager
{
	private static SoundManager instance = null;

	public static SoundManager sharedSoundManager()
	{
		if (instance == null)
		{
			instance = new SoundManager();
		}
		return instance;
	}

	// starts the looping background music
	public void initialize()
	{
		// Needs the director attached to the activity; passing true makes the track loop.
		SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), R.raw.background_music, true);
	}

	public void pauseMusic()
	{
		SoundEngine.sharedEngine().pauseSound();
	}

	public void stopMusic()
	{
		SoundEngine.sharedEngine().stopSound();
	}
}
