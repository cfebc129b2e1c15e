// Stand-in for the cocos2d-android engine (stubs/): a text menu item; activating it calls
// the target's method named by the selector with the item as sender, as cocos2d's selectors do.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;

public class CCMenuItemFont extends CCLabel {
	private Object target;
	private String selector;

	public static CCMenuItemFont item(String value, Object target, String selector) {
		CCMenuItemFont item = new CCMenuItemFont();
		item.setString(value);
		item.target = target;
		item.selector = selector;
		return item;
	}

	public void activate() {
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		}
		catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
