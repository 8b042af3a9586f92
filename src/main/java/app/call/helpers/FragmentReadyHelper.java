package app.call.helpers;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public class FragmentReadyHelper {
  public interface FragmentReadyCallback {
    void onReady();
  }

  /**
   * Polls the {@code fragment} every 30 ms and runs the callback once it reports ready.
   *
   * @param fragment fragment to wait for
   * @param callback callback to run
   */
  public static void runWhenFragmentReady(Fragment fragment, FragmentReadyCallback callback) {
    long delay = 30L; // some small value
    // Binds to the calling thread's Looper; calling this from a thread without one throws.
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
      public void run() {
        if (fragment.isVisible()) {
          // The callback waits one further delay, so it never runs sooner than 60 ms after the
          // call.
          handler.postDelayed(callback::onReady, delay);
        } else if (fragment.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
          // Polling continues until isVisible() is true or the fragment is destroyed.
          handler.postDelayed(this, delay);
        }
      }
    };
    handler.postDelayed(runnable, delay);
  }
}
