/*
 * Connects the platform's audio focus to a MusicFocusable. The constructor looks up the
 * AudioManager. requestFocus and abandonFocus add or drop this object as the focus listener for
 * the music stream. The system then reports each focus change to onAudioFocusChange, which turns
 * it into a call on the focusable.
 */
package ralveno.podmusic.Helper;

import android.content.Context;
import android.media.AudioManager;

import ralveno.podmusic.Interface.MusicFocusable;

/**
 * Asks the AudioManager for music-stream focus and passes focus changes on to a MusicFocusable.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    AudioManager mAM;
    MusicFocusable mFocusable;

    public AudioFocusHelper(Context ctx, MusicFocusable focusable) {
        mAM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    /**
     * Returns whether focus was granted.
     */
    public boolean requestFocus() {
        // Because this object is passed as the listener, later focus changes for the music stream
        // arrive at onAudioFocusChange for as long as focus is held.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAM.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Returns whether focus was given up.
     */
    public boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Permanent and transient losses both report false. Only the can-duck loss passes true,
        // which lets the focusable lower its volume instead of stopping. Any other code, such as a
        // transient gain, is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mFocusable.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                mFocusable.onLostAudioFocus(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mFocusable.onLostAudioFocus(true);
                break;
            default:
                break;
        }
    }
}
