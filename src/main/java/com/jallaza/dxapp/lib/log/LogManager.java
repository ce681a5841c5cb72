/*
 * Owns one LogQueue and a fixed number of LogDispatcher threads that all consume it. Call init,
 * then start, then addLog; stop interrupts the threads and discards pending logs.
 */
package com.jallaza.dxapp.lib.log;

public class LogManager {

    private static volatile LogManager instance;
    private int nDispatcher;
    private LogDispatcher[] dispatchers;
    private LogQueue logQueue;

    public static LogManager getInstance() {

        // Double-checked locking; volatile publishes the finished instance to other threads.
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化线程池
     * @param nDispatcher
     */
    public void init(int nDispatcher) {
        this.nDispatcher = nDispatcher;
        dispatchers = new LogDispatcher[nDispatcher];
        // Shared by all dispatchers, so each log is taken by one thread; with nDispatcher 0, logs
        // accumulate unconsumed.
        logQueue = new LogQueue();
        for (int i = 0; i < this.nDispatcher; i++) {
            dispatchers[i] = new LogDispatcher(logQueue);
        }
    }

    /**
     * 开启全部线程
     */
    public void start() {
        if(dispatchers != null) {
            for (LogDispatcher dispatcher : dispatchers) {
                // A Thread may start only once, so calling start twice without a new init throws
                // IllegalThreadStateException.
                dispatcher.start();
            }
        }

    }

    /**
     * 停止全部线程
     */
    public void stop() {
        if(dispatchers != null) {
            for (LogDispatcher dispatcher : dispatchers) {
                dispatcher.interrupt();
            }
            // After this, start does nothing until init creates new threads.
            dispatchers = null;
        }
        logQueue.clear();
    }

    /**
     * 新增日志
     * @param log
     */
    public void addLog(AbstractLogModel log) {
        logQueue.add(log);
    }

    /**
     * 清空全部日志
     */
    public void clearLog() {
        logQueue.clear();
    }

    /**
     * 查询DB日志
     */
    public void queryDbLogs() {

    }

    /**
     * 设置系统日志信息
     * @param level
     */
    public void updateSystemLogLevel(int level) {

    }



}
