/*
 * Holds app-wide static settings: a display name, several web addresses and a numeric app ID. None
 * are final, so any code can reassign them at runtime.
 */
package ralveno.podmusic.Other_Class;

public class Glob {
    public static String app_name="POD Music Player";
    public static String privacy_link="http://privacy.example/";
    public static String acc_link="https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String app_link="https://play.google.com/store/apps/details?id=com.example.musicplayer";
    public static int appID=0;
    public static String GSM_link="http://api.example/service/storeGCM/example_app";

}
