/*
 * Stores one language as a LitePal row and is also parsed by Gson from server replies.
 */
package com.lanmerix.printmini.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class Language extends LitePalSupport {
    /**
     * Gson fills this from the JSON key "id", so the server id lands in languageId and stays apart
     * from LitePal's own row id.
     */
    @SerializedName("id")
    @Column
    private int languageId;
    @Column
    private String ch_name;
    @Column
    private String target_name;

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
