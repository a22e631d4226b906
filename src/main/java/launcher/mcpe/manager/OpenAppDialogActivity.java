/*
 * Offers two buttons: one opens the app whose package id is the minecraft_id string resource, the
 * other just closes this screen.
 */
package launcher.mcpe.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.minecrafthouses.redstone.R;

/* After an install: offers to open the game, or to close */
public class OpenAppDialogActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_open_app_dialog);

    findViewById(R.id.btn_open_app).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getString(R.string.minecraft_id));
        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launcher entry; the screen then closes without opening anything.
        if (intent != null) {
          startActivity(intent);
        }
        finish();
      }
    });
    findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
