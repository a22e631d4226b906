/*
 * Shows how many maps, skins and addon-or-texture entries sit under folders of external storage,
 * each in a MapsCountView. Tapping a category's tile opens DeletingMapsActivity for it. The counts
 * are read through FoldersParseHelper, cached in int fields and pushed into the views. A tap
 * navigates only when the cached count is above zero. Each launch passes the category's request
 * code, and onActivityResult uses that code to recount just the category that was opened.
 */
package launcher.mcpe.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import iknnu.Vbgsv;

import launcher.mcpe.manager.helpers.FoldersParseHelper;
import launcher.mcpe.manager.views.MapsCountView;

import ru.qapi.sdk.R;

public class GameSettingsActivity extends AppCompatActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbarView;

  @BindView(com.minecrafthouses.redstone.R.id.count_view_maps)
  MapsCountView viewMaps;
  @BindView(com.minecrafthouses.redstone.R.id.count_view_skins)
  MapsCountView viewSkins;
  @BindView(com.minecrafthouses.redstone.R.id.count_view_addons_and_textures)
  MapsCountView viewAddonsAndTextures;

  /**
   * Resolved once, when the activity object is constructed; every count path is appended to this
   * root.
   */
  private final String PATH_TO_EXTERNAL_DIRECTORY =
      Environment.getExternalStorageDirectory().getAbsolutePath();

  private int mapsCount;
  private int skinsCount;
  private int addonsAndTexturesCount;

  /**
   * With a cached count of 0 the tap does nothing, so an empty category never opens the editing
   * screen.
   */
  @OnClick(com.minecrafthouses.redstone.R.id.count_view_maps) void onGoToMaps() {
    if (mapsCount > 0)
      goToEditingPage(DeletingMapsActivity.MapsType.MAPS);
  }

  @OnClick(com.minecrafthouses.redstone.R.id.count_view_addons_and_textures) void onGoToTextures() {
    if (addonsAndTexturesCount > 0)
      goToEditingPage(DeletingMapsActivity.MapsType.ADDONS_AND_TEXTURES);
  }

  @OnClick(com.minecrafthouses.redstone.R.id.count_view_skins) void onGoToSkins() {
    if (skinsCount > 0)
      goToEditingPage(DeletingMapsActivity.MapsType.SKINS);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.minecrafthouses.redstone.R.layout.activity_game_settings);

    // Binding must come before initViews and initToolbar, because both dereference the bound
    // fields.
    ButterKnife.bind(this);
    initViews();
    initToolbar();
  }

  private void initToolbar() {
    setSupportActionBar(toolbarView);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    } else {
      // If there is still no support action bar after setSupportActionBar, the toolbar is hidden
      // instead of showing an up arrow.
      toolbarView.setVisibility(View.GONE);
    }
  }

  private void initViews() {
    viewMaps.setTitle(com.minecrafthouses.redstone.R.string.my_maps);
    viewAddonsAndTextures.setTitle(com.minecrafthouses.redstone.R.string.my_addon_and_textures);
    viewSkins.setTitle(com.minecrafthouses.redstone.R.string.my_skins);

    updateMapsCount();
    updateAddonsAndTexturesCount();
    updateSkinsCount();
  }

  public void goToEditingPage(DeletingMapsActivity.MapsType mapsType) {
    Bundle args = new Bundle();
    // The category travels as a string extra, while its numeric code becomes the request code that
    // comes back in onActivityResult.
    args.putString(Vbgsv.AIRXe(""), mapsType.getStringValue());

    Intent goToEditingPage = new Intent(this, DeletingMapsActivity.class);
    goToEditingPage.putExtras(args);
    startActivityForResult(goToEditingPage, mapsType.getCode());
  }

  public int getMapsCount() {
    return FoldersParseHelper
        .getAmountOfDirsInAFolder(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""));
  }

  public int getSkinsCount() {
    return FoldersParseHelper
        .getAmountOfPngFilesInAFolder(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""));
  }

  public int getAddonsAndTexturesCount() {
    return FoldersParseHelper
        .getAddonsAndTexturesCount(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""));
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A recount runs for every matching request code, whatever resultCode is. Codes 1, 2 and 3
    // refresh maps, addons and textures, and skins, so the codes from MapsType must follow that
    // numbering or the wrong tile is updated.
    switch (requestCode) {
      case 1:
        updateMapsCount();
        break;
      case 2:
        updateAddonsAndTexturesCount();
        break;
      case 3:
        updateSkinsCount();
        break;
    }
  }

  /**
   * Each update method rereads the folder and stores the count before showing it, so the click
   * guards use the same number the user sees.
   */
  private void updateAddonsAndTexturesCount() {
    addonsAndTexturesCount = getAddonsAndTexturesCount();
    viewAddonsAndTextures.setCount(addonsAndTexturesCount);
  }

  private void updateSkinsCount() {
    skinsCount = getSkinsCount();
    viewSkins.setCount(skinsCount);
  }

  private void updateMapsCount() {
    mapsCount = getMapsCount();
    viewMaps.setCount(mapsCount);
  }
}
