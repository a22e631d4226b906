/*
 * Shows every map in a vertical list and opens a details screen for the one tapped. On view
 * creation it binds the recycler view, takes the maps from getAllMaps and attaches an
 * AllMapsAdapter whose clicks come back through MapClickListener. When the data source reports a
 * change, onDataChanged reloads the maps, sorts non-premium ones first and hands the list to the
 * adapter, building one if none exists. Opening a map unlocks it through MainActivity and puts a
 * DetailsFragment into the parent's tab container on the back stack. onResume reopens selectedMap
 * once when showMapOnResume is set.
 */
package launcher.mcpe.manager.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import launcher.mcpe.manager.AllMapsAdapterListener;
import launcher.mcpe.manager.MainActivity;
import launcher.mcpe.manager.adapters.AllMapsAdapter;
import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.helpers.ListHelper;
import launcher.mcpe.manager.network.DataChangeListener;

public class AllMapsFragment extends BaseMapsListFragment implements DataChangeListener {
    private static final String TAG = "";
    @BindView(R.id.my_recycler_view)
    ObservableRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private AllMapsAdapter mAdapter;
    private ArrayList<Map> mapsArray;

    ProgressDialog progress;

    public static AllMapsFragment newInstance() {
        return new AllMapsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, Vbgsv.AIRXe(""));

        // Inflate the layout for this fragment
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_all_maps, container, false);
        // Must come before initRecyclerView, because it is what fills mRecyclerView; without it
        // the layout manager call would hit a null view.
        ButterKnife.bind(this, view);

        initRecyclerView();
        // This first list is used unsorted; the premium-last order is applied only by updateList
        // after a data change.
        mapsArray = getAllMaps(); // get from datamanager
        progress = new ProgressDialog(getActivity());
        progress.setMax(100);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        createNewAdapter();


        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * Does nothing before the view is bound; otherwise it reuses the adapter if one exists so
     * scroll state is kept, and builds one only if needed.
     */
    private void updateRecyclerData() {
        if (mRecyclerView != null) {
            if (mAdapter != null) {
                mAdapter.updateData(mapsArray);
            } else {
                createNewAdapter();
            }
        }

    }

    /**
     * Card taps and unlock-button taps both end here; a null map, as getMap returns for a position
     * past the end, or a detached fragment makes this a no-op.
     */
    public void openMap(Map selectedMap) {
        if (getActivity() != null && selectedMap != null) {
            sendViewMapEvent(selectedMap.getName(), selectedMap.getType().getTypeString());
            ((MainActivity) getActivity()).unlock(selectedMap);
            showDetailsFragment(selectedMap);
        }
    }

    private void showDetailsFragment(Map map) {
        if (map != null) {
            inDetailsMode = true;
            DetailsFragment detailsFragment = DetailsFragment.newInstance(map);
            detailsFragment.setDataProvider(dataProvider);
            // Replaces the parent fragment's tab_container, so this list fragment itself is
            // swapped out; the back stack entry is what brings the list back on Back.
            getParentFragment().getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.tab_container, detailsFragment)
                    .addToBackStack(Vbgsv.AIRXe(""))
                    .commit();
        }

    }

    private Map getMap(int adapterPosition) {
        // Returns null for positions at or beyond the list size, for example after the list shrank
        // during a data change.
        if (ListHelper.hasItems(mapsArray) && mapsArray.size() > adapterPosition) {
            return mapsArray.get(adapterPosition);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, Vbgsv.AIRXe(""));
        // Being resumed means the list is visible again, so the details flag is cleared.
        if (inDetailsMode) {
            inDetailsMode = false;
        }
        Log.d(TAG, Vbgsv.AIRXe("") + showMapOnResume);
        // A map requested while the fragment was not resumed is shown here exactly once, then the
        // request is cleared.
        if (showMapOnResume) {
            showDetailsFragment(selectedMap);
            showMapOnResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, Vbgsv.AIRXe(""));

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, Vbgsv.AIRXe(""));
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, Vbgsv.AIRXe(""));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, Vbgsv.AIRXe(""));
    }

    /**
     * The adapter keeps the current mapsArray reference; later lists reach it only through
     * updateData.
     */
    public void createNewAdapter() {
        mAdapter = new AllMapsAdapter(mapsArray, new MapClickListener());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDataChanged() {
        if (getActivity() != null) {
            updateList();
            updateRecyclerData();
        }
    }

    private void updateList() {
        prepareAllMaps(); // update data inside dataprovider
        mapsArray = getAllMaps(); // get from datamanager
        // A null result becomes an empty list so the adapter's size call has a list to read.
        if (mapsArray == null) {
            mapsArray = new ArrayList<>();
        } else {
            // Collections.sort is stable, so order within each group is kept: [P1, A, P2, B] with
            // P premium becomes [A, B, P1, P2].
            Collections.sort(mapsArray, new PremiumLastComparator());
        }
    }

    // Orders non-premium maps before premium ones
    class PremiumLastComparator implements Comparator<Map> {

        @Override
        public int compare(Map map, Map map2) {
            // Stays 0 when both maps share the same premium status, which keeps their relative
            // order.
            int result = 0;

            if (map.isPremium()) {
                if (!map2.isPremium()) {
                    result = 1;
                }
            } else {
                if (map2.isPremium()) {
                    result = -1;
                }
            }

            return result;
        }
    }

    /**
     * Card and button clicks both open the map at that position.
     */
    class MapClickListener implements AllMapsAdapterListener {

        @Override
        public void onCardClicked(View view, int adapterPosition) {
            openMap(getMap(adapterPosition));
        }

        @Override
        public void onButtonClicked(View view, int adapterPosition) {
            openMap(getMap(adapterPosition));
        }

    }


}
