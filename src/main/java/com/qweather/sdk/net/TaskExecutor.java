/*
 * Wraps one cached thread pool in an eagerly created singleton, so every task passed to execute
 * shares one pool that starts threads on demand and reuses idle ones.
 */
package com.qweather.sdk.net;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    // 单例对象，类加载时创建
    private static final TaskExecutor instance = createInstance();

    private final ExecutorService executor;

    // 返回单例对象
    public static TaskExecutor getInstance() {
        return instance;
    }

    // 私有构造函数
    private TaskExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    // 创建单例对象
    private static TaskExecutor createInstance() {
        return new TaskExecutor(); // 构造TaskExecutor单例对象
    }

    // 得到默认的线程执行器
    public Executor getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        // Runs asynchronously; an exception thrown by the runnable surfaces on the pool thread,
        // not in the caller.
        getExecutor().execute(runnable);
    }
}
