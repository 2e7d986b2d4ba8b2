/*
 * Holds three named float hue constants and has no behavior.
 */
package ralveno.podmusic.Other_Class;

public class BitmapDescriptorFactory {
   public static final float HUE_CYAN = 180.0F;
    public static final float HUE_VIOLET = 270.0F;
    public static final float HUE_ORANGE = 30.0F;
}
