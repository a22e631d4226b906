/*
 * Attaches a GameSettingsActivity to its toolbar and three count tiles, storing each tile in the
 * activity and routing its clicks to the matching handler. The tile views are also kept here, so
 * unbind can remove their click listeners as well as clear the activity's fields. Unbind throws if
 * it is called a second time.
 */
package launcher.mcpe.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iknnu.Vbgsv;

import launcher.mcpe.manager.views.MapsCountView;

import ru.qapi.sdk.R;

public class GameSettingsActivity_ViewBinding implements Unbinder {
  private GameSettingsActivity target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View addonsAndTexturesView;
  private View mapsView;
  private View skinsView;

  @UiThread
  public GameSettingsActivity_ViewBinding(GameSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameSettingsActivity_ViewBinding(final GameSettingsActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, Vbgsv.AIRXe(""), Toolbar.class);
    View view;
    // Lookup and cast are done as separate steps because the raw view is needed both for the field
    // and for attaching the listener.
    view = Utils.findRequiredView(source, com.minecrafthouses.redstone.R.id.count_view_addons_and_textures, Vbgsv.AIRXe(""));
    target.viewAddonsAndTextures = Utils.castView(view, com.minecrafthouses.redstone.R.id.count_view_addons_and_textures, Vbgsv.AIRXe(""), MapsCountView.class);
    addonsAndTexturesView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the main thread runs
    // again after a handled click, which keeps a quick double tap from launching two editing
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToTextures();
      }
    });
    view = Utils.findRequiredView(source, com.minecrafthouses.redstone.R.id.count_view_maps, Vbgsv.AIRXe(""));
    target.viewMaps = Utils.castView(view, com.minecrafthouses.redstone.R.id.count_view_maps, Vbgsv.AIRXe(""), MapsCountView.class);
    mapsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToMaps();
      }
    });
    view = Utils.findRequiredView(source, com.minecrafthouses.redstone.R.id.count_view_skins, Vbgsv.AIRXe(""));
    target.viewSkins = Utils.castView(view, com.minecrafthouses.redstone.R.id.count_view_skins, Vbgsv.AIRXe(""), MapsCountView.class);
    skinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToSkins();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException(Vbgsv.AIRXe(""));
    this.target = null;

    target.toolbarView = null;
    target.viewAddonsAndTextures = null;
    target.viewMaps = null;
    target.viewSkins = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released activity.
    addonsAndTexturesView.setOnClickListener(null);
    addonsAndTexturesView = null;
    mapsView.setOnClickListener(null);
    mapsView = null;
    skinsView.setOnClickListener(null);
    skinsView = null;
  }
}
