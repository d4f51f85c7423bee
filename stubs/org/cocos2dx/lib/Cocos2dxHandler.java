// Stand-in for the cocos2d-x engine's Cocos2dxHandler (the engine is not served by any registry):
// a plain handler on the activity's main thread.
package org.cocos2dx.lib;

import android.os.Handler;

public class Cocos2dxHandler extends Handler {
	public Cocos2dxHandler(final Cocos2dxActivity activity) {
	}
}
