// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView (the engine is not served by any
// registry): a plain GLSurfaceView that the layout can hold; the game's renderer draws nothing here.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCocos2dxRenderer(final Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}
}
