/*
 * Gson fills it from the category reply and LitePal stores it. The int resourceCategoryId is taken
 * from JSON "id", while resourceid is kept as a String, so a set's categories are found by
 * comparing text.
 */
package com.lanmerix.printmini.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A category (tab) of a resource set (resource/getResourceCategories). Stored with LitePal by
 * resourceid and filled by Gson; JSON "id" goes to resourceCategoryId.
 */
public class ResourceCategory extends LitePalSupport {
    @SerializedName("id")
    @Column
    private int resourceCategoryId;
    @Column
    private String resourceid;
    @Column
    private String name;

    public int getResourceCategoryId() {
        return resourceCategoryId;
    }

    public String getName() {
        return name;
    }
}
