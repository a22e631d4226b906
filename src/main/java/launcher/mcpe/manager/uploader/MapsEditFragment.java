/*
 * Middle step of the uploader pager. It only inflates fragment_maps_edit and has no logic or state
 * of its own.
 */
package launcher.mcpe.manager.uploader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minecrafthouses.redstone.R;

public class MapsEditFragment extends Fragment {


    public MapsEditFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_maps_edit, container, false);
    }

}
