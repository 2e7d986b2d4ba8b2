/*
 * Holds a single float default font-scale constant and has no behavior.
 */
package ralveno.podmusic.Other_Class;

public class TextTrackStyle {
   public static final float DEFAULT_FONT_SCALE = 1.0F;
}
