/*
 * Reads the uuid and version from a pack manifest's header and rewrites the world's pack list file
 * in addonPath with them. An existing entry with the same pack id is replaced, and the other
 * entries keep their order. Any read, parse or write failure is logged and the method returns.
 */
package launcher.mcpe.manager.helpers;

import android.content.Context;
import android.util.Log;

import iknnu.Vbgsv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Puts an installed pack (its id and version from its manifest.json) into the world's behaviour- or resource-pack list */
public class VersionWriter {
    private static final String TAG = "VersionWriter";

    private final String addonPath;
    private final JsonType type;
    private final String name;

    public enum JsonType {
        BEHAVIOUR("world_behavior_packs.json"),
        RESOURCE("world_resource_packs.json");

        private final String fileName;

        JsonType(String fileName) {
            this.fileName = fileName;
        }
    }

    public VersionWriter(Context context, String addonPath, JsonType type, String name) {
        this.addonPath = addonPath;
        this.type = type;
        this.name = name;
    }

    public void update() {
        try {
            JSONObject header = new JSONObject(read(new File(new File(addonPath + Vbgsv.AIRXe(""), name), "manifest.json")))
                    .getJSONObject("header");
            String packId = header.getString("uuid");
            File listFile = new File(addonPath, type.fileName);
            // A missing list file starts an empty list, so the first install writes a one-entry
            // array.
            JSONArray packs = listFile.exists() ? new JSONArray(read(listFile)) : new JSONArray();
            JSONArray result = new JSONArray();
            // Example: for a list [A, B], installing B gives [A, B'], where B' carries the
            // manifest's version.
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                if (!packId.equals(pack.optString("pack_id"))) {
                    result.put(pack);
                }
            }
            result.put(new JSONObject().put("pack_id", packId).put("version", header.getJSONArray("version")));
            // The file is overwritten only after the manifest and the old list have parsed, so a
            // parse failure leaves it untouched.
            OutputStream out = new FileOutputStream(listFile);
            try {
                out.write(result.toString(2).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "pack list not written", e);
        }
    }

    private static String read(File file) throws IOException {
        // The buffer is sized from the file length, and the loop repeats because one read may
        // return fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int done = 0;
            while (done < data.length) {
                int read = in.read(data, done, data.length - done);
                if (read < 0) {
                    break;
                }
                done += read;
            }
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }
}
