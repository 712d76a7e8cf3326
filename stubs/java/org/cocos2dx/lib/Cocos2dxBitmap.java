// Stand-in for the cocos2d-x engine's text renderer: only the context that the game reads.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxBitmap {
	public static Context sContext = null;
}
