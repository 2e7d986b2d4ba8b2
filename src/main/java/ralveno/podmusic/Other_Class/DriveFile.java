/*
 * Holds two integer file-mode constants, one read-only and one write-only.
 */
package ralveno.podmusic.Other_Class;

public class DriveFile {
    public static final int MODE_READ_ONLY = 268435456;
    public static final int MODE_WRITE_ONLY = 536870912;
}
