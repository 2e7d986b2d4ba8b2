package ralveno.podmusic.Other_Class;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

public class AudioFile {
    public static long id;
    public static String song_name;
    public static String artist_name;

    public static int f;
    public static int i;

    public static int equalizerOn = 1;
    public static int shuffle;
    public static int rt = 6;
    public static int rtt = 1;
    public static int rttt = 0;

    public static int r,repeat;

    private final long audioId;

    public AudioFile(long id ){
        audioId = id;
    }



    /**
     * Get URI for this Audio.
     * @return URI requested.
     */
    public  Uri getUri(){
        return ContentUris.withAppendedId( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,audioId );
    }

    /**
     * Format an integer duration as min:sec.
     * @param duration The duration in milliseconds.
     * @return A formatted duration.
     */
    public static String formatDuration( final long duration ){
        // Truncates to whole seconds: 59999 ms gives 0:59; 3600000 ms gives 60:00, since minutes
        // never roll into hours.
        long total_secs = ( duration / 1000 );
        final long seconds = total_secs % 60;
        final long minutes = total_secs / 60;
        return String.format( "%d:%02d", minutes, seconds );
    }
}
