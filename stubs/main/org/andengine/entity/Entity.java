// Stand-in for AndEngine's Entity: transform, children, modifiers, update handlers, no drawing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
    private final ArrayList<Entity> mChildren = new ArrayList<>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private Entity mParent;
    private float mX, mY, mWidth, mHeight, mRotation, mAnchorCenterX = 0.5f;
    private float mScaleX = 1, mScaleY = 1;
    private boolean mVisible = true, mIgnoreUpdate, mDisposed;
    private int mZIndex;

    public Entity() {}
    public Entity(float pX, float pY) { this(pX, pY, 0, 0); }

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        setPosition(pX, pY);
        setSize(pWidth, pHeight);
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setY(float pY) { mY = pY; }
    public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setWidth(float pWidth) { mWidth = pWidth; }
    public void setSize(float pWidth, float pHeight) { mWidth = pWidth; mHeight = pHeight; }
    public void setAnchorCenterX(float pAnchorCenterX) { mAnchorCenterX = pAnchorCenterX; }
    public float getRotation() { return mRotation; }
    public void setRotation(float pRotation) { mRotation = pRotation; }
    public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
    public void setScale(float pScaleX, float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
    // No drawing: alpha, colour and culling change nothing here; disposal is only a flag.
    public void setAlpha(float pAlpha) {}
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean pVisible) { mVisible = pVisible; }
    public void setColor(float pRed, float pGreen, float pBlue) {}
    public void setCullingEnabled(boolean pCullingEnabled) {}
    public int getZIndex() { return mZIndex; }
    public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
    public void setIgnoreUpdate(boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
    public boolean isDisposed() { return mDisposed; }
    public void dispose() { mDisposed = true; }

    // Stable: equal z-indices keep their order.
    public void sortChildren() { mChildren.sort(Comparator.comparingInt(Entity::getZIndex)); }

    public int getChildCount() { return mChildren.size(); }
    public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

    /**
     * There is no parent check and no onAttached call: AndEngine throws if the child already has a
     * parent, but here it is added again under the new one.
     */
    public void attachChild(IEntity pEntity) {
        ((Entity) pEntity).mParent = this;
        mChildren.add((Entity) pEntity);
    }

    /**
     * Unlike AndEngine, no onDetached call reaches a removed child, here or in detachChildren.
     */
    public boolean detachChild(IEntity pEntity) {
        if (!mChildren.remove(pEntity)) return false;
        ((Entity) pEntity).mParent = null;
        return true;
    }

    public boolean detachSelf() { return mParent != null && mParent.detachChild(this); }

    public void detachChildren() {
        for (Entity child : mChildren) child.mParent = null;
        mChildren.clear();
    }

    public void registerEntityModifier(IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
    public void clearEntityModifiers() { mEntityModifiers.clear(); }
    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
    public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

    // Modifiers (finished ones removed), handlers, children, each over a copy; what was removed meanwhile is skipped.
    public void onUpdate(float pSecondsElapsed) {
        if (mIgnoreUpdate) return;
        for (IEntityModifier modifier : new ArrayList<>(mEntityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) mEntityModifiers.remove(modifier);
        }
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(handler)) handler.onUpdate(pSecondsElapsed);
        }
        for (Entity child : new ArrayList<>(mChildren)) {
            if (child.mParent == this) child.onUpdate(pSecondsElapsed);
        }
    }

    // Local point -> parent space: position + rotate(scale(p - anchor)), then on up to the root.
    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
        double r = Math.toRadians(mRotation), c = Math.cos(r), s = Math.sin(r);
        // Rotation and scale both turn about the anchor, and the Y anchor is fixed at 0.5;
        // AndEngine keeps separate rotation and scale centres and a settable Y anchor.
        float x = (pX - mWidth * mAnchorCenterX) * mScaleX, y = (pY - mHeight * 0.5f) * mScaleY;
        float px = (float) (mX + x * c + y * s), py = (float) (mY + y * c - x * s);
        return mParent == null ? new float[] {px, py} : mParent.convertLocalCoordinatesToSceneCoordinates(px, py);
    }

    public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
        float[] p = mParent == null ? new float[] {pX, pY} : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        double r = Math.toRadians(mRotation), c = Math.cos(r), s = Math.sin(r), x = p[0] - mX, y = p[1] - mY;
        p[0] = (float) (x * c - y * s) / mScaleX + mWidth * mAnchorCenterX;
        p[1] = (float) (x * s + y * c) / mScaleY + mHeight * 0.5f;
        return p;
    }

    public float[] getSceneCenterCoordinates() { return convertLocalCoordinatesToSceneCoordinates(mWidth * 0.5f, mHeight * 0.5f); }
}
