/*
 * Compound view that fills itself with the help_faq layout. The attribute constructor inflates the
 * layout into this LinearLayout and binds views; both constructors then call the empty init hook.
 */
package launcher.mcpe.manager.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

public class FAQView extends LinearLayout {

    private static final String TAG = "";

    public FAQView(Context context) {
        super(context);
        init();
    }

    public FAQView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        String infService = Vbgsv.AIRXe("");
        LayoutInflater li = LayoutInflater.from(context);
        // Passing this as the parent with attach set to true adds the layout's views directly as
        // children of this LinearLayout.
        li.inflate(R.layout.help_faq, this, true);
        // Binding must come after inflation so that the views it looks up already exist.
        ButterKnife.bind(this);
        init();
    }

    public void init() {

    }
}
