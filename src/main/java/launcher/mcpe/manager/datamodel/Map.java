/*
 * Holds one catalogue item's name, image, download URLs, category, date string and description,
 * plus a kind and flags that are set after parsing. Items sort by their date string through
 * compareTo. Downloader matches the category against MapType type strings to set the kind.
 */
package launcher.mcpe.manager.datamodel;

import com.minecrafthouses.redstone.R;

import java.io.Serializable;

/* One item of a catalogue: a map, a texture pack, an add-on or a skin */
public class Map implements Serializable, Comparable<Map> {

    private String name;
    private String img;
    private String mapUrl;
    private String mapUrlBackup;
    private String category;
    private String mapData;
    private String description;
    /**
     * Stays NONE unless set; Downloader.parse can set it when the category names a kind.
     */
    private MapType type = MapType.NONE;
    private boolean premium;
    private boolean locked;
    private boolean cached;

    public Map(String name, String img, String mapUrl, String category) {
        // The backup URL defaults to the empty string rather than null.
        this(name, img, mapUrl, "", category);
    }

    public Map(String name, String img, String mapUrl, String mapUrlBackup, String category) {
        this.name = name;
        this.img = img;
        this.mapUrl = mapUrl;
        this.mapUrlBackup = mapUrlBackup;
        this.category = category;
        // Both start as empty strings, so compareTo and toString work before a setter is called.
        this.mapData = "";
        this.description = "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapUrlBackup() {
        return mapUrlBackup;
    }

    public void setMapUrlBackup(String mapUrlBackup) {
        this.mapUrlBackup = mapUrlBackup;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMapData() {
        return mapData;
    }

    public void setMapData(String mapData) {
        this.mapData = mapData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MapType getType() {
        return type;
    }

    public void setType(MapType type) {
        this.type = type;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    // by date (yyyy-MM-dd), so that the reversed order puts the newest first
    @Override
    public int compareTo(Map another) {
        // This is plain string order, which matches date order only for the fixed-width form; an
        // empty date sorts before every other value.
        return mapData.compareTo(another.mapData);
    }

    @Override
    public String toString() {
        // Example: a map named Castle of type MAP in category adventure with an empty date prints
        // Castle (MAP, adventure, ).
        return name + " (" + type + ", " + category + ", " + mapData + ")";
    }

    /**
     * Each kind's type string is what Downloader compares with an item's category, ignoring case.
     */
    public enum MapType {
        MAP("map", R.string.all_maps),
        TEXTURE("texture", R.string.all_textures),
        SKIN("skin", R.string.all_skins),
        ADDON("addon", R.string.all_addons),
        /**
         * Its type string is other, so an item whose category is other also ends up NONE.
         */
        NONE("other", R.string.all_items);

        private final String typeString;
        private final int sectionTitleResId;

        MapType(String typeString, int sectionTitleResId) {
            this.typeString = typeString;
            this.sectionTitleResId = sectionTitleResId;
        }

        public String getTypeString() {
            return typeString;
        }

        // no catalogue served here is a news list
        public boolean isNews() {
            return false;
        }

        public int getSectionTitleResId() {
            return sectionTitleResId;
        }
    }
}
