/*
 * Reports app foreground time to the server from its own handler thread: once a minute while the
 * process is resumed, and once immediately when it pauses. Each run sends the seconds since the
 * last successful report, so time from failed reports carries into the next one. The singleton
 * observes the process lifecycle from construction. reportNow sets flushing so the run that
 * follows does not reschedule, and schedule clears it again.
 */
package com.garravio.games;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.garravio.games.api.ApiClient;
import com.garravio.games.api.ApiResponse;
import com.garravio.games.api.ApiService;

import java.io.IOException;

import retrofit2.Response;

public final class CuckooStats implements Runnable, LifecycleEventObserver {

  private final Handler handler;
  /**
   * Starts false, so only an ON_RESUME that follows an ON_PAUSE restarts the schedule.
   */
  private boolean stopped;
  private volatile boolean flushing = false;
  private volatile long lastReportTime = SystemClock.uptimeMillis();

  public static CuckooStats getInstance() {
    return InstanceHolder.instance;
  }

  private CuckooStats() {
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    HandlerThread thread = new HandlerThread("Handler");
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  @Override
  public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_RESUME) {
      if (stopped) {
        stopped = false;
        // Resetting the base time on resume keeps the background interval out of the next report.
        lastReportTime = SystemClock.uptimeMillis();
        schedule();
      }
    } else if (event == Lifecycle.Event.ON_PAUSE) {
      stopped = true;
      reportNow();
    }
  }

  @Override
  public final void run() {
    try {
      ApiService service = ApiClient.getService();
      // Truncates elapsed time to whole seconds, so 61500 ms reports 61; a zero or negative delta
      // reports 0.
      long deltaTime = SystemClock.uptimeMillis() - lastReportTime;
      if (deltaTime <= 0) {
        deltaTime = 0;
      } else {
        deltaTime = deltaTime / 1000;
      }
      // 执行上报。目前只上报了在线时长。
      Response<ApiResponse<Object>> response = service.reportDuration((int) deltaTime).execute();
      if (response.isSuccessful() && response.body() != null) {
        // 如果上报成功，将上一次上报时间重置为当前
        if (response.body().getResult() == 0) {
          lastReportTime = SystemClock.uptimeMillis();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (!flushing) {
        // flushing = false，安排下一次一分钟的上报任务
        handler.postDelayed(this, 60 * 1000);
      }
    }
  }

  public final void reportNow() {
    flushing = true;
    // Removing the pending delayed run first keeps a second report from being queued beside the
    // immediate one.
    handler.removeCallbacks(this);
    handler.post(this);
  }

  public final void schedule() {
    flushing = false;
    handler.removeCallbacks(this);
    handler.postDelayed(this, 60 * 1000);
  }

  private static final class InstanceHolder {
    private static final CuckooStats instance = new CuckooStats();
  }
}
