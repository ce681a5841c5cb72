/*
 * Read-only pair set by Gson; id is an int here, unlike the String ids kept in the stored beans.
 */
package com.lanmerix.printmini.bean;

/**
 * A template category of one language (template/getTypeByLanguageId), filled by Gson.
 */
public class TemplateType {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
