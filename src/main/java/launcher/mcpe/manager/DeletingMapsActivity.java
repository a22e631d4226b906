/*
 * Shows the installed items of one kind in a list whose rows each delete their item. A type string
 * from the launch intent chooses the folder and title in loadItems. onClick removes a row from the
 * list, deletes its files and redraws the list.
 */
package launcher.mcpe.manager;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import java.util.List;

import launcher.mcpe.manager.adapters.DeleteMapsAdapter;
import launcher.mcpe.manager.helpers.FoldersParseHelper;
import launcher.mcpe.manager.model.DeleteMapModel;

/* Lists the installed items of one kind, each with a button that deletes it */
public class DeletingMapsActivity extends AppCompatActivity implements DeleteMapsAdapter.OnClickListener {
  @BindView(R.id.recycler_maps_list)
  RecyclerView recyclerView;
  @BindView(ru.qapi.sdk.R.id.toolbar)
  Toolbar toolbarView;

  /**
   * Read once when the activity object is made; each folder suffix is appended to this absolute
   * path.
   */
  private final String PATH_TO_EXTERNAL_DIRECTORY =
      Environment.getExternalStorageDirectory().getAbsolutePath();

  private List<DeleteMapModel> items;

  /**
   * stringValue is what loadItems compares the intent's type extra against.
   */
  public enum MapsType {
    MAPS("maps", 1),
    ADDONS_AND_TEXTURES("addons_and_textures", 2),
    SKINS("skins", 3);

    private final String stringValue;
    private final int code;

    MapsType(String stringValue, int code) {
      this.stringValue = stringValue;
      this.code = code;
    }

    public String getStringValue() {
      return stringValue;
    }

    public int getCode() {
      return code;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_deleting_maps);
    ButterKnife.bind(this);

    setSupportActionBar(toolbarView);
    // Must come after setSupportActionBar, and loadItems below also relies on the action bar to
    // set the title.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // A missing extra gives null, which matches neither string in loadItems and so shows maps.
    items = loadItems(getIntent().getStringExtra(Vbgsv.AIRXe("")));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(new DeleteMapsAdapter(items, this));
  }

  // the same folders that GameSettingsActivity counts
  private List<DeleteMapModel> loadItems(String type) {
    // type is the argument of equals, so a null type is allowed; any value other than the two
    // named strings falls through to the maps folder.
    if (MapsType.ADDONS_AND_TEXTURES.getStringValue().equals(type)) {
      getSupportActionBar().setTitle(R.string.my_addon_and_textures);
      return FoldersParseHelper.getTexturesAndAddons(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""));
    }
    if (MapsType.SKINS.getStringValue().equals(type)) {
      getSupportActionBar().setTitle(R.string.my_skins);
      return FoldersParseHelper.getPngFilesFromFolder(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""));
    }
    getSupportActionBar().setTitle(R.string.my_maps);
    return FoldersParseHelper.getMapsFromFolder(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""));
  }

  @Override
  public void onClick(int position) {
    // The row leaves the list first, then both of its paths are deleted.
    DeleteMapModel item = items.remove(position);
    FoldersParseHelper.deleteFile(item.getPath());
    FoldersParseHelper.deleteFile(item.getSecondPath());
    // Redraws every row rather than one removal, so the positions of later rows are renumbered for
    // the next tap.
    recyclerView.getAdapter().notifyDataSetChanged();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow, enabled in onCreate, just closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
