/*
 * Shows the uploader's last step, a screen with a done button that reports the press to an
 * UploaderDelegate. The delegate can come from two places: the host passes it in through
 * setDelegate when it creates the fragment, and onAttach takes it from the host context if that
 * context implements the interface. Whichever of the two runs last sets the delegate.
 */
package launcher.mcpe.manager.uploader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.minecrafthouses.redstone.R;

import launcher.mcpe.manager.uploader.Listeners.UploaderDelegate;

public class FinalStepFragment extends Fragment {

    private Context context;
    private Button doneBtn;
    private UploaderDelegate delegate;
    public FinalStepFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_final_step, container, false);
        // The button is looked up in the view just inflated, so the lookup only works if
        // fragment_final_step contains doneBtn.
        doneBtn=(Button)view.findViewById(R.id.doneBtn);
        // A press forwards straight to whatever delegate is held at that moment; the fragment
        // itself keeps no state about being done.
        doneBtn.setOnClickListener(v -> {
            delegate.donePressed();
        });
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after the adapter's setDelegate call when the host activity is itself the delegate,
        // so it replaces the reference with the same object. A context that does not implement the
        // interface leaves the earlier delegate unchanged.
        if (context instanceof UploaderDelegate) delegate = (UploaderDelegate) context;
    }

    public void setDelegate(UploaderDelegate delegate) {
        this.delegate = delegate;
    }
}
