package com.awesomegames.bigcasinoslots.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class Macros
{
	/**
	 * The scale is 1 until INIT_SIZE_SCALE runs, so positions set before then are not scaled.
	 */
	public static float m_fScaleX = 1;
	public static float m_fScaleY = 1;

	// the window's scale against the screen size that the game is laid out for
	public static void INIT_SIZE_SCALE()
	{
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize screenSize = CCDirector.sharedDirector().screenSize();
		// For example, a 1920 window against a 960 layout gives 2, so x 480 lands at 960.
		m_fScaleX = winSize.width / screenSize.width;
		m_fScaleY = winSize.height / screenSize.height;
	}
}
