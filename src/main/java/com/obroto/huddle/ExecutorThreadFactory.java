/*
 * Creates the worker threads for the application's event-bus thread pool and gives each one a
 * numbered name.
 */
package com.obroto.huddle;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ExecutorThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    ExecutorThreadFactory(HuddleApplication application) {
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement starts at 1, so threads are named "AsyncTask #1", "AsyncTask #2", and so
        // on, without repeats across threads.
        return new Thread(r, shared.util.text.builders.LogUtil.builderOf("AsyncTask #").append(this.threadCount
                .getAndIncrement()).toString());
    }
}
