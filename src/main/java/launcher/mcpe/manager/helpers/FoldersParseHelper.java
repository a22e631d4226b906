/*
 * Lists what is installed under storage folders and turns the entries into DeleteMapModel rows.
 * Two base listings, one of subdirectories only and one of plain files only, feed every other
 * method, and each returns an empty list when the path is not a directory or cannot be listed.
 * getTexturesAndAddons pairs resource-pack and behavior-pack folders by name, and the count
 * methods just take the size of these lists.
 */
package launcher.mcpe.manager.helpers;

import iknnu.Vbgsv;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import launcher.mcpe.manager.model.DeleteMapModel;

public class FoldersParseHelper {
    public static int getAmountOfDirsInAFolder(String path){
        return getDirectoriesFromFolder(path).size();
    }

    public static final String SKIN_EXTENTION = "png";

    //returns a list of subdirectories in directory
    public static List<File> getDirectoriesFromFolder(String path){
        // Entries keep the order that listFiles returns, which is not sorted.
        List<File> result = new ArrayList<>();

        File dir = new File(path);
        if (dir.isDirectory() && dir.exists()) {

            File[] list = dir.listFiles();
            // listFiles returns null on an I/O error even for an existing directory, so this
            // guards the loop.
            if (list == null)
                return result;

            for (File each : list) {
                if (each.isDirectory()) {
                    result.add(each);
                }
            }
        }
        return result;
    }

    public static List<File> getFilesFromFolder(String path){
        List<File> result = new ArrayList<>();

        File dir = new File(path);
        if (dir.isDirectory() && dir.exists()) {

            File[] list = dir.listFiles();
            if (list == null)
                return result;

            for (File each : list) {
                if (each.isFile()) {
                    result.add(each);
                }
            }
        }
        return result;
    }

    //get the list of textures and addons installed from the launcher
    public static List<DeleteMapModel> getTexturesAndAddons(String dataPath){

        // Each behavior pack gives one row carrying the same-named resource path, whether or not
        // that folder exists. A resource pack gives its own row only when no behavior folder of
        // the same name exists. Example: resources {A, B} and behaviors {B, C} give A with null, B
        // with its resource path, and C with a resource path that may not exist.
        List<DeleteMapModel> result = new ArrayList<>();

        String resourcePacksPathString = dataPath+ Vbgsv.AIRXe("");
        String behaviorPacksPathString = dataPath+ Vbgsv.AIRXe("");

        List<File> resourceFiles = getDirectoriesFromFolder(resourcePacksPathString);
        List<File> behaviorFiles = getDirectoriesFromFolder(behaviorPacksPathString);
        //resource packs without a matching behavior pack
        for(File each: resourceFiles){
            // The folder name is appended directly, so this names the child folder only if the
            // path suffix ends with a separator.
            File behavior = new File(behaviorPacksPathString+ each.getName());
            if(!(behavior != null && behavior.exists()))
            result.add(new DeleteMapModel(each.getName(), each.getAbsolutePath(), null));
        }
        for(File each: behaviorFiles)
            result.add(new DeleteMapModel(each.getName(), each.getAbsolutePath(), resourcePacksPathString+each.getName()));
        return result;
    }

    public static int getAddonsAndTexturesCount(String path){
        // Counts rows, so a paired resource pack and behavior pack count once; the example above
        // gives 3.
        return getTexturesAndAddons(path).size();
    }


    public static List<DeleteMapModel> getMapsFromFolder(String path){
        List<File> files = getDirectoriesFromFolder(path);
        List<DeleteMapModel> result = new ArrayList<>();
        for(File each: files)
            result.add(new DeleteMapModel(each.getName(), each.getAbsolutePath(), null));
      return result;
    }

    public static List<DeleteMapModel> getMapFilesFromFolder(String path){
        List<File> files = getFilesFromFolder(path);
        List<DeleteMapModel> result = new ArrayList<>();
        for(File each: files)
            result.add(new DeleteMapModel(each.getName(), each.getAbsolutePath(), null));
        return result;
    }


    //checks if the file is image
    public static List<DeleteMapModel> getPngFilesFromFolder(String path){
        List<File> files = getFilesFromFolder(path);
        List<DeleteMapModel> result = new ArrayList<>();
        for(File each: files)
            if(each.getName().toLowerCase().endsWith(Vbgsv.AIRXe(""))){
                result.add(new DeleteMapModel(each.getName(), each.getAbsolutePath(), null));
            }
        return result;
    }


    public static void deleteFile(String path){
        // Null or empty paths are ignored and never reach DirectoryCleaner.
        if(!StringHelper.isNullOrEmpty(path)) {
            new DirectoryCleaner(new File(path)).clean();
        }
    }

    public static int getAmountOfFilesInAFolder(String folder) {
         return getFilesFromFolder(folder).size();
    }

    public static int getAmountOfPngFilesInAFolder(String folder){
        return getPngFilesFromFolder(folder).size();
    }

}
