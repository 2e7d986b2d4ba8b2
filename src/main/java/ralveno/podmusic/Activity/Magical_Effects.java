/*
 * Shows an audio effects screen where paired circular knobs drive the virtualizer and bass boost
 * held as static fields of MusicService, the 60 Hz band of SharedEqualizer.equalizer, and the
 * left/right volume of the bound service's player, while a spinner loads equalizer presets and
 * band levels. onCreate sizes and restacks the knob frames by screen density and wires every knob
 * to this activity's listener methods. onStart pushes the current effect strengths into the knobs
 * and binds MusicService, and onStop unbinds it. In each pair, one knob's id only copies its
 * progress to its partner and the partner's id applies the effect, and static bassProgress keeps
 * the bass level across instances so onStart can apply it again. The mono toggle and the balance
 * code share monoflag: while it is set, balance changes move the knobs but leave the player volume
 * and the knob color alone.
 */
package ralveno.podmusic.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ralveno.podmusic.Other_Class.AudioFile;
import ralveno.podmusic.R;
import ralveno.podmusic.Service.MusicService;
import ralveno.podmusic.Service.MusicService.LocalBinder;
import ralveno.podmusic.SharedEqualizer;
import ralveno.podmusic.View.CircularSeekBar;
import ralveno.podmusic.View.CircularSeekBar.OnCircularSeekBarChangeListener;

public class Magical_Effects extends Activity implements OnClickListener,OnCircularSeekBarChangeListener {
	/**
	 * virtualizer_bar and bass_bar only mirror their progress into the base_ knobs, which are the
	 * ones that change the effects; for balance the roles are reversed, and balance_bar is the
	 * knob that applies the volume split.
	 */
	CircularSeekBar virtualizer_bar;
	CircularSeekBar bass_bar;
	CircularSeekBar balance_bar;
	CircularSeekBar base_virtualizer_bar;
	CircularSeekBar base_bass_bar;
	CircularSeekBar base_balance_bar;
	AudioManager audioManager =null;
	FrameLayout effectfl0,effectfl1,effectbass0,effectbass1,effectbalance0,effectbalance1;
	TextView txtvirtu,txtbass,txtbalance;
	RelativeLayout rlout;
    /**
     * Last value of the applying bass knob. It is static, so it outlives this activity instance
     * and onStart applies it again. Its default of 0 puts the 60 Hz band at the very bottom of the
     * level range.
     */
    static short bassProgress;  
	RelativeLayout.LayoutParams fl0params,virtualparams,bassnobeparams,basstextparams,balancenobeparams,balancetextparams;
	ImageView faceookShare,whatsappShare;
	ImageView appImage,giftbtn;
	ImageView themebtn;
	Animation blinkAnimation;
	String[] reverbNames;
	Context context=this;
	Spinner reverb_list ;
	  /** Callbacks for service binding, passed to bindService() */
    private ServiceConnection mConnection = new ServiceConnection() {

        // Stores the service for the balance, mono and drag-end code, all of which check mService
        // for null before touching its player.
        @Override
        public void onServiceConnected(ComponentName className,
                IBinder service) {
            // Cast the IBinder to the local binder and get the service instance
            LocalBinder binder = (LocalBinder) service;
            mService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        	// Clearing the reference makes the player calls in this activity skip until the next
        	// connection.
        	mService = null;
        }
    };
	MusicService mService = null;
	/**
	 * While true, balance changes leave both channels at full volume and the balance knob color
	 * unchanged; clickmethod2 flips it.
	 */
	Boolean monoflag=false;
	/**
	 * Copies the current effect strengths onto both knobs of each pair, then applies the stored
	 * bass level again. Any exception here, including a null SharedEqualizer.equalizer, shows a dialog that
	 * can't be cancelled, and OK sends the task to the back.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		try
		{
		if (MusicService.bassBoost != null){
			bass_bar.setProgress(MusicService.bassBoost.getRoundedStrength());
			base_bass_bar.setProgress(MusicService.bassBoost.getRoundedStrength());
			Log.e("", "bass progress: " + MusicService.bassBoost.getRoundedStrength());
		}
		if (MusicService.virtualizer != null){
			virtualizer_bar.setProgress(MusicService.virtualizer.getRoundedStrength());
			base_virtualizer_bar.setProgress(MusicService.virtualizer.getRoundedStrength());
		}

		// The 60 Hz band's level is the bottom of the level range plus the knob value. For
		// example, a range minimum of -1500 and a bassProgress of 1000 give -500.
		SharedEqualizer.equalizer.
		setBandLevel(SharedEqualizer.equalizer.getBand(60000),
				(short)(bassProgress + SharedEqualizer.equalizer.getBandLevelRange()[0]));
		
		
		} catch(Exception e)
		{
			new AlertDialog.Builder(Magical_Effects.this)
			.setTitle(R.string.warning)
			.setMessage(R.string.other_app_close_msg)
			.setCancelable(false)

			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog,
						int which) {
					moveTaskToBack(true);

				}
			})
			.setIcon(
					android.R.drawable.ic_dialog_alert)
					.show();
		}

		// Binding happens on every start and is released in onStop. Until onServiceConnected
		// runs, mService is still null.
		bindService(new Intent(Magical_Effects.this,
		        MusicService.class), mConnection,
		        Context.BIND_AUTO_CREATE);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Releases the binding made in onStart; every start binds again, so the two calls stay
		// paired.
		unbindService(mConnection);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effects_fragment);

		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Lifts all StrictMode thread checks on the calling thread until another policy is set.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 

		appImage = (ImageView)findViewById(R.id.ibAppLogo);
		appImage.setOnClickListener(this);	
		
		 // Fades the logo from full opacity to 70% over 500 ms and back, repeating without end.
		 blinkAnimation= new AlphaAnimation(1, 0.7f);
         blinkAnimation.setDuration(500);
         blinkAnimation.setInterpolator(new LinearInterpolator());
         blinkAnimation.setRepeatCount(Animation.INFINITE);
         blinkAnimation.setRepeatMode(Animation.REVERSE);
         
         
         appImage.startAnimation(blinkAnimation);
         giftbtn = (ImageView) findViewById(R.id.gifttt);
         themebtn= (ImageView) findViewById(R.id.themebtn);
		faceookShare=(ImageView) findViewById(R.id.facebook_share);
		whatsappShare=(ImageView) findViewById(R.id.washare);
		
		
		// Sends a text/plain share holding the app name and a store link built from this package's
		// name, restricted to the package given in setPackage; any exception raised after the
		// toast is swallowed.
		whatsappShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				try{
					Toast.makeText(context, "Share this App to your Friends.", Toast.LENGTH_SHORT).show();
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.setPackage("com.whatsapp");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
					String sAux = getResources().getString(R.string.bestapp);
					sAux = sAux + "https://play.google.com/store/apps/details?id="+getPackageName(); 
					sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
					startActivity(Intent.createChooser(sendIntent,context.getResources().getString(R.string.choose_one)));
				
				}catch(Exception e){
				
					
				}					
			}
		});
		// Only shows a toast; no share intent is sent.
		faceookShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Toast.makeText(context, "Share this App to your Friends.", Toast.LENGTH_SHORT).show();
					
			}
		});
		
			// Opens a fixed store listing URL with ACTION_VIEW.
			themebtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
				
					Intent int1=new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=music.sound.effect.bass.equalizer"));
					startActivity(int1);

	
				}
			});
			// An empty listener, so clicks on this button are consumed with no action.
			giftbtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
				}
			});
			// Kept for toastShow, which asks it whether wired or Bluetooth A2DP output is on.
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		virtualizer_bar=(CircularSeekBar)findViewById(R.id.virtualizer);
		bass_bar=(CircularSeekBar)findViewById(R.id.bass_boost);
		balance_bar=(CircularSeekBar)findViewById(R.id.balance1);
		
		base_virtualizer_bar=(CircularSeekBar)findViewById(R.id.base_virtu);
		base_bass_bar=(CircularSeekBar)findViewById(R.id.base_bass);
		base_balance_bar=(CircularSeekBar)findViewById(R.id.balance0);
		rlout = (RelativeLayout)findViewById(R.id.rlbase);
		
		effectfl0 = (FrameLayout)findViewById(R.id.effectfl0);
		effectfl1 = (FrameLayout)findViewById(R.id.effectfl1);
		effectbass0 = (FrameLayout)findViewById(R.id.ffl0);
		effectbass1 = (FrameLayout)findViewById(R.id.ffl1);
		effectbalance0 = (FrameLayout)findViewById(R.id.balanceframe0);
		effectbalance1 = (FrameLayout)findViewById(R.id.balanceframe1);
		txtvirtu=(TextView)findViewById(R.id.textView2);
		txtbass=(TextView)findViewById(R.id.textViewbass);
		txtbalance=(TextView) findViewById(R.id.textBalance);
		

		
		// The display density scale picks one of four hard-coded layouts, and every size and
		// margin below is in raw pixels, because LayoutParams takes pixels. For example, a density
		// of 2.625 falls in the >= 2 branch, not the >= 3 one.
		float mDensity = getApplicationContext().getResources().getDisplayMetrics().density;
		

		if (mDensity >= 3) {

			// Size and place for the virtualizer frame pair; effectfl1 receives this same object
			// further down.
			fl0params=new RelativeLayout.LayoutParams(510,510);
			fl0params.setMargins(0, 160, 160, 0);
			fl0params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			virtualparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			virtualparams.setMargins(0, 530, 500, 15);
			virtualparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtvirtu.setTextSize(18);
			
			bassnobeparams=new RelativeLayout.LayoutParams(400,400);
			bassnobeparams.setMargins(40, 0, 0, 0);
			// BELOW refers to effectfl0, so the bass knobs sit under the virtualizer frame inside
			// the RelativeLayout.
			bassnobeparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			
			basstextparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			basstextparams.setMargins(290, 310, 0, 0);
			txtbass.setTextSize(18);
			basstextparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			
			
			balancenobeparams=new RelativeLayout.LayoutParams(560, 560);
			balancenobeparams.setMargins(0, 0, 40, 0);
			balancenobeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The balance frames go below effectfl1 and against the right edge.
			balancenobeparams.addRule(RelativeLayout.BELOW,R.id.effectfl1);
			
			
			balancetextparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			balancetextparams.setMargins(600, 450, 0, 0);
			balancetextparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			txtbalance.setTextSize(18);


		}
		else if(mDensity >=2){

			fl0params=new RelativeLayout.LayoutParams(360,360);
			fl0params.setMargins(0, 120, 120, 0);
			fl0params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			virtualparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			virtualparams.setMargins(0, 370, 360, 15);
			virtualparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtvirtu.setTextSize(15);
			
			bassnobeparams=new RelativeLayout.LayoutParams(260,260);
			bassnobeparams.setMargins(30, 0, 0, 0);
			bassnobeparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			
			basstextparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			basstextparams.setMargins(190, 180, 0, 0);
			txtbass.setTextSize(15);
			basstextparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			
			
			balancenobeparams=new RelativeLayout.LayoutParams(400, 400);
			balancenobeparams.setMargins(0, 0, 20, 0);
			balancenobeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			balancenobeparams.addRule(RelativeLayout.BELOW,R.id.effectfl1);
			
			
			balancetextparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			balancetextparams.setMargins(420, 310, 0, 0);
			balancetextparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			txtbalance.setTextSize(15);
	
		}
		else if (mDensity >= 1){
			
			fl0params=new RelativeLayout.LayoutParams(280,280);
			fl0params.setMargins(0, 80, 80, 0);
			fl0params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			virtualparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			virtualparams.setMargins(0, 270, 270, 0);
			virtualparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtvirtu.setTextSize(15);
			bassnobeparams=new RelativeLayout.LayoutParams(180,180);
			bassnobeparams.setMargins(16, 0, 0, 0);
			
			
			txtbass.setTextSize(15);
			bassnobeparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			
			basstextparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			basstextparams.setMargins(120, 110, 0, 0);
			basstextparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			
			
			balancenobeparams=new RelativeLayout.LayoutParams(260, 260);
			balancenobeparams.setMargins(0, 0, 20, 0);
			balancenobeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			balancenobeparams.addRule(RelativeLayout.BELOW,R.id.effectfl1);
			
			
			balancetextparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			balancetextparams.setMargins(250, 200, 0, 0);
			txtbalance.setTextSize(15);
			balancetextparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
	
		}
		else
		{
		

			
			// Densities below 1 land here.
			fl0params=new RelativeLayout.LayoutParams(280,280);
			fl0params.setMargins(0, 80, 80, 0);
			fl0params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			virtualparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			virtualparams.setMargins(0, 270, 270, 0);
			virtualparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtvirtu.setTextSize(20);
			
			bassnobeparams=new RelativeLayout.LayoutParams(180,180);
			bassnobeparams.setMargins(16, 0, 0, 0);
			bassnobeparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			
			
			basstextparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			basstextparams.setMargins(120, 110, 0, 0);
			basstextparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			
			
			balancenobeparams=new RelativeLayout.LayoutParams(260, 260);
			balancenobeparams.setMargins(0, 0, 20, 0);
			balancenobeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			balancenobeparams.addRule(RelativeLayout.BELOW,R.id.effectfl1);
			
			
			balancetextparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			balancetextparams.setMargins(270, 190, 0, 0);
			balancetextparams.addRule(RelativeLayout.BELOW,R.id.effectfl0);
			txtbalance.setTextSize(16);
		}
		
		// Both frames of a pair receive the same LayoutParams instance, so they share size,
		// margins and rules and overlap at one position; changing that object later moves both.
		effectfl0.setLayoutParams(fl0params);
		effectfl1.setLayoutParams(fl0params);
		txtvirtu.setLayoutParams(virtualparams);
		
		effectbass0.setLayoutParams(bassnobeparams);
		effectbass1.setLayoutParams(bassnobeparams);
		txtbass.setLayoutParams(basstextparams);

		effectbalance0.setLayoutParams(balancenobeparams);
		effectbalance1.setLayoutParams(balancenobeparams);
		txtbalance.setLayoutParams(balancetextparams);
		
		
		// Removing and adding back puts these views last in rlout's child order, so they draw
		// above the other children; addView without params keeps the LayoutParams set just above.
		// effectbass0 and effectbass1 are not re-added and keep their earlier place in the order.
		rlout.removeView(effectfl0);
		rlout.removeView(effectfl1);
		rlout.removeView(txtvirtu);
		
		rlout.removeView(txtbass);
		rlout.removeView(effectbalance0);
		rlout.removeView(effectbalance1);
		rlout.removeView(txtbalance);
		
		rlout.addView(effectfl0);
		rlout.addView(effectfl1);
		rlout.addView(txtvirtu);
		
		rlout.addView(txtbass);
		rlout.addView(effectbalance0);
		rlout.addView(effectbalance1);
		rlout.addView(txtbalance);

		/*********** virtualizer *********/
		virtualizer_bar.setOnSeekBarChangeListener(this);
		base_virtualizer_bar.setOnSeekBarChangeListener(this);
		/**************************************/
		
		/***************** bass_bar **************/
		bass_bar.setOnSeekBarChangeListener(this);
		base_bass_bar.setOnSeekBarChangeListener(this);
		/*******************************************/
		virtualizer_bar.setMax(1000);
		// The four maxima of 1000 match the 0 to 1000 strength range of the platform Virtualizer
		// and BassBoost effects, and for bass 1000 is also the largest offset added to the bottom
		// of the band level range.
		base_virtualizer_bar.setMax(1000);
		bass_bar.setMax(1000);
		base_bass_bar.setMax(1000);
		
	
		/******************** balance ******************/
		 base_balance_bar.setOnSeekBarChangeListener(this);
		 balance_bar.setOnSeekBarChangeListener(this);
		/***********************************************/
   		reverbNames = getResources().getStringArray(R.array.arrHall);

		
		reverb_list = (Spinner) findViewById(R.id.spinner1);
		// The adapter inflates its own rows and reads their labels from reverbNames, the same
		// array passed here.
		CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), R.layout.spinner_layout2,reverbNames);
		reverb_list.setAdapter(customAdapter);
		
		// Selects the first item without animation before the listener is attached, so this call
		// reaches no listener.
		reverb_list.setSelection(0, false);
		reverb_list.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {
				Log.e("", "entre  "+position);
				try{
				// Nothing is applied while SharedEqualizer.equalizer is null, and any exception from the effect
				// calls is swallowed.
				if (SharedEqualizer.equalizer != null){
				SharedEqualizer.equalizer.setEnabled(true);
				AudioFile.equalizerOn = 1;
				// Each position loads a built-in preset by index, raises one band relative to the
				// bottom of the level range, or both; getBand takes milliHertz, so 2000000 is the
				// band holding 2 kHz and 500000 the band holding 500 Hz. With a range minimum of
				// -1500, position 1 sets that band to 0 and position 2 sets it to 700.
				switch (position) {
				case 0:
					SharedEqualizer.equalizer.usePreset((short) 0);
					break;
				case 1:
					   
					SharedEqualizer.equalizer.usePreset((short) 3);
					SharedEqualizer.equalizer
					.setBandLevel(SharedEqualizer.equalizer.getBand(2000000),
							(short) (SharedEqualizer.equalizer.getBandLevelRange()[0] +1500));
					break;
				case 2:
					
					SharedEqualizer.equalizer.usePreset((short) 3);
					SharedEqualizer.equalizer
					.setBandLevel(SharedEqualizer.equalizer.getBand(2000000),
							(short) (SharedEqualizer.equalizer.getBandLevelRange()[0] +2200));
					
					break;
				case 3:
		
					SharedEqualizer.equalizer.usePreset((short) 5);
					SharedEqualizer.equalizer
					.setBandLevel(SharedEqualizer.equalizer.getBand(500000),
							(short) (SharedEqualizer.equalizer.getBandLevelRange()[0] +2000));
					break;
				// Positions 4 and 5 load no preset, so they change only the 2 kHz band on top of
				// whatever levels are already set; with a minimum of -1500, position 4 gives -700.
				// Positions past 5 only enable the equalizer.
				case 4:
					
					SharedEqualizer.equalizer
					.setBandLevel(SharedEqualizer.equalizer.getBand(2000000),
							(short) (SharedEqualizer.equalizer.getBandLevelRange()[0] +800));
					
					break;
				case 5:
				
					SharedEqualizer.equalizer
					.setBandLevel(SharedEqualizer.equalizer.getBand(2000000),
							(short) (SharedEqualizer.equalizer.getBandLevelRange()[0] +600));
					
					break;
				
				
			}}
				}catch(Exception E){}
		}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});

		
	}

	/**
	 * Dispatches by knob id. Every change, balance included, sets AudioFile.equalizerOn to 1, and
	 * fromUser is not checked, so progress set by code applies effects just as a drag does.
	 */
	@Override
	public void onProgressChanged(CircularSeekBar seekBar, int progress,
			boolean fromUser) {
		AudioFile.equalizerOn=1;
		switch(seekBar.getId()){
		

		case R.id.virtualizer:
			base_virtualizer_bar.setProgress(progress);
			break;
		case R.id.base_virtu:
			virtualizer_bar.setProgress(progress);
			if (MusicService.virtualizer != null){
				// The progress is used directly as the virtualizer strength; the short cast is
				// exact for 0 to 1000.
				MusicService.virtualizer.setStrength((short)progress);
				Log.e("", "virtualizer: " + MusicService.virtualizer.getRoundedStrength());
			}

			break;
		case R.id.bass_boost:
			base_bass_bar.setProgress(progress);
			break;
		case R.id.base_bass:
			
			bass_bar.setProgress(progress);
			
			// Stored statically for onStart and used both as the BassBoost strength and as the
			// offset for the 60 Hz band; progress 400 with a range minimum of -1500 gives a band
			// level of -1100.
			bassProgress = (short) progress;
			 
			if (SharedEqualizer.equalizer != null)
			{
				SharedEqualizer.equalizer
				.setBandLevel(SharedEqualizer.equalizer.getBand(60000),
						(short) (SharedEqualizer.equalizer.getBandLevelRange()[0] +progress));
			}
			
			if (MusicService.bassBoost != null){
				MusicService.bassBoost.setStrength(bassProgress);
				Log.e("", "bass: " + MusicService.bassBoost.getRoundedStrength());
			}

			break;
		case R.id.balance0:
			balance_bar.setProgress(progress);
			break;
		case R.id.balance1:
		{
			base_balance_bar.setProgress(progress);
			// Nothing is applied until the service is bound and has a player.
			if(mService==null||mService.mPlayer==null)
				break;

			// The left/right split turns on 500: at or below it the left channel stays at 1.0 and
			// the right is progress/500, and above it the right stays at 1.0 while the left drops.
			// For example, 250 gives volumes (1.0, 0.5) and 750 gives (0.5, 1.0).
			if(progress <=500){
			if(!monoflag)
			mService.mPlayer.setVolume(1.0f, progress / 500f);
			// The alpha byte of the knob color falls with distance from 500: for 250, alpha is
			// 127.5, which rounds to 128, leaving 255-128 = 127, so the string is "#7f00fcff" in
			// #AARRGGBB form. At 500 the byte is ff, and at 0 it is 00.
			float alpha = (500-progress) / 500f * 0xFF;
			hexColor = String.format("#%02x00fcff", 0xFF-Math.round(alpha));

			if(!monoflag)
			base_balance_bar.setCircleColor(Color.parseColor(hexColor));

			}else{
			if(!monoflag)
			mService.mPlayer.setVolume(1 - (progress - 500) / 500f, 1.0f);
			// Mirror of the branch above: 750 yields the same alpha byte, 7f, as 250.
			float alpha = (progress-500) / 500f * 0xFF;
			hexColor = String.format("#%02x00fcff", 0xFF-Math.round(alpha));
			if(!monoflag)
			base_balance_bar.setCircleColor(Color.parseColor(hexColor));

			}
			break;}
		}
	}
	@Override
	public void onStopTrackingTouch(CircularSeekBar seekBar) {
		// Called when a drag ends on any knob. It does nothing while the service or player is null.
		if(mService!=null&&mService.mPlayer!=null)
			mService.mPlayer.setAuxEffectSendLevel(1.0f);
	}

	/**
	 * Handles the mono toggle and the jump to the equalizer screen. Turning mono on sets both
	 * channels to 1.0; turning it off recomputes the split from balance_bar's progress with the
	 * same formulas as onProgressChanged. monoflag flips even when no player is bound, so the next
	 * balance change follows the new state.
	 */
	public void clickmethod2(View v)
	{
		switch (v.getId()) {

		case R.id.monobtn:
			if((monoflag==false))
			{
				
				findViewById(R.id.monobtn).setBackgroundResource(R.drawable.mono);
			
			if(mService!=null&&mService.mPlayer!=null){
				mService.mPlayer.setVolume(1.0f, 1.0f);}
			monoflag=true;
			}else if(monoflag==true){
				findViewById(R.id.monobtn).setBackgroundResource(R.drawable.monoonclick);

			if(mService!=null&&mService.mPlayer!=null){
			if(balance_bar.getProgress() <=500)
				mService.mPlayer.setVolume(1.0f, balance_bar.getProgress() / 500f);
			else
				mService.mPlayer.setVolume(1 - (balance_bar.getProgress() - 500) / 500f, 1.0f);
			}
			monoflag=false;
			}
			break;
		
		
		case R.id.gotoequa:
			// With CLEAR_TOP, if a FullscreenActivity is already in the task, the activities above
			// it, which can include this one, are finished.
			Intent i = new Intent(Magical_Effects.this, FullscreenActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
			}
		
	}
	
	
	/**
	 * True only when an active network exists and reports itself connected; a null active network
	 * gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onClick(View v) {

		// The target URL is taken from the logo view's content description, and nothing happens
		// while offline.
		if (v.getId() == R.id.ibAppLogo) {
			if (isNetworkAvailable()) {				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getContentDescription()));
				startActivity(intent);
			}

		}
	}
	/**
	 * Shows the headphone hint only when neither wired nor Bluetooth A2DP output is on, and
	 * cancels it after 800 ms, sooner than LENGTH_SHORT would.
	 */
	public void toastShow()
	{
		if(!(audioManager.isWiredHeadsetOn()||audioManager.isBluetoothA2dpOn())){
			final Toast toast = Toast.makeText(getApplicationContext(), R.string.headphonetoast, Toast.LENGTH_SHORT);
			toast.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel(); 
				}
			}, 800);
		}
	}
	/**
	 * Every knob shows the hint when a drag starts; the two that apply effects, base_virtu and
	 * base_bass, also enable their effect first, so the strengths set during the drag are heard.
	 */
	@Override
	public void onStartTrackingTouch(CircularSeekBar seekBar) {
		switch (seekBar.getId()){
		
		case R.id.virtualizer:
			toastShow();
			break;
		case R.id.base_virtu:
			if (MusicService.virtualizer != null){
				MusicService.virtualizer.setEnabled(true);
			}
			toastShow();
			break;
		case R.id.bass_boost:
			toastShow();
			break;
		case R.id.base_bass:
			if (MusicService.bassBoost != null){
				MusicService.bassBoost.setEnabled(true);
			}
			toastShow();
			break;
		case R.id.balance0:
			toastShow();
			break;
		case R.id.balance1:
			toastShow();
			break;
		}
	}

	/**
	 * Opens FullscreenActivity with CLEAR_TOP, then lets the default back handling finish this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
			
		Intent i = new Intent(Magical_Effects.this, FullscreenActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		super.onBackPressed();

	}
	/**
	 * Spinner adapter that builds every row, closed or dropped down, from spinner_layout2 and
	 * styles the first entry differently from the rest.
	 */
	public class CustomAdapter extends ArrayAdapter<String> {

		public CustomAdapter(Context context, int txtViewResourceId,String[] args) {
			super(context, txtViewResourceId,args);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * A new row is inflated on every call, and cnvtView is never reused. Position 0 gets the
		 * neondim color; all other positions get neon.
		 */
		public View getCustomView(int pos, View cnvtView, ViewGroup prnt) {
			LayoutInflater inflater = getLayoutInflater();
			View mySpinner = inflater.inflate(R.layout.spinner_layout2, prnt,
					false);
			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.txt1);
			main_text.setText(reverbNames[pos]);
			if (pos == 0)
				main_text.setTextColor(getResources().getColor(R.color.neondim));
			else
				main_text.setTextColor(getResources().getColor(R.color.neon));
			main_text.setTextSize(13);
			return mySpinner;
		}
	}
	
	/**
	 * Last color string built by the balance branch of onProgressChanged; it is read only there.
	 */
	String hexColor ;
}
