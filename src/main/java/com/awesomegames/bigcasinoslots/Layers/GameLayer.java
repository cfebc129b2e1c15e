/*
 * Builds the game screen: a label with the stored coin balance and a "Buy Coins" button. The
 * button overlays a CoinsView and registers it with the activity.
 */
package com.awesomegames.bigcasinoslots.Layers;

import com.awesomegames.bigcasinoslots.common.Macros;
import com.awesomegames.bigcasinoslots.common.SharedPref;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCLabel;

public class GameLayer extends CCLayer
{
	/**
	 * Static so code outside this layer can update the balance shown; each new GameLayer replaces
	 * it.
	 */
	public static CCLabel displayCoins;

	public GameLayer()
	{
		// Reads the balance once, at construction, giving 0 when no "coins" value is stored;
		// SharedPref must already be initialized.
		displayCoins = CCLabel.makeLabel(String.format("%d", SharedPref.getIntValue("coins", 0)), "Arial", 32);
		displayCoins.setPosition(480 * Macros.m_fScaleX, 600 * Macros.m_fScaleY);
		addChild(displayCoins);

		CCMenu menu = CCMenu.menu(CCMenuItemFont.item("Buy Coins", this, "onBuyCoins"));
		menu.setPosition(860 * Macros.m_fScaleX, 600 * Macros.m_fScaleY);
		addChild(menu);
	}

	public void onBuyCoins(Object sender)
	{
		CoinsView coinsView = new CoinsView();
		// Each tap creates a fresh CoinsView and overwrites the activity's previous reference
		// before adding it.
		MainMenuLayer.activity().buyCoinLayer = coinsView;
		addChild(coinsView);
	}
}
