/*
 * Mutable point with two coordinates and a segment type. fastjson writes and reads it through its
 * getters and setters.
 */
package com.lanmerix.printmini.bean;

/**
 * One point of a hand-drawn stroke: type "M" starts the stroke (moveTo), "Q" continues it
 * (quadTo). Saved with fastjson inside PrintInfo.linePoints.
 */
public class PathPoint {
    private float x;
    private float y;
    private String type;

    /**
     * For fastjson when it reads a saved favourite.
     */
    public PathPoint() {
    }

    /**
     * Sets all three fields at once. Nothing here checks that type is one of the two values the
     * class uses.
     */
    public PathPoint(float x, float y, String type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
