/*
 * Thin wrapper over an unbounded LinkedBlockingQueue that LogManager fills and LogDispatcher
 * threads drain.
 */
package com.jallaza.dxapp.lib.log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogQueue {

    private BlockingQueue<AbstractLogModel> models;

    public LogQueue() {
        models = new LinkedBlockingQueue<>();
    }

    public void clear() {
        models.clear();
    }

    public void add(AbstractLogModel logModel) {
        // Never blocks, because the queue has no bound.
        models.add(logModel);
    }

    public AbstractLogModel take() {
        try {
            // Blocks until a model arrives; null is returned only on interruption or failure,
            // because the queue rejects null entries.
            return models.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // keep the interrupt so the dispatcher can stop
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
