/*
 * Worker that drains the shared LogQueue, trying each model's network handler and falling back to
 * the local one when that returns false.
 */
package com.jallaza.dxapp.lib.log;

public class LogDispatcher extends Thread {

    private LogQueue queue;

    public LogDispatcher(LogQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        super.run();
        while (!isInterrupted()) {
            AbstractLogModel model = queue.take();
            if(model != null) {
                if(!model.handlerNet()) {
                    model.handlerLocal();
                }
            }
        }
    }
}
