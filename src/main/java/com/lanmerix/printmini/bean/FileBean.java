/*
 * Gson sets the one field by name; there is no setter.
 */
package com.lanmerix.printmini.bean;

/**
 * Reply of file/uploadimg, filled by Gson: the name the server stored the upload under.
 */
public class FileBean {
    private String filename;

    public String getFilename() {
        return filename;
    }
}
