package ralveno.podmusic;

import android.media.audiofx.Equalizer;

/**
 * Holds the equalizer shared by the screens and the music service; each of them replaces it when
 * it attaches a new one.
 */
public class SharedEqualizer {
    public static Equalizer equalizer;
}
