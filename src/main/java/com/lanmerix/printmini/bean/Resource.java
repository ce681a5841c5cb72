/*
 * Serves at once as a LitePal row and a Gson model: @Column marks the stored fields and
 * @SerializedName renames the JSON key.
 */
package com.lanmerix.printmini.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A resource set of one language (resource/getResources): type 1 images, 2 fonts. Stored with
 * LitePal by languageid and filled by Gson; JSON "id" goes to resourceId, apart from LitePal's
 * row id.
 */
public class Resource extends LitePalSupport {
    @SerializedName("id")
    @Column
    private int resourceId;
    /**
     * languageid is a String, so lookups by language compare text, not numbers.
     */
    @Column
    private String languageid;
    @Column
    private int type;

    public int getResourceId() {
        return resourceId;
    }

    public int getType() {
        return type;
    }
}
