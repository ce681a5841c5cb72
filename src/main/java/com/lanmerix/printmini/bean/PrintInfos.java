/*
 * Top-level object of a saved canvas: infos and path describe the design, while localPath and
 * select hold gallery state on the same object. They have getters too, so a save also writes
 * select, and localPath when it is not null.
 */
package com.lanmerix.printmini.bean;

import java.util.List;

/**
 * A saved canvas: its items and the path of its preview PNG. Stored as fastjson text in a
 * .collect file (favourites) or uploaded as a template's content. localPath (the .collect file)
 * and select are set by the gallery after reading.
 */
public class PrintInfos {
    private List<PrintInfo> infos;
    private String path;
    private String localPath;
    private boolean select;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PrintInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<PrintInfo> infos) {
        this.infos = infos;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
