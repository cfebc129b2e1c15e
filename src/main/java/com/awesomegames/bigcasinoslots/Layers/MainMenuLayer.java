/*
 * Main menu with four items. Play swaps the running scene for one holding a new GameLayer, while
 * the other three call into the activity that hosts the director. activity() is how the layers
 * reach that activity.
 */
package com.awesomegames.bigcasinoslots.Layers;

import com.awesomegames.bigcasinoslots.common.Macros;
import com.taltefen.summerhot.BigCasinoSlotsActivity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;

public class MainMenuLayer extends CCLayer
{
	public MainMenuLayer()
	{
		CCMenu menu = CCMenu.menu(CCMenuItemFont.item("Play", this, "onPlay"),
				CCMenuItemFont.item("Leaderboard", this, "onLeaderboard"),
				CCMenuItemFont.item("Rate", this, "onRate"),
				CCMenuItemFont.item("More Games", this, "onMoreGames"));
		// Positions are in layout coordinates scaled by Macros' factors, so those factors must be
		// set before the menu is built.
		menu.setPosition(480 * Macros.m_fScaleX, 320 * Macros.m_fScaleY);
		addChild(menu);

		// Runs during construction, so the director must already be attached to the activity's
		// view for activity() to work.
		BigCasinoSlotsActivity.slider(activity());
	}

	static BigCasinoSlotsActivity activity()
	{
		// The director returns the Activity its view was created in; the cast needs that activity
		// to be a BigCasinoSlotsActivity.
		return (BigCasinoSlotsActivity) CCDirector.sharedDirector().getActivity();
	}

	public void onPlay(Object sender)
	{
		CCScene scene = CCScene.node();
		// Each Play builds a new GameLayer, which rereads the stored coin balance.
		scene.addChild(new GameLayer());
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void onLeaderboard(Object sender)
	{
		activity().HighScore();
	}

	public void onRate(Object sender)
	{
		activity().showAlertDialog();
	}

	public void onMoreGames(Object sender)
	{
		activity().showMoreApps("more_apps");
	}
}
