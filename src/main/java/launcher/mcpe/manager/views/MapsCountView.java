/*
 * Counter widget that shows a title and a number. The attribute constructor inflates
 * maps_counter_view into itself, and ButterKnife fills txtTitle and txtCount through the generated
 * binding class. Callers then set the text with setTitle and setCount.
 */
package launcher.mcpe.manager.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

public class MapsCountView extends LinearLayout{

    private static final String TAG = "MapsCountView";

    /**
     * Left package-private so the generated binding class in the same package can assign it.
     */
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_count)
    TextView txtCount;

    public MapsCountView(Context context) {
        super(context);
        init();
    }

    public MapsCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        String infService = Vbgsv.AIRXe("");
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.maps_counter_view, this, true);
        // Binding after inflation fills both text fields. The one-argument constructor skips both
        // steps and leaves the fields unset.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Takes a string resource id, since TextView.setText(int) resolves it as a resource.
     */
    public void setTitle(int title) {
        txtTitle.setText(title);
    }

    public void setCount(int count) {
        // Converted to text first: passing the int straight to setText would treat 42 as a
        // resource id rather than showing "42".
        txtCount.setText(String.valueOf(count));
    }

    public void init() {

    }
}
