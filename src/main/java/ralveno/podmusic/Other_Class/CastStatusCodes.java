/*
 * Holds a single integer error-code constant for failed service creation.
 */
package ralveno.podmusic.Other_Class;

public class CastStatusCodes {
   public static final int ERROR_SERVICE_CREATION_FAILED = 2200;
}
