/*
 * Stand-in for the cocos2d-x engine's GL view: a plain GLSurfaceView. The engine's renderer (the game's
 * C++ scenes) is not in this repository, so no renderer is set.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
