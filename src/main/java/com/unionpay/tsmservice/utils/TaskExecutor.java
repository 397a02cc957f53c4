/*
 * Starts AsyncTasks on one shared cached thread pool so several can run at once, and turns a pool
 * rejection into a checked IOException after logging it; the two overloads differ only in the
 * parameter type of the task.
 */
package com.unionpay.tsmservice.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 在缓存线程池中执行AsyncTask，任务被拒绝时抛出IOException
 */
public final class TaskExecutor {
  /**
   * Shared by both overloads and never shut down here; a cached pool creates a thread whenever
   * none is idle and reuses idle ones.
   */
  public static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
  @SuppressLint("NewApi")
  public static final void executeTask(AsyncTask<Object, ?, ?> asyncTask, Object... objectArray)
      throws IOException {
    try {
      asyncTask.executeOnExecutor(cachedThreadPool, objectArray);
    } catch (RejectedExecutionException e) {
      UPLog.w(
          (new StringBuilder()).append("task ").append(asyncTask).append(" execute failed")
              .toString(), e);
      // The cause is only logged; the thrown IOException carries no message or cause.
      throw new IOException();
    }
  }
  @SuppressLint("NewApi")
  public static final void executeTask(AsyncTask<String, ?, ?> asyncTask, String... str) throws IOException {
    try {
      asyncTask.executeOnExecutor(cachedThreadPool, str);
    } catch (RejectedExecutionException e) {
      UPLog.w(
          (new StringBuilder()).append("task ").append(asyncTask).append(" execute failed")
              .toString(), e);
      throw new IOException();
    }
  }
}
