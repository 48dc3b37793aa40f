/*
 * Holds one process-wide ThreadPoolExecutor, reached through getInstance, that runs
 * fire-and-forget Runnables on named threads below normal priority.
 */
package com.pribenix.android.framework.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static final String TAG = "pribenix_threadpool";

    /**
     * The pool first grows to this core size, then queues tasks up to 128, and only once the queue
     * is full does it grow toward 64 threads. On 4 cores that means 8 threads before any task is
     * queued.
     */
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2;
    private static final int MAXIMUM_POOL_SIZE = 64;
    private static final int KEEP_ALIVE_TIME = 1;

    private static final ThreadPoolManager manager = new ThreadPoolManager();

    private ThreadFactory defaultThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG + " #" + mCount.getAndIncrement());
            thread.setPriority(3);
            return thread;
        }
    };

    private final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(128);
    /**
     * With 64 threads busy and 128 tasks queued, DiscardOldestPolicy silently drops the oldest
     * queued task to admit the new one.
     */
    private ThreadPoolExecutor commonThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.SECONDS, sPoolWorkQueue, defaultThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    public static ThreadPoolManager getInstance() {
        return manager;
    }

    public void addTask(Runnable runnable) {
        commonThreadPool.execute(runnable);
    }

    @Deprecated
    public void shutdownNow() {
        commonThreadPool.shutdownNow();
    }

}
