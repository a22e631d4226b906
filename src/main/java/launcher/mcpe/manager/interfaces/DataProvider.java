package launcher.mcpe.manager.interfaces;

import java.util.ArrayList;

import launcher.mcpe.manager.datamodel.Map;

/* Hands the loaded catalogue to the fragments */
public interface DataProvider {
    void sendViewMapEvent(String mapName, String mapUrl);

    void prepareAllMapsArray();

    ArrayList<Map> getAllMaps();

    ArrayList<Map> getCategoryMaps(String category);
}
