/*
 * Log model holding a File under the SYSTEM type; its local handler reports success without doing
 * anything, and it has no network handling.
 */
package com.jallaza.dxapp.lib.log;

import java.io.File;

public class FileAbstractLogModel extends AbstractLogModel<File> {

    public FileAbstractLogModel(File file) {
        super(file, LogType.SYSTEM);
    }

    @Override
    public boolean handlerLocal() {
        return true;
    }

    @Override
    public boolean handlerNet() {
        return false;
    }
}
