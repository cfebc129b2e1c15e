// Stand-in for the cocos2d-android engine (stubs/): a layer.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
}
