/*
 * Runs a three-tab help screen. Each button selects itself and shows its matching panel (install
 * map, install addon or FAQ), while the other buttons are deselected and their panels hidden.
 * Opening the screen selects the map-installation tab.
 */
package launcher.mcpe.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minecrafthouses.redstone.R;

import launcher.mcpe.manager.views.FAQView;
import launcher.mcpe.manager.views.InstallAddonView;
import launcher.mcpe.manager.views.InstallMapView;

public class HelpActivity extends Activity {
    private static final String TAG = "HelpActivity";

    @BindView(R.id.btn_faq)
    Button btnFaq;

    @BindView(R.id.btn_install_map)
    Button btnInstallMap;

    @BindView(R.id.btn_install_addon)
    Button btnInstallAddon;

    @BindView(R.id.view_faq)
    FAQView viewFaq;

    @BindView(R.id.view_install_map)
    InstallMapView viewInstallMap;

    @BindView(R.id.view_install_addon)
    InstallAddonView viewInstallAddon;

    @OnClick(R.id.btn_install_addon)
    void onAddon() {
        selectButton(btnInstallAddon, viewInstallAddon);

    }

    @OnClick(R.id.btn_install_map)
    void onMap() {
        selectButton(btnInstallMap, viewInstallMap);
    }

    @OnClick(R.id.btn_faq)
    void onFaq() {
        selectButton(btnFaq, viewFaq);
    }

    private void selectButton(Button btn, View view) {
        // Tapping the button that is already selected does nothing. Otherwise everything is reset
        // first, so afterwards one button is selected and one panel is visible.
        if (!btn.isSelected()) {
            unSelectAll();

            btn.setSelected(true);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void unSelectAll() {
        unSelectAllButtons();
        hideAllViews();
    }

    private void unSelectAllButtons() {
        btnInstallAddon.setSelected(false);
        btnInstallMap.setSelected(false);
        btnFaq.setSelected(false);
    }

    private void hideAllViews() {
        viewInstallAddon.setVisibility(View.GONE);
        viewInstallMap.setVisibility(View.GONE);
        viewFaq.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        // Runs after binding because selectButton touches the bound buttons and panels; it makes
        // the map tab the one shown at start.
        selectButton(btnInstallMap, viewInstallMap);
    }
}
