/*
 * Stand-in for the cocos2d-x engine's activity. The engine is not rebuilt here: this one only
 * builds the GL view, lays it out and shows it, as the engine's activity does on create.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout(onCreateView()));
	}

	public ViewGroup onCreateLayout(Cocos2dxGLSurfaceView surfaceView) {
		FrameLayout layout = new FrameLayout(this);
		layout.addView(surfaceView);
		return layout;
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
