// Stand-in for the cocos2d-x engine's activity: the real one hosts the native game's GL view;
// this one only makes the activity the engine's context.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxBitmap.sContext = this;
	}
}
