/*
 * Holds a single integer error-code constant for an invalid token.
 */
package ralveno.podmusic.Other_Class;

public class FacebookRequestErrorClassification {
    public static final int EC_INVALID_TOKEN = 190;
}
