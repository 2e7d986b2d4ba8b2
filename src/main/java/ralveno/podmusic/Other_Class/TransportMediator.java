/*
 * Holds a single integer key-code constant for the media record key.
 */
package ralveno.podmusic.Other_Class;

public class TransportMediator {
    public static final int KEYCODE_MEDIA_RECORD = 130;
}
