/*
 * Connects a DeletingMapsActivity to its list and toolbar views by finding each one in a view tree
 * and storing it in the activity's fields. Unbind clears those fields again.
 */
package launcher.mcpe.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

public class DeletingMapsActivity_ViewBinding implements Unbinder {
  private DeletingMapsActivity target;

  @UiThread
  public DeletingMapsActivity_ViewBinding(DeletingMapsActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeletingMapsActivity_ViewBinding(DeletingMapsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_maps_list, Vbgsv.AIRXe(""), RecyclerView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, ru.qapi.sdk.R.id.toolbar, Vbgsv.AIRXe(""), Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletingMapsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException(Vbgsv.AIRXe(""));
    this.target = null;

    target.recyclerView = null;
    target.toolbarView = null;
  }
}
