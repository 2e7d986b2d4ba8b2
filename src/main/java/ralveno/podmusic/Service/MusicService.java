package ralveno.podmusic.Service;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import ralveno.podmusic.Activity.FullscreenActivity;
import ralveno.podmusic.Activity.SongList;
import ralveno.podmusic.Helper.AudioFocusHelper;
import ralveno.podmusic.Interface.MusicFocusable;
import ralveno.podmusic.Other_Class.AudioFile;
import ralveno.podmusic.R;
import ralveno.podmusic.SharedEqualizer;

/**
 * Service that handles media playback. It loads the songs from the device's media store, plays
 * them, manages audio focus and audio effects, and shows the playback notification.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MusicFocusable {
    static final String TAG = "Music Equalizer";
    /**
     * Static, so these outlive a service instance; playNextSong rebuilds them only for a new
     * player and onDestroy releases them.
     */
    public static BassBoost bassBoost;
    public static Virtualizer virtualizer;
    // Indicates the state our service:
    public enum State {
        Stopped,    // media player is stopped and not prepared to play
        Preparing,  // media player is preparing...
        Playing,    // playback active (media player ready!). (but the media player may actually be
        // paused in this state if we don't have audio focus. But we stay in this state
        // so that we know we have to resume playback once we get focus back)
        Paused      // playback paused (media player ready!)
    }

    /**
     * Parallel arrays filled by LoadSongName.onPostExecute: index k in each is the same media
     * store row, in ascending title order. They stay null until that task finishes, so
     * playNextSong and onCompletion must not run before then.
     */
    public String[] songs_arr;
    public String[] artist_arr;
    public Long[] id_arr;
    public Long[] albmidlong;
    public String[] durr;
    /**
     * Reset to 0 each time playNextSong starts a song.
     */
    public int s = 0;
    public final float DUCK_VOLUME = 0.1f;
    public MediaPlayer mPlayer = null;

    public State mState = State.Stopped;
    /**
     * Index into the parallel arrays; in this class only onCompletion changes it, and random mode
     * leaves it untouched.
     */
    public int i = 0;
    Uri mWhatToPlayAfterRetrieve = null;
    SongList songList;
    PresetReverb pReverb;

    View view;
    LayoutInflater inflater;
    /**
     * Set when a new player is made; playNextSong clears it once effects are attached, so effects
     * are rebuilt once per player.
     */
    boolean isNewMediaPlayerCreated;
    // Our AudioFocusHelper object, if it's available (it's available on SDK level >= 8)
    // If not available, this will be null. Always check for null before using!
    AudioFocusHelper mAudioFocusHelper = null;

    enum PauseReason {
        UserRequest,  // paused by user request
        FocusLoss,    // paused because of audio focus loss
    }

    /**
     * Indicates whether we have audio focus.
     */
    enum AudioFocus {
        NoFocusNoDuck,    // we don't have audio focus, and can't duck
        NoFocusCanDuck,   // we don't have focus, but can play at a low volume
        // ("ducking")
        Focused           // we have full audio focus
    }

    /**
     * Starts without focus, so configAndStartMediaPlayer keeps the player paused until focus is
     * granted (or the SDK is below 8).
     */
    AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;
    final int NOTIFICATION_ID = 1;
    NotificationManager mNotificationManager;
    boolean mStartPlayingAfterRetrieve = false;

    private final IBinder mBinder = new LocalBinder();
    NotificationCompat mNotification = null;
    PauseReason mPauseReason = PauseReason.UserRequest;

    /**
     * Creates the media player, or resets it if it already exists.
     */
    void createMediaPlayerIfNeeded() {
        // A reused player is reset to Idle so setDataSource can be called on it again.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            isNewMediaPlayerCreated = true;
            Log.e("", "isNEwMeialplayreCreated  : " + isNewMediaPlayerCreated);

            // Make sure the media player will acquire a wake-lock while
            // playing. If we don't do that, the CPU might go to sleep while the
            // song is playing, causing playback to stop.
            //
            // Remember that to use this, we have to declare the
            // android.permission.WAKE_LOCK permission in AndroidManifest.xml.
            mPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);

            // we want the media player to notify us when it's ready preparing,
            // and when it's done playing:
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);

        } else
            mPlayer.reset();
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is granted, which the media store query in LoadSongName
     * needs.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;

        } else {

            return false;
        }
    }

    @Override
    public void onCreate() {

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_fullscreen, null);
        // Runs asynchronously; the song arrays stay null until onPostExecute.
        new LoadSongName().execute();

        // If we are able to get the AudioFocusHelper object, create the listener

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Audio focus APIs exist from SDK 8; below that, focus is treated as always held.
            mAudioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
        } else {
            mAudioFocus = AudioFocus.Focused; // no focus feature, so we always "have" audio focus
        }

    }


    /**
     * Called when the service is started via startService(). No action is handled here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY; // Means we started the service, but don't want it to
        // restart in case it's killed.
    }

    /**
     * Toggles playback: Stopped starts the song in AudioFile.id, Paused resumes from the current
     * position without preparing again, Playing or Preparing pauses and keeps the player.
     */
    public void processPlayPauseRequest() {
        switch (mState) {
            case Stopped:
                tryToGetAudioFocus();
                playNextSong();
                break;
            case Paused:
                AudioFile.f = 1;
                tryToGetAudioFocus();
                mState = State.Playing;
                // The argument is ignored; the notification text always comes from
                // AudioFile.song_name.
                setUpAsForeground(null);
                configAndStartMediaPlayer();
                sendUpdateIntent2(getApplicationContext());
                break;
            case Playing:
            case Preparing:
                mState = State.Paused;
                mPlayer.pause();
                // Drops foreground status but keeps the prepared player so resuming continues
                // where it paused.
                relaxResources(false); // while paused, we always retain the MediaPlayer
                giveUpAudioFocus();
                break;
        }
    }

    /**
     * Starts AudioFile.id from the beginning whatever the current state.
     */
    public void processPlayNowRequest() {
        tryToGetAudioFocus();
        playNextSong();

    }

    /**
     * Position in milliseconds; ignored when no player exists.
     */
    public void setPosition(int pos) {
        if (mPlayer != null)
            mPlayer.seekTo(pos);
    }


    /**
     * Releases resources used by the service for playback. This includes the "foreground service"
     * status and notification, and optionally the mPlayer.
     *
     * @param releaseMediaPlayer Indicates whether the Media Player should also be released or not
     */
    void relaxResources(boolean releaseMediaPlayer) {
        // stop being a foreground service
        stopForeground(true);

        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            // Nulling forces createMediaPlayerIfNeeded to build a new player, which also makes
            // playNextSong rebuild the effects.
            mPlayer = null;
        }
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and starts/restarts it. This
     * method starts/restarts the MediaPlayer respecting the current audio focus state. So if
     * we have focus, it will play normally; if we don't have focus and can't duck, it will
     * leave the mPlayer paused. This method assumes mPlayer != null, so if you are calling it,
     * you have to do so from a context where you are sure this is the case.
     */
    void configAndStartMediaPlayer() {
        if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
            // If we don't have audio focus and can't duck, we have to pause,
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } else {  // we have audio focus:
            if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
                mPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME);
            } else {
                mPlayer.setVolume(1.0f, 1.0f); // we can be loud
            }
            // Guard keeps repeated calls after focus changes from restarting playback.
            if (!mPlayer.isPlaying()) {
                mPlayer.start();
            }
        }
    }

    void say(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * If the helper is null or refuses, mAudioFocus keeps its value, and with NoFocusNoDuck the
     * player stays paused.
     */
    void tryToGetAudioFocus() {
        if (mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null
                && mAudioFocusHelper.requestFocus()) {
            mAudioFocus = AudioFocus.Focused;
        }
    }

    /**
     * Starts playing the song selected in AudioFile.id and sets up the audio effects.
     */
    void playNextSong() {
        // Stopped first, so a failure below leaves the state at Stopped or Preparing, never
        // Playing.
        mState = State.Stopped;

        relaxResources(false); // release everything except MediaPlayer

        s = 0;
        // Empty library: nothing is prepared, no effects are created and no update is broadcast.
        if (id_arr.length != 0) {
            try {
                createMediaPlayerIfNeeded();

                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Uri uri = new AudioFile(AudioFile.id).getUri();
                if (uri != null) mPlayer.setDataSource(getApplicationContext(), uri);

                mState = State.Preparing;
                setUpAsForeground("HIHI" + " (loading)");

                // starts preparing the media player in the background. When it's done, it will call
                // our OnPreparedListener (that is, the onPrepared() method on this class, since we set
                // the listener to 'this').
                //
                // Until the media player is prepared, we *cannot* call start() on it!
                mPlayer.prepareAsync();

            } catch (IOException ex) {
                Log.e("MusicService", "IOException playing next song: " + ex.getMessage());
                ex.printStackTrace();
            }

            // Broadcast goes out even if preparing failed with an IOException.
            sendUpdateIntent2(getApplicationContext());
            // A new Equalizer is made on every song, and the one it replaces is released after.
            // AudioFile.equalizerOn 0 disables it, 1 enables it, any other value leaves its initial
            // state.
            Equalizer replaced = SharedEqualizer.equalizer;
            if (mPlayer != null) {
                SharedEqualizer.equalizer = new Equalizer(0, mPlayer.getAudioSessionId());
                if (AudioFile.equalizerOn == 0) {
                    SharedEqualizer.equalizer.setEnabled(false);
                } else if (AudioFile.equalizerOn == 1) {
                    SharedEqualizer.equalizer.setEnabled(true);
                }
            } else {
                // Session 0 attaches the equalizer to the global output mix.
                SharedEqualizer.equalizer = new Equalizer(0, 0);
                if (AudioFile.equalizerOn == 0) {
                    SharedEqualizer.equalizer.setEnabled(false);
                } else if (AudioFile.equalizerOn == 1) {
                    SharedEqualizer.equalizer.setEnabled(true);

                }
            }
            if (replaced != null) {
                replaced.release();
            }

            try {
                // Effects are bound to an audio session id, so they are rebuilt only when a new
                // player exists.
                if (isNewMediaPlayerCreated) {
                    if (bassBoost != null) {
                        bassBoost.release();
                        bassBoost = null;
                        Log.e("", "bass bost : null");
                    }
                    if (virtualizer != null) {
                        virtualizer.release();
                        virtualizer = null;
                        Log.e("", "virtualizer : null");
                    }
                    if (pReverb != null) {
                        pReverb.release();
                        pReverb = null;
                        Log.e("", "pReverb : null");
                    }
                    if (mPlayer != null) {
                        bassBoost = new BassBoost(0, mPlayer.getAudioSessionId());
                        mPlayer.attachAuxEffect(bassBoost.getId());
                        virtualizer = new Virtualizer(0, mPlayer.getAudioSessionId());
                        mPlayer.attachAuxEffect(virtualizer.getId());
                        // Created on session 0, the form attachAuxEffect takes; it is disabled
                        // right after.
                        pReverb = new PresetReverb(0, 0);
                        mPlayer.attachAuxEffect(pReverb.getId());

                        pReverb.setEnabled(false);
                        bassBoost.setEnabled(true);
                        virtualizer.setEnabled(true);
                        Log.e("", "bass bost created &&  isNEwMeialplayreCreated  : " + isNewMediaPlayerCreated);

                        // Strength range is 0 to 1000; 0 means no audible change until a caller
                        // raises it.
                        virtualizer.setStrength((short) 0);
                        Log.e("", "virtulizer.setStrength(0);");
                        bassBoost.setStrength((short) 0);
                        Log.e("", "bassBoost.setStrength((short) 0);");


                        isNewMediaPlayerCreated = false;
                    }


                }
            } catch (Exception e) {
                Log.e("", "Audio Effects Attached yo :" + e);
            }
        }


    }

    /**
     * Called when media player is done playing current song.
     */
    @Override
    public void onCompletion(MediaPlayer player) {

        // The media player finished playing the current song, so we go ahead and start the next.
        if (AudioFile.shuffle == 0 && AudioFile.repeat == 0) {
            if (id_arr.length - 1 > this.i) {
                this.i = this.i + 1;
                AudioFile.id = id_arr[this.i];
                AudioFile.song_name = songs_arr[this.i];
                AudioFile.artist_name = artist_arr[this.i];


            } else {
                this.i = 0;
                AudioFile.id = id_arr[this.i];
                AudioFile.song_name = songs_arr[this.i];
                AudioFile.artist_name = artist_arr[this.i];


            }

        } else if (AudioFile.shuffle == 1 && AudioFile.repeat == 0) {
            Random r = new Random();
            // nextInt needs a positive bound, so id_arr must not be empty here.
            int i1 = r.nextInt(id_arr.length);
            AudioFile.id = id_arr[i1];
            AudioFile.song_name = songs_arr[i1];
            AudioFile.artist_name = artist_arr[i1];


        } else if (AudioFile.shuffle == 0 && AudioFile.repeat == 1) {

            // Index i is the last song onCompletion chose, which need not match AudioFile.id if
            // the song was picked elsewhere.
            AudioFile.id = id_arr[this.i];
            AudioFile.song_name = songs_arr[this.i];
            AudioFile.artist_name = artist_arr[this.i];


        }
        playNextSong();

    }

    /**
     * Called when media player is done preparing.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // The media player is done preparing. That means we can start playing!
        mState = State.Playing;
        // Uses the same notification id, so it replaces the "(loading)" foreground notification.
        updateNotification(AudioFile.song_name);
        configAndStartMediaPlayer();

    }

    /**
     * Updates the notification.
     */
    void updateNotification(String text) {
        // The text argument is ignored; the content text is AudioFile.song_name.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);


        Intent resultIntent = new Intent(this, FullscreenActivity.class);

        resultIntent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes both notifications share one
        // PendingIntent, updated in place.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        getApplicationContext(),
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentTitle("Music Equalizer");
        mBuilder.setContentText(AudioFile.song_name);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, 100, 100, true);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(scaledBitmap);
        mBuilder.setContentIntent(resultPendingIntent);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Configures service as a foreground service. A foreground service is a service that's doing
     * something the user is actively aware of (such as playing music), and must appear to the
     * user as a notification. That's why we create the notification here.
     */
    void setUpAsForeground(String text) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(icon);
        Intent resultIntent = new Intent(this, FullscreenActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentTitle("Music Equalizer");
        mBuilder.setContentText(AudioFile.song_name);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, 100, 100, true);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(scaledBitmap);
        mBuilder.setContentIntent(resultPendingIntent);
        // Foreground status needs this notification; relaxResources removes both through
        // stopForeground(true).
        startForeground(NOTIFICATION_ID, mBuilder.build());
    }


    /**
     * Called when there's an error playing media. When this happens, the media player goes to
     * the Error state. We release the media player and give up audio focus.
     */

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {


        // Returning true marks the error as handled, so onCompletion is not called. The player is
        // released, so the next play builds a new one and new effects.
        mState = State.Stopped;
        relaxResources(true);
        giveUpAudioFocus();
        return true;

    }

    @Override
    public void onGainedAudioFocus() {
        // Resumes only in Playing; a focus-loss pause keeps that state while a user pause sets
        // Paused and stays silent.
        mAudioFocus = AudioFocus.Focused;

        // restart media player with new focus settings
        if (mState == State.Playing)
            configAndStartMediaPlayer();
    }

    @Override
    public void onLostAudioFocus(boolean canDuck) {
        // Acts only while sound is playing; a paused player stays paused and only the recorded
        // focus changes.
        mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;

        // start/restart/pause media player with new focus settings
        if (mPlayer != null && mPlayer.isPlaying())
            configAndStartMediaPlayer();
    }

    /**
     * Cleans up the media player. For example, if the user closed the application so we are
     * leaving, we need to clean up by stopping (pausing) playback, giving up audio focus,
     * and releasing resources.
     */

    @Override
    public void onDestroy() {
        /* clean up the mPlayer, no matter what state it is in */
        mState = State.Stopped;
        relaxResources(true);
        giveUpAudioFocus();
        // The effects are static, so they must be released here or they outlive the service.
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
            Log.e("", "bass bost : null");

        }
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
            Log.e("", "virtualizer : null");

        }
        if (pReverb != null) {
            pReverb.release();
            pReverb = null;
            Log.e("", "pReverb : null");

        }

    }

    void giveUpAudioFocus() {
        // Focus is marked lost only when it was held and abandoning succeeds.
        if (mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null
                && mAudioFocusHelper.abandonFocus())
            mAudioFocus = AudioFocus.NoFocusNoDuck;
    }


    /**
     * In-process binding: clients receive this service instance directly.
     */
    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    /**
     * Milliseconds; 0 when no player exists.
     */
    public int getPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        } else {
            return 0;
        }

    }

    // return duration of the current song, or 0 when nothing is playing
    public int getDur() {
        // Returns 0 while paused as well, not only when stopped.
        if (mPlayer != null && mPlayer.isPlaying()) {
            return mPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public Uri getImageUri(Long albmid) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albmid);
    }

    public void sendUpdateIntent2(Context ctx) {
        // Action "hi" with no extras; receivers have to read current state from this service or
        // AudioFile.
        Intent i = new Intent();
        i.setAction("hi");
        ctx.sendBroadcast(i);
        Log.e("Enter", "in Update sender");
    }

    /**
     * Reads every external audio row sorted by title into lists on a background thread; only
     * onPostExecute, on the main thread, copies them into the service fields.
     */
    public class LoadSongName extends AsyncTask<Object, Object, Object> {
        ProgressDialog progDialoge;

        ArrayList<String> songs;
        ArrayList<Long> sngid;
        ArrayList<String> songartist;
        ArrayList<String> durationarr;
        ArrayList<Long> albmid;

        public Cursor cursor;
        public int count;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            songs = new ArrayList<String>();
            sngid = new ArrayList<Long>();
            albmid = new ArrayList<>();
            durationarr = new ArrayList<>();
            songartist = new ArrayList<>();

        }

        @Override
        protected Object doInBackground(Object... params) {
            String columns[] = new String[]
                    {
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.DURATION,

                            MediaStore.Audio.Media.ALBUM_ID
                    };

            cursor = getApplicationContext().getContentResolver().
                    query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            columns,
                            null,
                            null,
                            MediaStore.Audio.Media.TITLE + " ASC");


            count = cursor.getCount();
            // An empty result leaves all arrays empty and AudioFile.id unchanged.
            if (cursor.moveToFirst()) {
                int titleCol = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int idCol = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int artistNameCol = cursor.getColumnIndex
                        (MediaStore.Audio.Media.ARTIST);
                int durationCol = cursor.getColumnIndex
                        (MediaStore.Audio.Media.DURATION);
                int albumIDCol = cursor.getColumnIndex
                        (MediaStore.Audio.Media.ALBUM_ID);

                do {

                    songs.add(cursor.getString(titleCol));
                    sngid.add((cursor.getLong(idCol)));
                    songartist.add(cursor.getString(artistNameCol));
                    // min:ss with two-digit seconds: 185000 ms gives "3:05", and 3700000 ms
                    // gives "61:40".
                    durationarr.add(AudioFile.formatDuration(cursor.getLong(durationCol)));
                    albmid.add(cursor.getLong(albumIDCol));


                } while (cursor.moveToNext());
            }


            cursor.close();
            return null;

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            songs_arr = songs.toArray(new String[songs.size()]);
            id_arr = sngid.toArray(new Long[sngid.size()]);
            artist_arr = songartist.toArray(new String[songartist.size()]);
            durr = durationarr.toArray(new String[durationarr.size()]);
            albmidlong = albmid.toArray(new Long[albmid.size()]);


            // The first song by title becomes the default selection.
            if (id_arr.length != 0) {
                AudioFile.id = id_arr[0];
            }
            Log.e("", "Music Service Load Song Name Executed: " + songs_arr.length);
        }


    }
}
