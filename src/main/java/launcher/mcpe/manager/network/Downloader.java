/*
 * Fetches a catalogue JSON on a new thread, parses its items into Map objects and reports the
 * list, or a failure, to the listener on the main thread. Each load takes a new request number. A
 * result is dropped when its number is no longer the latest because of a later load or
 * cancelAllRequests.
 */
package launcher.mcpe.manager.network;

import android.app.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.helpers.JsonParseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Loads a catalogue list from the content server */
public class Downloader {

    /* The content server's address, e.g. http://127.0.0.1:8089/ */
    public static final String SERVER_PROPERTY = "content.server";

    /**
     * Number of the latest load; loadMaps and cancelAllRequests bump it, and the main-thread
     * callback compares against it.
     */
    private int requestId;

    public enum ListOfUrls {
        MAPS("maps.json", Map.MapType.MAP),
        /**
         * The _RU lists load the same kinds as their base lists, from a different file.
         */
        MAPS_RU("maps_ru.json", Map.MapType.MAP),
        TEXTURES("textures.json", Map.MapType.TEXTURE),
        TEXTURES_RU("textures_ru.json", Map.MapType.TEXTURE),
        SKINS("skins.json", Map.MapType.SKIN);

        private final String urlPart;
        private final Map.MapType mapType;

        ListOfUrls(String urlPart, Map.MapType mapType) {
            this.urlPart = urlPart;
            this.mapType = mapType;
        }

        public String urlPart() {
            return urlPart;
        }

        public String getFullUrl() {
            // Example: with the property unset, TEXTURES gives the default server address followed
            // by textures.json.
            return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8089/") + urlPart;
        }

        public Map.MapType getMapType() {
            return mapType;
        }
    }

    public void loadMaps(final Map.MapType type, final String url, final MapsDownloadListener listener, final ProgressDialog progressDialog) {
        // Example: load A takes 1 and load B takes 2; when A's result arrives, 1 differs from 2
        // and A's result is dropped.
        final int id = ++requestId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Map> list;
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    FileLoader.fetch(url, out, progressDialog);
                    list = parse(new JSONObject(out.toString("UTF-8")), type);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // A download or parse error becomes null, which the callback turns into
                    // onFailure.
                    list = null;
                }
                final ArrayList<Map> result = list;
                FileLoader.onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (id != requestId) {
                            return; // cancelled or replaced by a newer load
                        }
                        if (result == null) {
                            listener.onFailure();
                        } else {
                            listener.loadingFinished(result);
                        }
                    }
                });
            }
        }).start();
    }

    // an item whose category names a kind (its type string, e.g. "addon") is of that kind; a broken item is left out
    private static ArrayList<Map> parse(JSONObject json, Map.MapType type) throws JSONException {
        ArrayList<Map> list = new ArrayList<>();
        JSONArray items = json.getJSONArray(JsonParseHelper.FIELD_MAP);
        for (int i = 0; i < items.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and parseMap is
            // handed that value as is; a null result skips the item.
            Map map = JsonParseHelper.parseMap(items.optJSONObject(i), type);
            if (map == null) {
                continue;
            }
            // The type strings are distinct, so at most one kind matches; with no match, the type
            // from parseMap stays.
            for (Map.MapType kind : Map.MapType.values()) {
                if (kind.getTypeString().equalsIgnoreCase(map.getCategory())) {
                    map.setType(kind);
                }
            }
            list.add(map);
        }
        return list;
    }

    public void cancelAllRequests() {
        requestId++;
    }

    public interface MapsDownloadListener {
        void loadingFinished(ArrayList<Map> list);

        void onFailure();
    }
}
