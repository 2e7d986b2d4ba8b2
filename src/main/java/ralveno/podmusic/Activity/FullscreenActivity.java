/*
 * Runs a full-screen equalizer and playback screen where ten vertical band sliders drive the
 * shared Equalizer, two linked circular sliders drive the music stream volume, and a waveform view
 * draws Visualizer captures. onCreate builds and sizes the views by screen density, then either
 * requests storage and audio permissions or, below Android M, sets up the service and effects at
 * once. isPermit gates the service binding in onStart, the equalizer refresh in onResume and the
 * releases in onDestroy. LoadSongName reads MediaStore audio into static lists and hands them to
 * MusicService as arrays, which next, previous and play/pause index through mService.i. While the
 * activity is started, an Updater runnable on updateHandler polls the service for position and
 * state.
 */
package ralveno.podmusic.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.media.audiofx.Visualizer.OnDataCaptureListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import ralveno.podmusic.Adapter.DBAdapter;
import ralveno.podmusic.Other_Class.AudioFile;
import ralveno.podmusic.Other_Class.Glob;
import ralveno.podmusic.R;
import ralveno.podmusic.Service.MusicService;
import ralveno.podmusic.SharedEqualizer;
import ralveno.podmusic.View.CircularSeekBar;
import ralveno.podmusic.View.CircularSeekBar.OnCircularSeekBarChangeListener;
import ralveno.podmusic.View.VerticalSeekBar;

public class FullscreenActivity extends Activity {
	/**
	 * Each barN is paired with basebarN. The shared bar listener copies barN's progress onto
	 * basebarN, and setBand writes both rows from the same equalizer band.
	 */
	VerticalSeekBar bar1, bar2, bar3, bar4, bar5, bar6, bar7, bar8, bar9, bar10;
	VerticalSeekBar basebar1, basebar2, basebar3, basebar4, basebar5, basebar6, basebar7, basebar8, basebar9, basebar10;
	// Spinner
	Spinner spnr;
	int FREE = 0, count;
	/**
	 * Centre frequencies in milliHertz, the unit Equalizer.getBand expects, so 31500 is 31.5 Hz.
	 * getBand returns the device band that most affects each frequency, so on a device with fewer
	 * than ten bands two sliders can address the same band.
	 */
	int[] Fc = { 31500, 63000, 125000, 250000, 500000, 1000000, 2000000,
			4000000, 8000000, 16000000 };
	int PRO = 1, panelSize;
	int version_flag = FREE;
	int num = 10;
	/**
	 * Band level range in millibels, read by equa(). Slider max is maxEQLevel - minEQLevel and
	 * progress is an offset from minEQLevel, so a range of -1500 to 1500 gives sliders of max 3000
	 * with 1500 as flat.
	 */
	short minEQLevel, maxEQLevel;
	DBAdapter db;
	ArrayList<Long> id;
	ArrayList<String> name;
	String[] namestr;
	ListView lv;
	SongList sl;
	private AudioManager audioManager = null;
	// ------------------------- visualizer ------------------------
	private static final float VISUALIZER_HEIGHT_DIP = 50f;
	public Visualizer mVisualizer;
	public VisualizerView mVisualizerView;
	/**
	 * Starts at 9, so the first play, next or previous call raises it to 10 and rebuilds the
	 * visualizer. After that, only every tenth such call does it again, at 20, 30 and so on.
	 */
	int counter = 9;
	LinearLayout equil;
	float[] line = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	short band;
	int m = 0;
	// bar
	SeekBar barProgress;
	// textview
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
	// Button
	ImageView del;
	ImageView onOff, iv, iv2;
	TextView centerDb, maxDb, minDb;

	// -- for service
	// ----------------------------------------------------------------
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			MusicService.LocalBinder localBinderserv = (MusicService.LocalBinder) binder;
			mService = localBinderserv.getService();
		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};
	/**
	 * Read by every playback method and by Updater; most of them dereference it directly, so they
	 * expect it to be non-null by the time a button or the poller runs.
	 */
	MusicService mService = null;
	// ----------------------------------------------------------------------------------------

	public static ArrayList<Long> albmid = new ArrayList<Long>();
	/**
	 * Parallel lists filled row by row by LoadSongName, so index k in each belongs to the same
	 * MediaStore row; each load clears them first.
	 */
	public static ArrayList<String> durationarr = new ArrayList<String>();
	public static ArrayList<Long> sngid = new ArrayList<Long>();
	public static ArrayList<String> songartist = new ArrayList<String>();
	public static ArrayList<String> songs = new ArrayList<String>();
	/**
	 * Row count of the last load, compared in onStart against a fresh MediaStore count to decide
	 * whether to reload. It is static, so it outlives this activity instance.
	 */
	public static int numOfSongs;

	/**
	 * Created in onCreate and loaded straight away; its listener reloads it after each close.
	 */
	private InterstitialAd mInterstitialAdMob;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a permitted session binds the service and builds the shared equalizer and
		// visualizer, so only then are they unbound and released.
		if (isPermit) {
			unbindService(mConnection);
			SharedEqualizer.equalizer.release();
			if (mVisualizer != null) {
				mVisualizer.release();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the poller that onStart posts, so each start runs exactly one.
		updateHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (AudioFile.rtt != 0) {
			AudioFile.rt = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}

	// ----------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys move both circular sliders by 2 instead of letting the system change volume,
		// and return true to consume the key. cbr1's listener then sets the stream volume to
		// progress / 10, so progress 70 raised to 72 still maps to volume 7 and a step takes five
		// presses. Any other key goes to the default handler.
		int curTempValInCb = 0;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			curTempValInCb = cbr0.getProgress();
			if (cbr0.getMax() < curTempValInCb) {
				return true;
			}
			cbr0.setProgress(curTempValInCb + 2);
			cbr1.setProgress(curTempValInCb + 2);
			return true;
		}

		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			curTempValInCb = cbr0.getProgress();
			// At progress 1 or below a volume-down press is consumed with no change.
			if (curTempValInCb - 1 <= 0) {
				return true;
			}
			cbr0.setProgress(curTempValInCb - 2);
			cbr1.setProgress(curTempValInCb - 2);
			return true;
		}

		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Pulls the current level of each band from the shared equalizer into both slider rows; does
	 * nothing while SharedEqualizer.equalizer is null. Setting a barN's progress fires the shared
	 * bar listener when the value changes, which writes the same level back to the equalizer and
	 * copies it onto basebarN again.
	 */
	public void setBand() {
		if (SharedEqualizer.equalizer != null) {
			try {
				// Progress is the band level minus minEQLevel, which the bar listener maps back with
				// minEQLevel + progress; with a minimum of -1500 a level of -300 gives progress
				// 1200. Each band is wrapped separately so one failing band leaves the others set.
				bar1.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[0])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				bar2.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[1])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				bar3.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[2])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				bar4.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[3])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				bar5.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[4])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				bar6.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[5])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				bar7.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[6])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}
			try {
				bar8.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[7])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}
			try {
				bar9.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[8])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}
			try {
				bar10.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[9])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				basebar1.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[0])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				basebar2.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[1])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				basebar3.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[2])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				basebar4.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[3])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				basebar5.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[4])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				basebar6.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[5])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			try {
				basebar7.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[6])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}
			try {
				basebar8.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[7])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}
			try {
				basebar9.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[8])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}
			try {
				basebar10.setProgress(SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(Fc[9])) - minEQLevel);
			} catch (Exception ex) {
				Log.e("ex.getMessage()", ex.getMessage());
			}

			bar1.updateThumb();
			bar2.updateThumb();
			bar3.updateThumb();
			bar4.updateThumb();
			bar5.updateThumb();
			bar6.updateThumb();
			bar7.updateThumb();
			bar8.updateThumb();
			bar9.updateThumb();
			bar10.updateThumb();

			basebar1.updateThumb();
			basebar2.updateThumb();
			basebar3.updateThumb();
			basebar4.updateThumb();
			basebar5.updateThumb();
			basebar6.updateThumb();
			basebar7.updateThumb();
			basebar8.updateThumb();
			basebar9.updateThumb();
			basebar10.updateThumb();

		}
	}

	/**
	 * Copies the service's track at index mService.i into AudioFile's static id, title and artist.
	 * Callers check that id_arr is non-empty first, since any index into an empty array throws.
	 */
	public void setter() {
		AudioFile.id = mService.id_arr[mService.i];
		AudioFile.song_name = mService.songs_arr[mService.i];
		AudioFile.artist_name = mService.artist_arr[mService.i];
	}

	/**
	 * Toggles play and pause when the service already has a player, otherwise plays from index 0.
	 * Every call advances counter, and each tenth call recreates and enables the visualizer so it
	 * follows the current audio session.
	 */
	public void playpauselisten() {
		if (mService != null) {
			if (mService.mPlayer != null) {
				mService.processPlayPauseRequest();

			} else {
				// With no player yet, playback starts at the first song.
				mService.i = 0;
				if (mService.id_arr.length != 0) {
					setter();
				}
				mService.processPlayNowRequest();
			}
			counter += 1;
			if (counter % 10 == 0) {
				setupVisualizerFxAndUI();
				mVisualizer.setEnabled(true);
			}
		}

	}

	/**
	 * Steps mService.i back one, wrapping from index 0 to the last song, then plays it. With five
	 * songs, i = 0 becomes 4 and i = 3 becomes 2.
	 */
	public void prevlisten() {
		// Comman function to play
		if (mService.i > 0) {
			mService.i--;
			if (mService.id_arr.length != 0) {
				setter();
			}
		} else {
			mService.i = mService.songs_arr.length - 1;
			if (mService.id_arr.length != 0) {
				setter();
			}
		}
		if (mService != null) {
			mService.processPlayNowRequest();
			counter += 1;
			if (counter % 10 == 0) {
				setupVisualizerFxAndUI();
				mVisualizer.setEnabled(true);
			}
		}
	}

	/**
	 * Steps mService.i forward, wrapping from the last index to 0, so with five songs i = 4
	 * becomes 0. This bound uses id_arr while prevlisten's wrap uses songs_arr. Both come from the
	 * same LoadSongName result, so their lengths match.
	 */
	public void nextlisten() {
		// Comman function to play
		if (mService.i < mService.id_arr.length - 1) {
			mService.i++;
			if (mService.id_arr.length != 0) {
				setter();
			}
		} else {
			mService.i = 0;
			if (mService.id_arr.length != 0) {
				setter();
			}
		}
		if (mService != null) {
			mService.processPlayNowRequest();
			counter += 1;
			if (counter % 10 == 0) {
				setupVisualizerFxAndUI();
				mVisualizer.setEnabled(true);
			}
		}
	}

	private Intent backtoHome;

	/**
	 * A back press while isVisible is set only clears the flag. Otherwise, a playing player makes
	 * the activity just finish. A player that exists but is not playing launches the home screen,
	 * shows the interstitial if one has loaded, and finishes. With no service or no player, the
	 * default back handling runs and the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (isVisible) {
			isVisible = false;
		} else {
			if (mService != null && mService.mPlayer != null) {
				if (mService.mPlayer.isPlaying()) {
					finish();
				} else {
					backtoHome = new Intent(Intent.ACTION_MAIN);
					backtoHome.addCategory(Intent.CATEGORY_HOME);
					backtoHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(backtoHome);

					super.onBackPressed();
					showAdmobInterstitial();
					finish();
				}
			} else {
				if (!isVisible) {
					if (mService == null || mService.mPlayer == null) {
						super.onBackPressed();
						finish();
					}
				}
			}
		}
	}

	/**
	 * Binds MusicService, starts the Updater poller and counts the MediaStore audio rows. A null
	 * cursor leaves count at its previous value.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (isPermit) {
			bindService(new Intent(this, MusicService.class), mConnection,
					Context.BIND_AUTO_CREATE);

			updateHandler.postDelayed(new Updater(), 200);
			Cursor bucket_manager = getApplicationContext().getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
					null, null);

			if (bucket_manager != null) {
				count = bucket_manager.getCount();
				bucket_manager.close();
			}
			// A changed count reloads the songs. With numOfSongs 120 and a fresh count of 121,
			// LoadSongName(true) starts, numOfSongs becomes 121 and isSongsChanged is set; an
			// equal count clears the flag instead.
			if (numOfSongs != count) {
				// Passes true so the background task leaves numOfSongs alone, because the count
				// just taken is stored on the next line.
				new LoadSongName(true).execute();
				numOfSongs = count;
				isSongsChanged = true;
			} else {
				isSongsChanged = false;
			}
		}
	}

	private boolean isVisible;

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the flag that the imvolume button sets before opening SongList.
		blnIsimVolume = false;
		blnIsMagicalEffect = false;
		if (isPermit) {
			// While nothing is playing, the level range is reread and the bars are rebuilt from
			// the equalizer. The power button image is restored from AudioFile.equalizerOn.
			if (mService.mPlayer == null) {
				equa();
				setupEqualizerFxAndUI();
				setBand();
			}
		}
		if (AudioFile.equalizerOn == 1) {
			((ImageView) findViewById(R.id.powerbtn))
					.setBackgroundResource(R.drawable.newtttttton1);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);

		// The interstitial must exist before loadAdmobAd, which loads into mInterstitialAdMob.
		mInterstitialAdMob = showAdmobFullAd();
		loadAdmobAd();

		// Session 0 attaches the equalizer to the global output mix. It is created before any view
		// listener can use SharedEqualizer.equalizer.
		SharedEqualizer.equalizer = new Equalizer(0, 0);

		// init assigns the bar, circular slider and button fields, so it must run before
		// controltouch and every later use of those views in this method.
		init();
		controltouch();
		findViewById(R.id.ticleft).setVisibility(View.VISIBLE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		db = new DBAdapter(this);

		// Below Android M storage and audio access are granted at install, so the service,
		// equalizer and visualizer view are set up here. From M on, the same setup waits for
		// onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			isPermit = true;
			// A plain instance that onServiceConnected replaces once onStart binds the service.
			mService = new MusicService();
			// The equalizer made above is released before it is replaced.
			SharedEqualizer.equalizer.release();
			if (mService.mPlayer != null) {
				SharedEqualizer.equalizer = new Equalizer(0, mService.mPlayer.getAudioSessionId());
			} else {
				SharedEqualizer.equalizer = new Equalizer(0, 0);
			}
			// The waveform view is 50 dp tall, converted to pixels by density, so at density 3.0
			// it is 150 px.
			mVisualizerView = new VisualizerView(this);
			mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (VISUALIZER_HEIGHT_DIP * getResources()
							.getDisplayMetrics().density)));
		}

		equil = (LinearLayout) findViewById(R.id.visual);
		equil.setVisibility(View.VISIBLE);

		barProgress = (SeekBar) findViewById(R.id.seekbarProgess);
		// Drags on this bar seek the service; the Updater sets its max and progress.
		barProgress.setOnSeekBarChangeListener(seekListener);

		spnr = (Spinner) findViewById(R.id.spinner1);

		onOff = (ImageView) findViewById(R.id.powerbtn);
		// Circular
		cbr0.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
		// Both circular sliders run at ten steps per volume index. With a stream maximum of 15 the
		// max is 150, and a current volume of 7 shows as 70; cbr1's listener divides by 10 to get
		// back to an index.
		cbr1.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
		cbr0.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
		cbr1.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);

		// Spinner CustomAdapter

		arrPreset = getResources().getStringArray(R.array.arrPreset);
		// The adapter shows the arrPreset strings. Entry 0 stands for no preset, and entry k maps
		// to equalizer preset k - 1.
		spnr.setAdapter(new CustomAdapter(FullscreenActivity.this,
				R.layout.spinner_layout, arrPreset));
		// Starting at entry 0 leaves the equalizer as it is, because the listener below skips
		// position 0.
		spnr.setSelection(0, false);

		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		spnr.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {
				// Entry k applies preset k - 1, so entry 1 is preset 0, and the bars are then
				// reread from the equalizer. Touching any band bar sets the spinner back to 0,
				// which applies nothing.
				if (arg2 != 0) {
					SharedEqualizer.equalizer.usePreset((short) (arg2 - 1));
				}
				if (arg2 != 0) {
					setBand();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// ---------------------------------------------------------------------------------

		float density = metrics.density;
		float widthDpi = metrics.widthPixels / metrics.density;
		float heightDpi = metrics.heightPixels / metrics.density;
		Log.e(density + "--" + metrics.widthPixels + widthDpi,
				String.valueOf(heightDpi));

		// ---------------------------------------------------------------------------------

		FrameLayout fl = (FrameLayout) findViewById(R.id.fl1);
		FrameLayout fl0 = (FrameLayout) findViewById(R.id.fl0);
		FrameLayout on_off_fl = (FrameLayout) findViewById(R.id.onofflay);
		LinearLayout lspnr = (LinearLayout) findViewById(R.id.llspnr);
		ImageView img = (ImageView) findViewById(R.id.qboost);

		LinearLayout ll = (LinearLayout) findViewById(R.id.repeatcntrl);

		rl = (RelativeLayout) findViewById(R.id.rlout);
		rlmain1 = (RelativeLayout) findViewById(R.id.rlmain1);

		// Sizes are raw pixels picked per density bucket: 3.0 and up, 2.0 and up, and everything
		// below. param1 is a square of panelSize given to both fl and fl0, so the two frames sit
		// at the same place.
		if (density >= 3.0) {
			panelSize = 560;
			params0 = new LayoutParams(280, 140);
			params0.setMargins(0, 0, 25, 0);
			params0.addRule(RelativeLayout.BELOW, R.id.imvolume);
			params0.addRule(RelativeLayout.LEFT_OF, R.id.imvolume);

			param1 = new LayoutParams(panelSize, panelSize);
			param1.setMargins(130, 70, 0, 0);

			param2 = new LayoutParams(210, 190);
			param2.setMargins(50, 0, 0, 30);
			param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// 3 - spinner
			param3 = new LayoutParams(460, LayoutParams.WRAP_CONTENT);
			param3.setMargins(0, 0, 50, 30);
			param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			param4 = new LayoutParams(380, 420);
			param4.setMargins(0, 0, 50, 20);
			param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param4.addRule(RelativeLayout.ABOVE, R.id.llspnr);

		} else {
			if (density >= 2.0) {
				panelSize = 360;
				params0 = new LayoutParams(180, 90);
				params0.setMargins(0, 0, 20, 0);
				params0.addRule(RelativeLayout.BELOW, R.id.imvolume);
				params0.addRule(RelativeLayout.LEFT_OF, R.id.imvolume);
				params0.setMargins(0, 0, 10, 0);

				param1 = new LayoutParams(panelSize, panelSize);
				param1.setMargins(100, 50, 0, 0);

				param2 = new LayoutParams(150, 130);
				param2.setMargins(30, 0, 0, 24);
				param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// 3 - spinner
				param3 = new LayoutParams(300, LayoutParams.WRAP_CONTENT);
				param3.setMargins(0, 0, 30, 24);
				param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				param4 = new LayoutParams(200, 260);
				param4.setMargins(0, 0, 30, 10);
				param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				param4.addRule(RelativeLayout.ABOVE, R.id.llspnr);

			} else {
				panelSize = 240;
				params0 = new LayoutParams(120, 60);
				params0.setMargins(0, 0, 10, 0);
				params0.addRule(RelativeLayout.BELOW, R.id.imvolume);
				params0.addRule(RelativeLayout.LEFT_OF, R.id.imvolume);

				param1 = new LayoutParams(panelSize, panelSize);
				param1.setMargins(70, 30, 0, 0);

				// 2 - Equaliser ON OFF
				param2 = new LayoutParams(100, 90);
				param2.setMargins(20, 0, 0, 18);
				param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// 3 - spinner
				param3 = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
				param3.setMargins(0, 0, 22, 18);
				param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				param4 = new LayoutParams(140, 170);
				param4.setMargins(0, 0, 22, 8);
				param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				param4.addRule(RelativeLayout.ABOVE, R.id.llspnr);
			}

		}

		fl.setLayoutParams(param1);
		fl0.setLayoutParams(param1);
		on_off_fl.setLayoutParams(param2);
		lspnr.setLayoutParams(param3);
		img.setLayoutParams(param4);

		// fl0 is added before fl, so fl draws on top of it in rl.
		rl.removeAllViews();
		rl.addView(fl0);
		rl.addView(fl);

		// Each view is removed and added back to rlmain1 so it takes its new layout params and
		// moves to the end of the child order, drawing above earlier children.
		rlmain1.removeView(on_off_fl);
		rlmain1.addView(on_off_fl);

		rlmain1.removeView(lspnr);
		rlmain1.addView(lspnr);

		rlmain1.removeView(img);
		rlmain1.addView(img);

		rlmain1.removeView(ll);
		rlmain1.addView(ll);

		// The two listeners set each other's progress. Only cbr1's also sets the music stream
		// volume to progress / 10, and it passes no flags, so no system volume UI appears;
		// progress 73 gives volume 7.
		cbr1.setOnSeekBarChangeListener(new OnCircularSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(
					CircularSeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(
					CircularSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(CircularSeekBar seekBar,
										  int progress, boolean fromUser) {
				cbr0.setProgress(progress);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 10, 0);
			}
		});

		cbr0.setOnSeekBarChangeListener(new OnCircularSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(
					CircularSeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(
					CircularSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(CircularSeekBar seekBar,
										  int progress, boolean fromUser) {
				cbr1.setProgress(progress);
			}
		});

		// Horizontal Scroll view
		m_parentScrollView = (HorizontalScrollView) findViewById(R.id.hr);
		n = m_parentScrollView.getScrollX();
		// Scroll changes only ever make the arrows visible. At 0 the left one shows, past
		// getMaxScrollAmount() + 100 the right one, and anywhere between both.
		m_parentScrollView.getViewTreeObserver().addOnScrollChangedListener(
				new OnScrollChangedListener() {
					public void onScrollChanged() {

						if (m_parentScrollView.getScrollX() <= 0) {
							findViewById(R.id.ticleft).setVisibility(View.VISIBLE);
						} else if (m_parentScrollView.getScrollX() > m_parentScrollView
								.getMaxScrollAmount() + 100) {
							findViewById(R.id.ticright).setVisibility(View.VISIBLE);
						} else if (m_parentScrollView.getScrollX() <= m_parentScrollView
								.getMaxScrollAmount() + 100) {
							findViewById(R.id.ticright).setVisibility(View.VISIBLE);
							findViewById(R.id.ticleft).setVisibility(View.VISIBLE);
						}
					}
				});

		// Touching the scroll view lets the bars' parents intercept touches again, undoing what
		// each bar's own touch listener requested, so horizontal scrolling works after a bar drag.
		// Returning false leaves the touch to the scroll view.
		m_parentScrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				bar1.getParent().requestDisallowInterceptTouchEvent(false);
				bar2.getParent().requestDisallowInterceptTouchEvent(false);
				bar4.getParent().requestDisallowInterceptTouchEvent(false);
				bar5.getParent().requestDisallowInterceptTouchEvent(false);
				bar6.getParent().requestDisallowInterceptTouchEvent(false);
				bar7.getParent().requestDisallowInterceptTouchEvent(false);
				bar8.getParent().requestDisallowInterceptTouchEvent(false);
				bar9.getParent().requestDisallowInterceptTouchEvent(false);
				bar10.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		// ---------------------------
		listnerinit(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				switch (seekBar.getId()) {
					case R.id.bar1:
						try {
							basebar1.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[0]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar2:
						try {
							basebar2.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[1]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar3:
						try {
							basebar3.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[2]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar4:
						try {
							basebar4.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[3]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar5:
						try {
							basebar5.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[4]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar6:
						try {
							basebar6.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[5]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar7:
						try {
							basebar7.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[6]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar8:
						try {
							basebar8.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[7]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar9:
						try {
							basebar9.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[8]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					case R.id.bar10:
						try {
							basebar10.setProgress(progress);
							SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(Fc[9]),
									(short) (minEQLevel + progress));
						} catch (Exception ex) {
						}
						break;
					default:
						break;
				}
			}
		});

		// From M on, setup waits for the permission result. Below M the songs load now with false,
		// so the task also stores numOfSongs and the next onStart sees no change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermission();
		} else {
			new LoadSongName(false).execute();
		}

	}

	/**
	 * Shows the thumb drawable while the finger is down and the off drawable once it lifts. Other
	 * actions, such as move, keep the current drawable. The 15 px offset is reapplied after every
	 * event.
	 */
	public void swapThumb(SeekBar bar, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				bar.setThumb(this.getResources().getDrawable(R.drawable.thumb));
				break;
			case MotionEvent.ACTION_UP:
				bar.setThumb(this.getResources().getDrawable(R.drawable.off));
				break;

		}
		bar.setThumbOffset(15);
	}

	/**
	 * Looks up every bar, basebar, circular slider and music button; these fields stay null until
	 * this runs.
	 */
	public void init() {
		bar1 = (VerticalSeekBar) findViewById(R.id.bar1);
		basebar1 = (VerticalSeekBar) findViewById(R.id.basebar1);
		bar2 = (VerticalSeekBar) findViewById(R.id.bar2);
		basebar2 = (VerticalSeekBar) findViewById(R.id.basebar2);
		bar3 = (VerticalSeekBar) findViewById(R.id.bar3);
		basebar3 = (VerticalSeekBar) findViewById(R.id.basebar3);
		bar4 = (VerticalSeekBar) findViewById(R.id.bar4);
		basebar4 = (VerticalSeekBar) findViewById(R.id.basebar4);
		bar5 = (VerticalSeekBar) findViewById(R.id.bar5);
		basebar5 = (VerticalSeekBar) findViewById(R.id.basebar5);
		bar6 = (VerticalSeekBar) findViewById(R.id.bar6);
		basebar6 = (VerticalSeekBar) findViewById(R.id.basebar6);
		bar7 = (VerticalSeekBar) findViewById(R.id.bar7);
		basebar7 = (VerticalSeekBar) findViewById(R.id.basebar7);
		bar8 = (VerticalSeekBar) findViewById(R.id.bar8);
		basebar8 = (VerticalSeekBar) findViewById(R.id.basebar8);
		bar9 = (VerticalSeekBar) findViewById(R.id.bar9);
		basebar9 = (VerticalSeekBar) findViewById(R.id.basebar9);
		bar10 = (VerticalSeekBar) findViewById(R.id.bar10);
		basebar10 = (VerticalSeekBar) findViewById(R.id.basebar10);
		// ----------------------------------------------------------------------
		// all circular
		cbr0 = (CircularSeekBar) findViewById(R.id.circularSeekBar0);
		cbr1 = (CircularSeekBar) findViewById(R.id.circularSeekBar1);
		// musicbtn0
		btn0 = (ImageView) findViewById(R.id.musicbtn0);
		btn1 = (ImageView) findViewById(R.id.musicbtn1);
		btn2 = (ImageView) findViewById(R.id.musicbtn2);
	}

	/**
	 * Each bar's touch listener asks its ancestors, the horizontal scroll view among them, not to
	 * steal the drag. It also resets the preset spinner to entry 0 and swaps the thumb image.
	 * Returning false lets the bar still handle the touch itself.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void controltouch() {
		bar1.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View bar, MotionEvent event) {
				bar.getParent().requestDisallowInterceptTouchEvent(true);
				swapThumb(bar1, event);
				spnr.setSelection(0);
				return false;
			}
		});
		bar2.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar2, event);
				return false;
			}

		});
		bar3.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar3, event);
				return false;
			}

		});
		bar4.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar4, event);
				return false;
			}

		});
		bar5.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar5, event);
				return false;
			}

		});
		bar6.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar6, event);
				return false;
			}

		});
		bar7.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar7, event);
				return false;
			}

		});
		bar8.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar8, event);
				return false;
			}

		});
		bar9.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar9, event);
				return false;
			}

		});
		bar10.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				spnr.setSelection(0);
				swapThumb(bar10, event);
				return false;
			}

		});
	}

	/**
	 * Installs one shared listener on the ten front bars only. The basebars get none, so their
	 * progress changes only through that listener and setBand.
	 */
	public void listnerinit(OnSeekBarChangeListener listenerInit) {
		bar1.setOnSeekBarChangeListener(listenerInit);
		bar2.setOnSeekBarChangeListener(listenerInit);
		bar3.setOnSeekBarChangeListener(listenerInit);
		bar4.setOnSeekBarChangeListener(listenerInit);
		bar5.setOnSeekBarChangeListener(listenerInit);
		bar6.setOnSeekBarChangeListener(listenerInit);
		bar7.setOnSeekBarChangeListener(listenerInit);
		bar8.setOnSeekBarChangeListener(listenerInit);
		bar9.setOnSeekBarChangeListener(listenerInit);
		bar10.setOnSeekBarChangeListener(listenerInit);
	}

	/**
	 * Dispatches clicks by view id. Repeat and shuffle images are looked up on each click so both
	 * branches can reach them. Exceptions from next, previous and play/pause are swallowed.
	 */
	@SuppressLint("InlinedApi")
	public void musicbtn(View view) {
		iv2 = (ImageView) findViewById(R.id.suffle);
		iv = (ImageView) findViewById(R.id.repeat);

		switch (view.getId()) {
			case R.id.musicbtn1:
				// Above API 15 the system music player intent is launched, otherwise the launch
				// intent of a named package. If nothing can start, the click just returns.
				if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					try {
						Intent intent = new Intent(
								MediaStore.INTENT_ACTION_MUSIC_PLAYER);
						startActivity(intent);
					} catch (ActivityNotFoundException localActivityNotFoundException) {
						return;
					}

				} else {
					try {
						Intent intent = getPackageManager()
								.getLaunchIntentForPackage(
										"com.sec.android.app.music");
						startActivity(intent);
					} catch (Exception ex) {
						return;
					}

				}

				break;

			case R.id.musicbtn2:
				gotoStore();
				break;

			case R.id.ticleft:
				// Each arrow press scrolls the band strip 80 px.
				int prev = m_parentScrollView.getScrollX();
				m_parentScrollView.smoothScrollTo(prev - 80, 0);
				break;

			case R.id.ticright:
				int prev1 = m_parentScrollView.getScrollX();
				m_parentScrollView.smoothScrollTo(prev1 + 80, 0);
				break;

			case R.id.imvolume:
				blnIsimVolume = true;
				// The song list adapter is refreshed only once loading has finished; SongList then
				// opens after a wait toast.
				if (isAllSongLoaded && SongList.sa != null) {
					SongList.sa.notifyDataSetChanged();
				}
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.wait),
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, SongList.class));
				break;

			case R.id.powerbtn: // STATUS == 1 ON

				// Toggles the equalizer. AudioFile.equalizerOn records the state so onResume can
				// restore the button image.
				if (SharedEqualizer.equalizer.getEnabled()) {
					findViewById(R.id.powerbtn).setBackgroundResource(
							R.drawable.newttttttoff1);
					AudioFile.equalizerOn = 0;
					SharedEqualizer.equalizer.setEnabled(false);
				} else {
					if (!SharedEqualizer.equalizer.getEnabled()) {
						findViewById(R.id.powerbtn).setBackgroundResource(
								R.drawable.newtttttton1);
						SharedEqualizer.equalizer.setEnabled(true);
						AudioFile.equalizerOn = 1;
					}
				}
				break;

			case R.id.next:
				try {
					nextlisten();
				} catch (Exception ex) {
				}
				break;

			case R.id.prev:
				try {
					prevlisten();
				} catch (Exception ex) {
				}
				break;

			case R.id.playpause:
				try {
					playpauselisten();
				} catch (Exception ex) {
				}
				break;
			// Applies preset 3, raises the music stream to its maximum, enables the equalizer and
			// moves both circular sliders to max * 10. When MusicService has created them,
			// virtualizer and bass boost are also set to strength 1000, the top of their 0 to 1000
			// range, and enabled.
			case R.id.qboost: {
				SharedEqualizer.equalizer.usePreset((short) 3);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
				SharedEqualizer.equalizer.setEnabled(true);
				cbr0.setProgress(audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
				cbr1.setProgress(audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
				if (MusicService.virtualizer != null) {
					MusicService.virtualizer.setStrength((short) 1000);
					Log.e("", "virtualizer: "
							+ MusicService.virtualizer.getRoundedStrength());
					MusicService.virtualizer.setEnabled(true);
				}

				if (MusicService.bassBoost != null) {
					MusicService.bassBoost.setStrength((short) 1000);
					Log.e("", "bass : "
							+ MusicService.bassBoost.getRoundedStrength());
					MusicService.bassBoost.setEnabled(true);
				}

				break;

			}
			// Repeat and shuffle exclude each other. Pressing repeat clears shuffle and toggles
			// repeat between 0 and 1, and each image follows its flag.
			case R.id.repeat:
				iv2.setImageResource(R.drawable.sufflesel);

				AudioFile.shuffle = 0;

				if (AudioFile.repeat == 0) {

					AudioFile.repeat = 1;
					iv.setImageResource(R.drawable.repeatactivesel);

				} else {

					AudioFile.repeat = 0;
					iv.setImageResource(R.drawable.repeatnormalsel);
				}

				break;

			case R.id.suffle:
				// The mirror of repeat: repeat is cleared and shuffle toggles between 0 and 1.
				iv.setImageResource(R.drawable.repeatnormalsel);

				AudioFile.repeat = 0;

				if (AudioFile.shuffle == 0) {

					AudioFile.shuffle = 1;
					iv2.setImageResource(R.drawable.suffleactivesel);

				} else {

					AudioFile.shuffle = 0;
					iv2.setImageResource(R.drawable.sufflesel);

				}

				break;
			case R.id.musicbtn0:
				// Magical_Effects opens only after the songs have loaded.
				if (isAllSongLoaded) {
					Intent it = new Intent(this, Magical_Effects.class);
					startActivity(it);
				}
				break;
			default:
				break;
		}
	}

	OnSeekBarChangeListener seekListener = new OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
			// Only user drags seek the service. Progress set by the Updater every 100 ms arrives
			// with fromUser false, so it never seeks back.
			if (fromUser) {
				if (mService != null)
					mService.setPosition(progress);
			}
		}
	};

	/**
	 * Created while the activity is constructed on the main thread, so Updater runs on the UI
	 * thread and may touch views.
	 */
	private Handler updateHandler = new Handler();

	/**
	 * Polls the service: first after 200 ms, then every 100 ms. It re-posts itself until onStop
	 * removes it.
	 */
	private class Updater implements Runnable {
		public void run() {
			ImageView play = (ImageView) findViewById(R.id.playpause);
			if (mService.mPlayer != null) {
				final int position = mService.getPosition();
				// The bar is scaled to getDur and placed at getPosition, so both must use the same
				// unit.
				barProgress.setMax(mService.getDur());
				barProgress.setProgress(position);
				if (mService.s == 0) {
					mService.s = 1;
				}

				// Stopped and paused show the play image, while preparing and playing show the
				// pause image.
				switch (mService.mState) {
					case Stopped:
					case Paused:
						AudioFile.f = 1;
						play.setBackgroundResource(R.drawable.selplay);
						break;
					case Preparing:
					case Playing:
						AudioFile.f = 0;
						play.setBackgroundResource(R.drawable.selpause);
						break;

					default:
						break;
				}
			}
			AudioFile.f = 1;
			// Re-posts itself whether or not a player exists, so polling goes on with no player.
			updateHandler.postDelayed(this, 100);
		}
	}

	/**
	 * Labels and scales all twenty sliders, then applies preset 0 and reads the bands back; equa()
	 * must run first, since max is maxEQLevel - minEQLevel. Labels use integer division, so 31500
	 * / 1000 shows 31 Hz and 1000000 / 1000000 shows 1 kHz.
	 */
	private void setupEqualizerFxAndUI() {

		tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setText(String.valueOf(Fc[0] / 1000) + " \nHz");

		bar1.setMax(maxEQLevel - minEQLevel);
		basebar1.setMax(maxEQLevel - minEQLevel);

		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setText(String.valueOf(Fc[1] / 1000) + " \nHz");
		bar2.setMax(maxEQLevel - minEQLevel);
		basebar2.setMax(maxEQLevel - minEQLevel);

		tv3 = (TextView) findViewById(R.id.tv3);
		tv3.setText(String.valueOf(Fc[2] / 1000) + " \nHz");
		bar3.setMax(maxEQLevel - minEQLevel);
		basebar3.setMax(maxEQLevel - minEQLevel);

		tv4 = (TextView) findViewById(R.id.tv4);
		tv4.setText(String.valueOf(Fc[3] / 1000) + " \nHz");
		bar4.setMax(maxEQLevel - minEQLevel);
		basebar4.setMax(maxEQLevel - minEQLevel);

		tv5 = (TextView) findViewById(R.id.tv5);
		tv5.setText(String.valueOf(Fc[4] / 1000) + " \nHz");
		bar5.setMax(maxEQLevel - minEQLevel);
		basebar5.setMax(maxEQLevel - minEQLevel);

		tv6 = (TextView) findViewById(R.id.tv6);
		tv6.setText(String.valueOf(Fc[5] / 1000000) + "\nKhz");
		bar6.setMax(maxEQLevel - minEQLevel);
		basebar6.setMax(maxEQLevel - minEQLevel);

		tv7 = (TextView) findViewById(R.id.tv7);
		tv7.setText(String.valueOf(Fc[6] / 1000000) + "\nKhz");
		bar7.setMax(maxEQLevel - minEQLevel);
		basebar7.setMax(maxEQLevel - minEQLevel);

		tv8 = (TextView) findViewById(R.id.tv8);
		tv8.setText(String.valueOf(Fc[7] / 1000000) + "\nKhz");
		bar8.setMax(maxEQLevel - minEQLevel);
		basebar8.setMax(maxEQLevel - minEQLevel);

		tv9 = (TextView) findViewById(R.id.tv9);
		tv9.setText(String.valueOf(Fc[8] / 1000000) + "\nKhz");
		bar9.setMax(maxEQLevel - minEQLevel);
		basebar9.setMax(maxEQLevel - minEQLevel);

		tv10 = (TextView) findViewById(R.id.tv10);
		tv10.setText(String.valueOf(Fc[9] / 1000000) + "\nKhz");
		bar10.setMax(maxEQLevel - minEQLevel);
		basebar10.setMax(maxEQLevel - minEQLevel);

		// If the preset or band read throws, a dialog that cannot be cancelled offers only OK,
		// which moves the task to the back.
		try {
			SharedEqualizer.equalizer.usePreset((short) 0);
			setBand();
		} catch (Exception ex) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.warning)
					.setMessage(R.string.other_app_close_msg)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int whichButton) {
									FullscreenActivity.this
											.moveTaskToBack(true);
								}
							})
					.setIcon(android.R.drawable.ic_dialog_alert).show();

		}

	}

	String[] arrPreset;

	/**
	 * Reads the band count and the min and max level in millibels from the current shared
	 * equalizer. The slider scale and the progress-to-level mapping both depend on these values.
	 */
	public void equa() {
		band = SharedEqualizer.equalizer.getNumberOfBands();
		minEQLevel = SharedEqualizer.equalizer.getBandLevelRange()[0];
		maxEQLevel = SharedEqualizer.equalizer.getBandLevelRange()[1];
	}

	/**
	 * Puts mVisualizerView in the visual container, releases any previous Visualizer and attaches
	 * a new one to the player's session. If that session is unsupported it falls back to session
	 * 0, the output mix. Capture uses the largest size at half the maximum rate, waveform only.
	 * Nothing happens on API 23, where the permission callback runs setupVisualizerFxAndUI23.
	 */
	public void setupVisualizerFxAndUI() {

		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
			equil.removeAllViews();
			equil.addView(mVisualizerView);

			// Create the Visualizer object and attach it to our media player.
			if (mVisualizer != null) {
				mVisualizer.release();
			}
			if (mService.mPlayer != null) {
				try {
					mVisualizer = new Visualizer(mService.mPlayer
							.getAudioSessionId());
				} catch (UnsupportedOperationException ex) {
					mVisualizer = new Visualizer(0);
				}
			} else {
				mVisualizer = new Visualizer(0);
			}
			// setCaptureSize is only allowed while a Visualizer is disabled, so it is disabled
			// first; callers enable it afterwards.
			mVisualizer.setEnabled(false);

			mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
			mVisualizer.setDataCaptureListener(
					new OnDataCaptureListener() {
						public void onWaveFormDataCapture(Visualizer visualizer,
														  byte[] bytes, int samplingRate) {

							// Hands each waveform capture to the view, which keeps it and redraws.
							mVisualizerView.updateVisualizer(bytes);
						}

						public void onFftDataCapture(Visualizer visualizer,
													 byte[] bytes, int samplingRate) {
						}
					}, Visualizer.getMaxCaptureRate() / 2, true, false);
		}
	}

	/**
	 * Does the same as setupVisualizerFxAndUI without the API check and without the fallback for
	 * an unsupported session.
	 */
	public void setupVisualizerFxAndUI23() {

		equil.removeAllViews();
		equil.addView(mVisualizerView);

		// Create the Visualizer object and attach it to our media player.
		if (mVisualizer != null) {
			mVisualizer.release();
		}
		if (mService.mPlayer != null) {
			mVisualizer = new Visualizer(mService.mPlayer.getAudioSessionId());
		} else {
			mVisualizer = new Visualizer(0);
		}
		mVisualizer.setEnabled(false);

		mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		mVisualizer.setDataCaptureListener(
				new OnDataCaptureListener() {
					public void onWaveFormDataCapture(Visualizer visualizer,
													  byte[] bytes, int samplingRate) {

						mVisualizerView.updateVisualizer(bytes);
					}

					public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
												 int samplingRate) {
					}
				}, Visualizer.getMaxCaptureRate() / 2, true, false);
	}

	/**
	 * Draws the latest waveform capture as connected line segments across the view.
	 * updateVisualizer stores the bytes and invalidates, and onDraw draws nothing until the first
	 * capture arrives.
	 */
	class VisualizerView extends View {
		private byte[] mBytes;
		private float[] mPoints;
		private Rect mRect = new Rect();

		private Paint mForePaint = new Paint();

		public VisualizerView(Context context) {
			super(context);
			init();

		}

		private void init() {

			mBytes = null;
			mForePaint.setStrokeWidth(1f);
			mForePaint.setAntiAlias(true);
			mForePaint.setColor(Color.rgb(0, 252, 255));

		}

		public void updateVisualizer(byte[] bytes) {
			mBytes = bytes;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			if (mBytes == null) {
				return;

			}

			// Each segment between sample i and i + 1 needs four floats, so the buffer is grown to
			// 4 * bytes.length and reused while large enough.
			if (mPoints == null || mPoints.length < mBytes.length * 4) {
				mPoints = new float[mBytes.length * 4];
			}

			mRect.set(0, 0, getWidth(), getHeight());

			for (int i = 0; i < mBytes.length - 1; i++) {
				// Sample k sits at x = width * k / (n - 1) in integer math, so the first sample is
				// at 0 and the last at the full width.
				mPoints[i * 4] = mRect.width() * i / (mBytes.length - 1);
				// Samples are unsigned 8-bit values held in Java bytes. Adding 128 and casting
				// back to byte centres them on 0, and the result is scaled to half the height and
				// offset from the middle. Unsigned 128 gives 0 on the centre line, unsigned 255,
				// stored as -1, gives 127 near the bottom, and unsigned 0 gives -128 at the top.
				mPoints[i * 4 + 1] = mRect.height()
						/ 2
						+ ((byte) (mBytes[i] + 128)) * (mRect.height() / 2)
						/ 128;
				mPoints[i * 4 + 2] = mRect.width() * (i + 1)
						/ (mBytes.length - 1);
				mPoints[i * 4 + 3] = mRect.height()
						/ 2
						+ ((byte) (mBytes[i + 1] + 128)) * (mRect.height() / 2)
						/ 128;
			}

			canvas.drawLines(mPoints, mForePaint);
		}
	}

	// ----------------------------------------------------------------------------------------------------
	HorizontalScrollView m_parentScrollView;
	int n;
	CircularSeekBar cbr0, cbr1;
	ImageView btn0, btn1, btn2;
	RelativeLayout rl, rlmain1;
	RelativeLayout.LayoutParams param1, param2, param3, param4, params0;
	private boolean blnIsMagicalEffect = false;

	/**
	 * Sets the ten front bars to raw progress values, which are offsets from minEQLevel. Each
	 * change fires the shared bar listener, so the equalizer and the basebars follow.
	 */
	public void setNewBandValue(int bar1Val, int bar2Val, int bar3Val,
								int bar4Val, int bar5Val, int bar6Val, int bar7Val, int bar8Val,
								int bar9Val, int bar10Val) {
		bar1.setProgress(bar1Val);
		bar2.setProgress(bar2Val);
		bar3.setProgress(bar3Val);
		bar4.setProgress(bar4Val);
		bar5.setProgress(bar5Val);
		bar6.setProgress(bar6Val);
		bar7.setProgress(bar7Val);
		bar8.setProgress(bar8Val);
		bar9.setProgress(bar9Val);
		bar10.setProgress(bar10Val);

		bar1.updateThumb();
		bar2.updateThumb();
		bar3.updateThumb();
		bar4.updateThumb();
		bar5.updateThumb();
		bar6.updateThumb();
		bar7.updateThumb();
		bar8.updateThumb();
		bar9.updateThumb();
		bar10.updateThumb();
	}

	/**
	 * Reads the title, id, artist, duration and album id of all external MediaStore audio, sorted
	 * by title, into the static lists off the UI thread. It then copies them into MusicService
	 * arrays on the UI thread. A progress dialog that cannot be cancelled covers the screen
	 * meanwhile, and isAllSongLoaded stays false until the copy is done.
	 */
	public class LoadSongName extends AsyncTask<Object, Object, Object> {
		ProgressDialog progDialoge;
		boolean updateNumOfSongs;
		Cursor bucket_manager;

		/**
		 * True when onStart has already stored the new count in numOfSongs.
		 */
		public LoadSongName(boolean un) {
			updateNumOfSongs = un;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isAllSongLoaded = false;
			progDialoge = new ProgressDialog(FullscreenActivity.this);
			progDialoge.setMessage("\tLoading...");
			progDialoge.setCancelable(false);
			progDialoge.show();

		}

		@Override
		protected Object doInBackground(Object... params) {

			// Clearing first makes each load a full replacement of the lists rather than an
			// append.
			songs.clear();
			songartist.clear();
			sngid.clear();
			albmid.clear();
			durationarr.clear();

			String[] STAR = { MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.ALBUM_ID };

			bucket_manager = getApplicationContext().getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STAR, null, null,
					MediaStore.Audio.Media.TITLE + " ASC");

			// Writes the same count field onStart uses. When the task was not started from
			// onStart, numOfSongs takes this value so the next onStart sees no change.
			count = bucket_manager.getCount();

			if (!updateNumOfSongs) {
				numOfSongs = count;
			}

			// An empty result skips the loop and leaves every list empty, so the service gets
			// zero-length arrays. The play paths check id_arr.length before calling setter.
			if (bucket_manager.moveToFirst()) {
				int SONG_NAME_INDEX = bucket_manager
						.getColumnIndex(MediaStore.Audio.Media.TITLE);
				int SONG_ID_INDEX = bucket_manager
						.getColumnIndex(MediaStore.Audio.Media._ID);
				int SONG_ARTIST_INDEX = bucket_manager
						.getColumnIndex(MediaStore.Audio.Media.ARTIST);
				int DURATION = bucket_manager
						.getColumnIndex(MediaStore.Audio.Media.DURATION);
				int ALBUM = bucket_manager
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

				do {

					songs.add(bucket_manager.getString(SONG_NAME_INDEX));
					sngid.add(bucket_manager.getLong(SONG_ID_INDEX));
					songartist
							.add(bucket_manager.getString(SONG_ARTIST_INDEX));
					// min:ss with two-digit seconds, so 245000 ms gives "4:05".
					durationarr.add(AudioFile.formatDuration(bucket_manager.getLong(DURATION)));
					albmid.add(bucket_manager.getLong(ALBUM));
				} while (bucket_manager.moveToNext());

			}
			bucket_manager.close();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The arrays come from lists filled in lockstep, so index k in songs_arr, id_arr,
			// artist_arr, durr and albmidlong is one song.
			mService.songs_arr = songs
					.toArray(new String[songs.size()]);
			mService.id_arr = sngid
					.toArray(new Long[sngid.size()]);
			mService.artist_arr = songartist
					.toArray(new String[songartist.size()]);
			mService.durr = durationarr
					.toArray(new String[durationarr.size()]);
			mService.albmidlong = albmid
					.toArray(new Long[albmid.size()]);

			isAllSongLoaded = true;
			progDialoge.dismiss();
			Log.e("", "Full screen Activity Load Song Name Executed: "
					+ songs.size());
		}
	}

	private static final int RECORD_REQUEST_CODE = 123;
	/**
	 * Set once storage and audio access are available: at once below M, or after every requested
	 * permission is granted.
	 */
	boolean isPermit;

	boolean isAllSongLoaded;
	private boolean blnIsimVolume = false;
	/**
	 * Public static flag that onStart sets when the MediaStore audio count differs from the last
	 * load.
	 */
	public static boolean isSongsChanged = true;

	/**
	 * Asks for both storage permissions and RECORD_AUDIO, which Visualizer needs, in one request
	 * with code 123. When a rationale should be shown for all three, nothing is requested.
	 */
	private void requestPermission() {
		boolean shouldProvideRationale = ActivityCompat
				.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& ActivityCompat
				.shouldShowRequestPermissionRationale(this,
						Manifest.permission.READ_EXTERNAL_STORAGE)
				&& ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.RECORD_AUDIO);
		if (!shouldProvideRationale) {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.RECORD_AUDIO,

					}, RECORD_REQUEST_CODE);
		}

	}

	@Override
	@SuppressLint("Override")
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case RECORD_REQUEST_CODE: {
				// Every permission asked for must be granted. An interrupted request has no results
				// and changes nothing.
				if (grantResults.length == 0) {
					break;
				}
				boolean granted = true;
				for (int result : grantResults) {
					granted &= result == PackageManager.PERMISSION_GRANTED;
				}
				if (granted) {
					// On grant, this repeats onCreate's pre-M setup and then does what onStart and
					// onResume skipped while isPermit was false: binding, the poller, the
					// equalizer scale and bands, and the power button image.
					mService = new MusicService();
					// The equalizer made in onCreate is released before it is replaced.
					SharedEqualizer.equalizer.release();
					if (mService.mPlayer != null) {
						SharedEqualizer.equalizer = new Equalizer(0,
								mService.mPlayer.getAudioSessionId());
					} else {
						SharedEqualizer.equalizer = new Equalizer(0, 0);
					}

					mVisualizerView = new VisualizerView(this);
					mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							(int) (VISUALIZER_HEIGHT_DIP * getResources()
									.getDisplayMetrics().density)));

					bindService(new Intent(this, MusicService.class),
							mConnection, Context.BIND_AUTO_CREATE);

					updateHandler.postDelayed(new Updater(), 200);

					if (mService.mPlayer == null) {
						equa();
						setupEqualizerFxAndUI();
						setBand();
					}

					if (AudioFile.equalizerOn == 1) {
						((ImageView) findViewById(R.id.powerbtn))
								.setBackgroundResource(R.drawable.newtttttton1);
					}

					// Set before the visualizer, since the service is bound and the equalizer set up
					// even if song loading or visualizer setup throws.
					isPermit = true;
					try {

						new LoadSongName(false).execute();
						setupVisualizerFxAndUI23();
						mVisualizer.setEnabled(true);
					} catch (Exception ex) {
					}
				}

				else {
					// On any denial the app's user data is cleared through ActivityManager and the
					// activity finishes.
					ActivityManager mng = (ActivityManager) getApplicationContext().getSystemService(
							ACTIVITY_SERVICE);
					mng.clearApplicationUserData();
					finish();
				}
			}
		}

	}

	/**
	 * Opens Glob.app_link in a new, cleared task; if no activity handles the view intent, a toast
	 * is shown instead.
	 */
	public void gotoStore() {
		Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(Glob.app_link));
		rateAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		try {
			startActivity(rateAppIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "You don't have Google Play installed",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the interstitial without loading it. The listener reloads after each close, so
	 * another ad can be ready for the next back press.
	 */
	private InterstitialAd showAdmobFullAd() {
		InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdListener adListener = new AdListener() {

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdClosed() {
				loadAdmobAd();
			}
		};
		interstitialAd.setAdListener(adListener);
		return interstitialAd;
	}

	private void loadAdmobAd() {

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAdMob.loadAd(adRequest);
	}

	/**
	 * Shows only an ad that has finished loading; otherwise, or on any exception, nothing happens.
	 */
	private void showAdmobInterstitial() {

		try {

			if (mInterstitialAdMob != null) {
				if (mInterstitialAdMob.isLoaded()) {
					mInterstitialAdMob.show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Both the closed spinner and its drop-down use getCustomView. It inflates a new
	 * spinner_layout row each time and sets the preset name in the neon colour.
	 */
	public class CustomAdapter extends ArrayAdapter<String> {

		public CustomAdapter(Context context, int txtViewResourceId,
							 String[] objects) {
			super(context, txtViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View mySpinner = inflater.inflate(R.layout.spinner_layout, parent,
					false);
			TextView main_text = (TextView) mySpinner.findViewById(R.id.txt);
			main_text.setTextColor(getResources().getColor(R.color.neon));
			// Reads the activity's arrPreset rather than the array given to the constructor;
			// onCreate passes that same array, so the two agree.
			main_text.setText(arrPreset[position]);
			return mySpinner;
		}
	}
}
