/*
 * Lays out one menu item per coin pack. When an item is chosen, it hands that pack's coin count to
 * the activity's purchase handler as a message.
 */
package com.awesomegames.bigcasinoslots.Layers;

import android.os.Bundle;
import android.os.Message;

import com.awesomegames.bigcasinoslots.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCNode;

public class CoinsView extends CCLayer
{
	/**
	 * Coin counts per pack. Each value serves as its item's label and tag, so the tag alone
	 * identifies the pack in onBuy.
	 */
	private static final int[] PACKS = { 1000, 3200, 8000, 20000, 80000, 200000 };

	public CoinsView()
	{
		CCMenu menu = CCMenu.menu();
		for (int coins : PACKS)
		{
			CCMenuItemFont item = CCMenuItemFont.item(String.format("%d coins", coins), this, "onBuy");
			item.setTag(coins);
			menu.addChild(item);
		}
		menu.setPosition(480 * Macros.m_fScaleX, 320 * Macros.m_fScaleY);
		addChild(menu);
	}

	// asks the activity to buy the chosen pack
	public void onBuy(Object sender)
	{
		Bundle bundle = new Bundle();
		// The sender is the chosen item, and its tag is the pack's coin count, e.g. 8000 for the
		// "8000 coins" item.
		bundle.putInt("BUYCOIN_KIND", ((CCNode) sender).getTag());
		Message msg = new Message();
		msg.setData(bundle);
		MainMenuLayer.activity().handlerIAP.sendMessage(msg);
	}
}
