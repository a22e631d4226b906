/*
 * Connects a HelpActivity to its three tab buttons and three help panels, writing each into the
 * activity's fields. Each button gets a debouncing click listener that calls the activity's onFaq,
 * onAddon or onMap. The button views are kept here so unbind can remove those listeners. Unbind
 * clears every field it set and throws if the binding was already released.
 */
package launcher.mcpe.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import launcher.mcpe.manager.views.FAQView;
import launcher.mcpe.manager.views.InstallAddonView;
import launcher.mcpe.manager.views.InstallMapView;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Held only for unbind; the activity's own Button fields are nulled there first, so these remain
   * the way to reach the listeners.
   */
  private View faqButtonView;
  private View installAddonButtonView;
  private View installMapButtonView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the tree, so a layout missing any of
    // these views fails at bind time instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.btn_faq, Vbgsv.AIRXe(""));
    target.btnFaq = Utils.castView(view, R.id.btn_faq, Vbgsv.AIRXe(""), Button.class);
    faqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_install_addon, Vbgsv.AIRXe(""));
    target.btnInstallAddon = Utils.castView(view, R.id.btn_install_addon, Vbgsv.AIRXe(""), Button.class);
    installAddonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_install_map, Vbgsv.AIRXe(""));
    target.btnInstallMap = Utils.castView(view, R.id.btn_install_map, Vbgsv.AIRXe(""), Button.class);
    installMapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMap();
      }
    });
    // Panels are bound without listeners; the activity only changes their visibility.
    target.viewFaq = Utils.findRequiredViewAsType(source, R.id.view_faq, Vbgsv.AIRXe(""), FAQView.class);
    target.viewInstallAddon = Utils.findRequiredViewAsType(source, R.id.view_install_addon, Vbgsv.AIRXe(""), InstallAddonView.class);
    target.viewInstallMap = Utils.findRequiredViewAsType(source, R.id.view_install_map, Vbgsv.AIRXe(""), InstallMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A repeated unbind hits this check because target was cleared on the first call.
    if (target == null) throw new IllegalStateException(Vbgsv.AIRXe(""));
    this.target = null;

    target.btnFaq = null;
    target.btnInstallAddon = null;
    target.btnInstallMap = null;
    target.viewFaq = null;
    target.viewInstallAddon = null;
    target.viewInstallMap = null;

    faqButtonView.setOnClickListener(null);
    faqButtonView = null;
    installAddonButtonView.setOnClickListener(null);
    installAddonButtonView = null;
    installMapButtonView.setOnClickListener(null);
    installMapButtonView = null;
  }
}
