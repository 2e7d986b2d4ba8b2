/*
 * Holds a single integer default time-to-live constant measured in seconds.
 */
package ralveno.podmusic.Other_Class;

public class Strategy {
   public static final int TTL_SECONDS_DEFAULT = 300;
}
