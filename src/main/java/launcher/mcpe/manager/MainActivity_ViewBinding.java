/*
 * Binds MainActivity's settings and play buttons to its onGameSettings and onPlay methods, and
 * undoes this in unbind. unbind may run only once: it clears target, and a second call throws.
 */
package launcher.mcpe.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View settingsButtonView;
  private View playButtonView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root in which both buttons are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSettings, Vbgsv.AIRXe(""));
    settingsButtonView = view;
    // The debouncing listener ignores further taps until its re-enable message runs on the main
    // thread, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlay, Vbgsv.AIRXe(""));
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException(Vbgsv.AIRXe(""));
    target = null;

    // Clearing the listeners stops the buttons from holding the activity after it is gone.
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
