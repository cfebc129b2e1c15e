/*
 * Static access to one private preferences file for integer values. initialize() must run first,
 * after the director is attached, or the getters hit a null prefs.
 */
package com.awesomegames.bigcasinoslots.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

public class SharedPref
{
	private static SharedPreferences prefs;

	public static void initialize()
	{
		prefs = CCDirector.sharedDirector().getActivity().getSharedPreferences("BigCasinoSlots", Context.MODE_PRIVATE);
	}

	public static int getIntValue(String key, int defValue)
	{
		return prefs.getInt(key, defValue);
	}

	public static void putValue(String key, int value)
	{
		// commit() writes to storage before returning.
		prefs.edit().putInt(key, value).commit();
	}
}
