/*
 * Sets AllMapsFragment's mRecyclerView to the view with id my_recycler_view when constructed, and
 * clears it on unbind.
 */
package launcher.mcpe.manager.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

public class AllMapsFragment_ViewBinding implements Unbinder {
  private AllMapsFragment target;

  @UiThread
  public AllMapsFragment_ViewBinding(AllMapsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, so binding never
    // leaves a null or mistyped field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, Vbgsv.AIRXe(""), ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMapsFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException(Vbgsv.AIRXe(""));
    this.target = null;

    target.mRecyclerView = null;
  }
}
