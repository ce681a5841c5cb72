package com.jallaza.dxapp.lib.helper;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {
    private static ExecutorService executor;
    // CPU核数
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // 核心线程数
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    // 线程池最大线程数
    private static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 3;
    // 空闲线程存活时间
    private static final int KEEP_ALIVE_SECONDS = 60;
    // 线程池等待队列长度
    private static final BlockingQueue<Runnable> S_POOL_WORK_QUEUE = new LinkedBlockingQueue<>(
            CORE_POOL_SIZE);

    // 设置线程名称
    private static final ThreadFactory S_THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r,
                    "ThreadPoolHelper  #" + mCount.getAndIncrement());
        }
    };

    /**
     * 线程池
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Once the core threads are busy, tasks wait in a queue of CPU_COUNT slots. Then extra
            // threads start, up to three times the core count. With 4 CPUs that is 12 running plus
            // 4 queued, so a 17th concurrent task is rejected and RejectedHandler runs it on a thread
            // of its own. Extra threads stop after 60 s idle.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, S_POOL_WORK_QUEUE,
                    S_THREAD_FACTORY, new RejectedHandler());
        }
        return executor;
    }

    /**
     * 执行任务
     */
    public static void execute(Runnable r) {
        getExecutor().execute(r);
    }

    /**
     * 取消任务，当前为空实现
     */
    public static void cancel(Runnable r) {
    }

    /**
     * 关闭线程池
     */
    public static synchronized void shutdown() {
        // Queued and running tasks still finish. Clearing the field makes the next execute() build
        // a new pool on the same static queue.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    // 拒绝执行的处理
    private static class RejectedHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // A task the full pool rejects still runs, on a thread of its own.
            Log.d("ThreadPoolHelper", "拒绝该任务");
            S_THREAD_FACTORY.newThread(r).start();
        }
    }
}
