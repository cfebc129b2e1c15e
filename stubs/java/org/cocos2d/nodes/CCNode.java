// Stand-in for the cocos2d-android engine (stubs/): a node with children; nothing is drawn.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private int tag;

	public void addChild(CCNode child) {
		children.add(child);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	/**
	 * Discarded here, unlike cocos2d, which stores it.
	 */
	public void setPosition(float x, float y) {
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
