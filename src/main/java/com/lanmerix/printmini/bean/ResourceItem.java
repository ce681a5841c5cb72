/*
 * Describes one downloadable resource within a category: its remote URL, preview image URL, name
 * and, once saved, its local path. It is kept as a LitePal row and parsed by Gson, which reads the
 * JSON key "id" into resourceItemId. percent, isDownloading and isSelect carry the item's download
 * and selection state for the screens that show it.
 */
package com.lanmerix.printmini.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ResourceItem extends LitePalSupport {
    /**
     * The server's "id" maps here, apart from the row id LitePal assigns when the item is saved.
     */
    @SerializedName("id")
    @Column
    private int resourceItemId;
    @Column
    private String resurl;
    @Column
    private String resourcecategoryid;
    @Column
    private String name;
    @Column
    private String localPath;
    @Column
    private String fontimgurl;

    /**
     * Stores any int passed to setPercent; this class enforces no 0 to 100 range.
     */
    @Column
    private int percent;

    /**
     * Starts false on every new object and changes only through setDownloading; nothing here ties
     * it to percent.
     */
    private boolean isDownloading = false;

    /**
     * Selection flag that starts false on every new object; setSelect changes only this item, so
     * keeping one selection across a list is up to the caller.
     */
    private boolean isSelect = false;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public String getFontimgurl() {
        return fontimgurl;
    }

    public void setFontimgurl(String fontimgurl) {
        this.fontimgurl = fontimgurl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getResourceItemId() {
        return resourceItemId;
    }

    public void setResourceItemId(int resourceItemId) {
        this.resourceItemId = resourceItemId;
    }

    public String getResurl() {
        return resurl;
    }

    public void setResurl(String resurl) {
        this.resurl = resurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourcecategoryid() {
        return resourcecategoryid;
    }

    public void setResourcecategoryid(String resourcecategoryid) {
        this.resourcecategoryid = resourcecategoryid;
    }
}
