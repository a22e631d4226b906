/*
 * Gives subclasses the catalogue calls of a DataProvider. The provider is either set explicitly
 * or, when none was set, taken from the host activity if that activity implements DataProvider.
 */
package launcher.mcpe.manager.fragments;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.interfaces.DataProvider;

/* A fragment that reads the catalogue from its data provider, or else from its activity */
public class BaseDataListenerFragment extends Fragment {
    protected DataProvider dataProvider;

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    private DataProvider getDataProvider() {
        // Checked again on each call until a provider is found, so the activity is used once it is
        // attached; every helper below needs a provider from one of the two sources.
        if (dataProvider == null && getActivity() instanceof DataProvider) {
            dataProvider = (DataProvider) getActivity();
        }
        return dataProvider;
    }

    protected ArrayList<Map> getAllMaps() {
        return getDataProvider().getAllMaps();
    }

    protected ArrayList<Map> getCategoryMaps(String category) {
        return getDataProvider().getCategoryMaps(category);
    }

    protected void prepareAllMaps() {
        getDataProvider().prepareAllMapsArray();
    }

    protected void sendViewMapEvent(String mapName, String mapUrl) {
        getDataProvider().sendViewMapEvent(mapName, mapUrl);
    }
}
