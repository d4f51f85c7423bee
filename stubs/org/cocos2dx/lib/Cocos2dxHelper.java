// Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine is not served by any registry).
// The engine's helpers serve the native side, which is not loaded here, so init keeps nothing.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
	public interface Cocos2dxHelperListener {
	}

	public static void init(final Context context, final Cocos2dxHelperListener listener) {
	}
}
