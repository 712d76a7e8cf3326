// Stand-in for the cocos2d-x engine's font cache: the typeface of a font asset, made once and kept.
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class Cocos2dxTypefaces {
	private static final HashMap<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

	public static synchronized Typeface get(Context context, String assetName) {
		Typeface typeface = sTypefaces.get(assetName);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetName);
			sTypefaces.put(assetName, typeface);
		}
		return typeface;
	}
}
