package iknnu;

/** Holds the app's hidden strings; every hidden value in these files is empty, and it hands back what it is given. */
public class Vbgsv {
    public static String AIRXe(String value) {
        return value;
    }
}
