/*
 * Flat bag of every property any canvas item can have, so one class serves every item kind and one
 * JSON array holds a mixed canvas. Reading code is expected to switch on viewEnum and pick only
 * the fields that kind uses; the rest keep Java defaults (0, false, null). Because fastjson maps
 * JSON keys through the accessors, the accessors are the storage format: renaming one orphans that
 * key in every saved favourite and template.
 */
package com.lanmerix.printmini.bean;

import com.lanmerix.printmini.view.print.PrintViewEnum;

import java.util.List;

/**
 * One canvas item as saved with fastjson (favourites, server templates). x/y are absolute pixels
 * (favourites); xPercent/yPercent/widthPercent/heightPercent are fractions of the canvas size
 * (templates). Which other fields are filled depends on viewEnum. Accessor names are the
 * fastjson property names, e.g. getxPercent/setxPercent for "xPercent" and isH/setH for "h".
 */
public class PrintInfo {
    /**
     * Decides which other fields matter. fastjson stores an enum by its constant name by default,
     * so renaming a PrintViewEnum constant stops saved items of that kind from reading back.
     */
    private PrintViewEnum viewEnum;
    /**
     * Absolute pixels, meaningful only for the canvas size the item was saved on. 0 is both the
     * default and a real coordinate, so an unset x cannot be told from the left edge.
     */
    private int x;
    private int y;
    /**
     * A fraction of the canvas, so a template fits any canvas size: on a 600 px wide canvas, 0.25
     * puts the item at 150 px. Nothing here checks the range.
     */
    private float xPercent;
    private float yPercent;
    /**
     * Same scale as xPercent, applied to size: 0.5 on a 600 px wide canvas gives 300 px.
     */
    private float widthPercent;
    private float heightPercent;
    private int from;
    private int color;
    /**
     * path, netPath and uriStr are three independent string locations; a saved item may carry any
     * mix of them, and null means that form was not saved.
     */
    private String path;
    /**
     * Reads back as 0 when absent; nothing here substitutes another default.
     */
    private float scale;
    private boolean h;
    private boolean v;
    private int brightness;
    private int contrast;
    private String netPath;
    /**
     * Stored as an int, so any fractional angle is lost before saving.
     */
    private int degree;
    private String uriStr;
    /**
     * One inner list per stroke. fastjson uses the declared generic type to rebuild each element
     * as a PathPoint.
     */
    private List<List<PathPoint>> linePoints;
    private String textDir;
    private String content;
    /**
     * The style flags default to false, so an older save without a flag reads as unstyled.
     */
    private boolean bold;
    private boolean center;
    private boolean italic;
    private boolean underLine;
    private String fontPath;
    /**
     * lineHeight, space and textSize read back as 0 when absent; nothing here supplies other
     * defaults.
     */
    private float lineHeight;
    private float space;
    private float textSize;
    private int textType;
    /**
     * The time format is kept in two forms, an int and a string. Nothing here keeps them in step,
     * so setting one leaves the other unchanged.
     */
    private int timeFormat;
    private String timeFormatStr;
    private boolean showText;

    public PrintViewEnum getViewEnum() {
        return viewEnum;
    }

    public void setViewEnum(PrintViewEnum viewEnum) {
        this.viewEnum = viewEnum;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public float getxPercent() {
        return xPercent;
    }

    public void setxPercent(float xPercent) {
        this.xPercent = xPercent;
    }

    public float getyPercent() {
        return yPercent;
    }

    public void setyPercent(float yPercent) {
        this.yPercent = yPercent;
    }

    public float getWidthPercent() {
        return widthPercent;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    public float getHeightPercent() {
        return heightPercent;
    }

    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isH() {
        return h;
    }

    public void setH(boolean h) {
        this.h = h;
    }

    public boolean isV() {
        return v;
    }

    public void setV(boolean v) {
        this.v = v;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getUriStr() {
        return uriStr;
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this item.
     */
    public List<List<PathPoint>> getLinePoints() {
        return linePoints;
    }

    /**
     * Keeps the caller's list, so later changes to that list show up here.
     */
    public void setLinePoints(List<List<PathPoint>> linePoints) {
        this.linePoints = linePoints;
    }

    public String getTextDir() {
        return textDir;
    }

    public void setTextDir(String textDir) {
        this.textDir = textDir;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isCenter() {
        return center;
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getSpace() {
        return space;
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getTimeFormatStr() {
        return timeFormatStr;
    }

    public void setTimeFormatStr(String timeFormatStr) {
        this.timeFormatStr = timeFormatStr;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }
}
