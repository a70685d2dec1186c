// Stand-in for AndEngine's IGameInterface: creation-step callbacks, no drawing.
package org.andengine.ui;

import org.andengine.entity.scene.Scene;

public interface IGameInterface {
    interface OnCreateResourcesCallback { void onCreateResourcesFinished(); }
    interface OnCreateSceneCallback { void onCreateSceneFinished(Scene pScene); }
    interface OnPopulateSceneCallback { void onPopulateSceneFinished(); }
}
