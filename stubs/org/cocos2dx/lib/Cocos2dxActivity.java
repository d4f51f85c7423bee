// Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not served by any registry).
// The game's activity sets up its own view, handler and helper, so this only passes the lifecycle on.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {
}
