/*
 * Shows one category's maps as a vertical card list and opens a details screen when a card is
 * tapped. onCreateView reads the category stored by newInstance and fills the maps list before
 * building the adapter over it. Every tap goes through openMap, which sends locked premium maps to
 * MainActivity for unlocking and otherwise replaces the parent's tab container with a
 * DetailsFragment. onDataChanged refills the same list and pushes it to the adapter.
 */
package launcher.mcpe.manager.fragments;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import java.util.ArrayList;
import java.util.Collections;

import launcher.mcpe.manager.AllMapsAdapterListener;
import launcher.mcpe.manager.MainActivity;
import launcher.mcpe.manager.adapters.CardsListAdapter;
import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.network.DataChangeListener;

/*list of maps in a form of cards*/
public class RecyclerListFragment extends BaseMapsListFragment implements DataChangeListener {
    CardsListAdapter adapter;
    String cat;
    private BitmapDrawable selectedDrawable;
    private View selectedView;

    ArrayList<Map> maps;

    ProgressDialog progress;

    ObservableRecyclerView recyclerView;

    private final static String TAG = "";

   public static RecyclerListFragment newInstance(String category) {
        RecyclerListFragment fragment = new RecyclerListFragment();
        Bundle args = new Bundle();
        // The category goes in under the same key that onCreateView uses to read it back.
        args.putSerializable(Vbgsv.AIRXe(""), category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cat = getArguments().getString(Vbgsv.AIRXe(""));
        prepareMapsArray();

        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_for_any_recycler, container, false);
        recyclerView = (ObservableRecyclerView) viewGroup.findViewById(R.id.my_recycler_view);

        progress = new ProgressDialog(getActivity());
        progress.setMax(100);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);


        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        createNewAdapter();

        return viewGroup;
    }



    /**
     * Returns null instead of throwing when the list is missing or the index is past its end, e.g.
     * index 3 on a three-map list; openMap then returns early on the null.
     */
    private Map getMap(int index){
        if(maps!= null && maps.size() > index)
            return maps.get(index);
        return null;
    }

    private void createNewAdapter(){
        adapter = new CardsListAdapter(maps, getActivity(), new MapCardListener());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Card taps and button taps both take the same open path.
     */
    class MapCardListener implements AllMapsAdapterListener{
        @Override
        public void onCardClicked(View v, int position) {
           onButtonClicked(v, position );
        }

        @Override
        public void onButtonClicked(View v, int position) {
            Map map = getMap(position);
            openMap(map, v);
        }
    }

    private void showDetailsFragment(final Map map, BitmapDrawable drawable, View v){

        // Does nothing unless the map, its drawable and the view are all present.
        if(map != null && drawable != null && v != null) {
            inDetailsMode = true;


            drawable.getBitmap();


            final Fragment toFragment = DetailsFragment.newInstance(map);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Vbgsv.AIRXe(""), map);
            toFragment.setArguments(bundle);

            Handler handler = new Handler();

            // Queues the fragment swap on the current thread's message loop, so it commits after
            // the current callback returns rather than inside it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Swaps out the list in the parent fragment's tab container and adds the
                    // change to the back stack, so Back returns to this list; this fragment must
                    // be nested in a parent.
                    getParentFragment().getChildFragmentManager()
                            .beginTransaction()
                           .replace(R.id.tab_container, toFragment)
                            .addToBackStack(Vbgsv.AIRXe(""))
                            .commit();
                }
            });


        }
    }

    public void openMap(Map map, View view){

        if(getActivity() == null || map == null) return;
        sendViewMapEvent(map.getName(), map.getType().getTypeString());

        // A locked premium map stops here after the unlock request, and no details screen opens
        // for it.
        if(map.isPremium() && map.isLocked()){
            ((MainActivity)getActivity()).unlock(map);
            return;
        }

        ImageView mapImage = (ImageView)view.findViewById(R.id.imageView);
        BitmapDrawable drawable = (BitmapDrawable) mapImage.getDrawable();
        // If the card's image has not loaded yet, the tap is ignored.
        if(drawable != null)
            showDetailsFragment(map, drawable, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, Vbgsv.AIRXe(""));
        if( inDetailsMode)
            inDetailsMode = false;

        // The flag is cleared after use, so a pending details screen is shown at most once per
        // request.
        if(showMapOnResume){
            showDetailsFragment(selectedMap, selectedDrawable, selectedView );
            showMapOnResume = false;
        }

    }

    /**
     * Clears and refills the existing list object rather than replacing it, and leaves it empty
     * when no category is set.
     */
    private void prepareMapsArray(){
        if(maps!=null)
            maps.clear();
        else
            maps = new ArrayList<>();
        if(cat!= null)
            maps.addAll(getCategoryMaps(cat));

        try {
            // Reverse natural order needs the Map elements to be mutually Comparable; otherwise
            // the ClassCastException is caught and reported with a long toast.
            Collections.sort(maps, Collections.reverseOrder());
        }catch (ClassCastException e){
            Toast.makeText(getActivity(), Vbgsv.AIRXe(""), Toast.LENGTH_LONG).show();
          e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), Vbgsv.AIRXe(""), Toast.LENGTH_LONG).show();
        }
    }

    private void updateRecyclerData(){
        // Does nothing before onCreateView has set the recycler view; after that, the existing
        // adapter gets the refreshed list, or a new adapter is built if none exists.
        if(recyclerView!= null)
            if(adapter != null)
                adapter.updateData(maps);
            else
                createNewAdapter();
    }

    @Override
    public void onDataChanged() {
        // Skipped while detached, because both the toasts and adapter creation use the activity.
        if(getActivity() != null) {
            prepareMapsArray();
            updateRecyclerData();
        }
    }
}
