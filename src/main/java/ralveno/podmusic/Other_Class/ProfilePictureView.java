/*
 * Holds a single negative integer constant named NORMAL and no behavior.
 */
package ralveno.podmusic.Other_Class;

public class ProfilePictureView {
    public static final int NORMAL = -3;
}
