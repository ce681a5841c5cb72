/*
 * Only imageurl and content are exposed. templatetypeid has no getter, but it is still written to
 * the table as a LitePal column. content is JSON text to be parsed back into a PrintInfos.
 */
package com.lanmerix.printmini.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A shared template (template/getByTypeId): preview image and content, the PrintInfos JSON the
 * app uploaded with template/addTemplate. Stored with LitePal by templatetypeid and filled by Gson.
 */
public class Template extends LitePalSupport {
    @Column
    private String templatetypeid;
    @Column
    private String imageurl;
    @Column
    private String content;

    public String getImageurl() {
        return imageurl;
    }

    public String getContent() {
        return content;
    }
}
