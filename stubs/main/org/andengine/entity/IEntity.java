// Stand-in for AndEngine's IEntity: what others call on an entity, no drawing.
package org.andengine.entity;

public interface IEntity {
    float getX();
    float getY();
    void setPosition(float pX, float pY);
    float getRotation();
    void setRotation(float pRotation);
    float getWidth();
    float getHeight();
    boolean isVisible();
    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
    float[] getSceneCenterCoordinates();
}
