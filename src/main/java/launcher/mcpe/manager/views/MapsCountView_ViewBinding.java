/*
 * Binding class that fills a MapsCountView's two text fields by view id and clears them again on
 * unbind. It keeps the target so that unbind can null the fields; a second unbind throws because
 * the first one cleared the target.
 */
package launcher.mcpe.manager.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

public class MapsCountView_ViewBinding implements Unbinder {
  private MapsCountView target;

  @UiThread
  public MapsCountView_ViewBinding(MapsCountView target) {
    // Uses the view itself as the root to search for child views.
    this(target, target);
  }

  @UiThread
  public MapsCountView_ViewBinding(MapsCountView target, View source) {
    this.target = target;

    // Finds the child with the given id and casts it to TextView; the string argument is the label
    // the lookup uses for its error message.
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, Vbgsv.AIRXe(""), TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, Vbgsv.AIRXe(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsCountView target = this.target;
    // The target is cleared just below, so calling unbind twice ends up here.
    if (target == null) throw new IllegalStateException(Vbgsv.AIRXe(""));
    this.target = null;

    target.txtCount = null;
    target.txtTitle = null;
  }
}
