/*
 * Builds a Map from one catalog JSON entry, using the key constants below and a MapType supplied
 * by the caller instead of one read from the JSON.
 */
package launcher.mcpe.manager.helpers;

import iknnu.Vbgsv;

import launcher.mcpe.manager.datamodel.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseHelper {
    private static final String name =  "name";
    private static final String image_url =  "image";
    private static final String map_url =  "url";
    private static final String map_url_backup =  "url_b";
    private static final String map_data =  "data";
    private static final String description =  "description";
    private static final String category =  "category";

    public static final String FIELD_MAP =  "map";
    private static final String premium =  "";


    //create Map item in list out of json data
    public static Map parseMap(JSONObject object, Map.MapType type){
        if(object == null)
            return null;
        Map m = null;
        try {
             // Every field is required: getString and getInt throw JSONException on a missing key,
             // and the catch returns null instead of a half-filled Map, as it does for a null
             // object.
             m = new Map(Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""));
            m.setName(object.getString(name));
            m.setImg(object.getString(image_url));
            m.setMapUrl(object.getString(map_url));
            m.setType(type);
            m.setMapUrlBackup(object.getString(map_url_backup));
            m.setCategory(object.getString(category));
            m.setMapData(object.getString(map_data));
            m.setDescription(object.getString(description));
            // Only an integer 1 marks a map as premium, any other value means free, and premium
            // maps start out locked.
            m.setPremium(object.getInt(premium) == 1);
            m.setLocked(m.isPremium());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return m;
    }
}
