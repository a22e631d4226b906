/*
 * Hosts one tab: it reads a section tag from its arguments and places either an AllMapsFragment or
 * a RecyclerListFragment into its tab_container, handing on its DataProvider. The tag and provider
 * are set through newInstance before the view is created. Callers ask it, through the child held
 * in fragment, whether details are showing, and can forward a map to open.
 */
package launcher.mcpe.manager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.interfaces.DataProvider;

public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NAME = "";

    private static final String TAG = "";

    private FrameLayout frameLayout;

    Fragment fragment;

    private DataProvider dataProvider;

    public static PlaceholderFragment newInstance(String sectiontag, DataProvider dataProvider) {
        PlaceholderFragment fragment = new PlaceholderFragment();

        // The provider lives only in a field, not in the arguments Bundle, so newInstance or
        // setDataProvider is the only way it gets set.
        fragment.setDataProvider(dataProvider);
        Bundle args = new Bundle();
        args.putString(Vbgsv.AIRXe(""), sectiontag);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_empty, container, false);
        frameLayout = (FrameLayout) rootView.findViewById(R.id.tab_container);

        // Reads the tag with the same key expression newInstance stored it under; the arguments
        // from newInstance must be present.
        final String sectionTag = getArguments().getString(Vbgsv.AIRXe(""));
        // A tag matching this string gets the all-maps list; any other tag is passed to
        // RecyclerListFragment as its section.
        if (sectionTag.equalsIgnoreCase(Vbgsv.AIRXe(""))) {
            fragment = AllMapsFragment.newInstance();
            ((AllMapsFragment) fragment).setDataProvider(dataProvider);
        } else {
            fragment = RecyclerListFragment.newInstance(sectionTag);
            ((RecyclerListFragment) fragment).setDataProvider(dataProvider);
        }

        //Replace it with frame layout
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.tab_container, fragment)
                .commit();

        return rootView;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Log.d(TAG, Vbgsv.AIRXe(""));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, Vbgsv.AIRXe(""));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, Vbgsv.AIRXe(""));
    }

    public boolean isInDetails() {
        // Only a BaseMapsListFragment child can report a details state; any other child, or none,
        // counts as not in details.
        if (fragment != null && fragment instanceof BaseMapsListFragment) {
            return ((BaseMapsListFragment) fragment).inDetailsMode();
        }
        return false;
    }

    public void goToMap(Map selectedMap) {
        // Only the all-maps child can open a map; for other sections the call does nothing.
        if (fragment != null && fragment instanceof AllMapsFragment) {
            ((AllMapsFragment) fragment).openMap(selectedMap);
        }
    }

    /**
     * Lets a holder report whether it is currently showing map details.
     */
    public interface MapsListHolder {
        boolean inDetailsMode();
    }
}
