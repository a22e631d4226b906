package launcher.mcpe.manager.fragments;

import launcher.mcpe.manager.datamodel.Map;

/* A list of the catalogue's items, which opens their details in its tab */
public class BaseMapsListFragment extends BaseDataListenerFragment implements PlaceholderFragment.MapsListHolder {
    protected boolean inDetailsMode;
    protected boolean showMapOnResume;
    protected Map selectedMap;

    @Override
    public boolean inDetailsMode() {
        return inDetailsMode;
    }
}
