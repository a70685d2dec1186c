package com.welnetia.base;

import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// Base of the game's scenes. SceneManager calls createScene() right after construction, once the
// subclass's own fields are set.
public abstract class BaseScene extends Scene {

    protected Engine engine;
    protected ResourcesManager resourcesManager;
    protected VertexBufferObjectManager vbom;

    public BaseScene() {
        resourcesManager = ResourcesManager.getInstance();
        engine = resourcesManager.engine;
        vbom = resourcesManager.vbom;
    }

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();
}
