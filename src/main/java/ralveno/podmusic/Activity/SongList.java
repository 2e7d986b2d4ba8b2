/*
 * Shows the song list and starts playback of a tapped song through a bound MusicService. onCreate
 * copies titles into the static songNames and installs the click handler. onStart binds the
 * service and runs LoadSongName, which clears songNames, refills it and attaches a new
 * songAdapter, all on the main thread. The adapter reads row text by position from
 * FullscreenActivity's parallel lists. It highlights the row whose index in
 * FullscreenActivity.sngid holds AudioFile.id, and clicks and highlighting share that state
 * through the static AudioFile fields and the service's arrays.
 */
package ralveno.podmusic.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ralveno.podmusic.Interface.Scrollable;
import ralveno.podmusic.Other_Class.AudioFile;
import ralveno.podmusic.R;
import ralveno.podmusic.Service.MusicService;

public class SongList extends Activity
{

    private static Context mContext;
    ListView songslist;
    ImageView listplay, frame;
    TextView songname,sngartist, sngtime;
    ProgressDialog progDialoge;
    Animation animation;
    /**
     * Position in FullscreenActivity.sngid of the current AudioFile.id, recomputed on every
     * getView call; it is -1 when the id is absent, which matches no row.
     */
    int indx = 0;
    /**
     * Static, so it survives across activity instances; onCreate appends without clearing, and the
     * later clear in LoadSongName.onPreExecute means it ends up holding one copy of the titles.
     */
    private static ArrayList<String> songNames = new ArrayList<>();
    /**
     * Static; replaced by a new adapter each time LoadSongName finishes, and cleared in onDestroy.
     */
    public static songAdapter sa;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.songs_list);
        mContext = getApplicationContext();
        songslist = (ListView) findViewById(R.id.songslist1);
        // This instance is replaced by the bound one in onServiceConnected, so taps before the
        // connection arrives act on this unbound object.
        mService = new MusicService();
        animation = AnimationUtils.loadAnimation(mContext, R.anim.scale);
        for (int i = 0; i < FullscreenActivity.songs.size(); i++)
        {
            songNames.add(FullscreenActivity.songs.get(i));
        }

        frame = (ImageView) findViewById(R.id.imvframe);

        songslist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Copies the tapped entry's id, title and artist from the service arrays into
                // AudioFile, so those arrays must be ordered the same way as the list rows.
                mService.i = position;
                AudioFile.id = mService.id_arr[position];
                AudioFile.song_name = mService.songs_arr[position];
                AudioFile.artist_name = mService.artist_arr[position];
                if (mService != null)
                {
                    // Request that the service start playing the selected audio file.
                    mService.processPlayNowRequest();
                    // Redraws the rows so getView re-reads AudioFile.id and moves the highlight to
                    // the tapped song.
                    sa.notifyDataSetChanged();
                }
            }
        });
    }

    MusicService mService = null;
    // Monitors the state of the connection to the service
    private ServiceConnection mConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
            // Swaps in the running service; the cast holds only for a binder returned by this
            // app's MusicService.
            mService = binder.getService();
        }
        @Override
        public void onServiceDisconnected(ComponentName arg0)
        {
            mService = null;
        }
    };

    @Override
    protected void onStart()
    {
        super.onStart();
        Intent intent = new Intent(SongList.this, MusicService.class);
        // BIND_AUTO_CREATE creates the service if needed, and the connection arrives later through
        // mConnection.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        new LoadSongName().execute();
    }

    public class LoadSongName extends AsyncTask<Object, Object, Object>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progDialoge = new ProgressDialog(SongList.this);
            progDialoge.setMessage("\tLoading...");
            progDialoge.show();
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progDialoge.setCancelable(false);
            // Runs synchronously inside execute(), before the refill; with 3 songs the list goes
            // 3, then 0, then 3 rather than 6.
            songNames.clear();
        }

        @Override
        protected Object doInBackground(Object... arg0)
        {
            return null;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            for (int i = 0; i < FullscreenActivity.songs.size(); i++)
            {
                songNames.add(FullscreenActivity.songs.get(i));
            }

            // The row count comes from songNames, which is passed to super, but the row text is
            // read by position from songs, songartist and durationarr. Those three lists must be
            // at least as long as songNames.
            sa = new songAdapter(mContext,R.layout.song_row, FullscreenActivity.songs, FullscreenActivity.songartist, FullscreenActivity.durationarr, songNames);
            songslist.setAdapter((sa));
            sa.notifyDataSetChanged();
            progDialoge.dismiss();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the binding made in onStart; sa is static and holds a reference to this
        // activity, so it is cleared here.
        unbindService(mConnection);
        sa = null;
    }

    /**
     * The row count comes from the list given to super, while the text comes from three parallel
     * lists read by position; the Scrollable methods give a first-letter indicator.
     */
    public class songAdapter extends ArrayAdapter<String> implements Scrollable
    {
        ArrayList<String> mainTitle;
        ArrayList<String> secondryTitle;
        ArrayList<String> duration;
        int resource;
        LayoutInflater inflater;


        public songAdapter(Context context, int res, ArrayList<String> mTitle,
                           ArrayList<String> sTitle, ArrayList<String> dur,
                           ArrayList<String> songname)
        {
            super(context, res, songname);
            mainTitle = mTitle;
            secondryTitle = sTitle;
            duration = dur;
            inflater = getLayoutInflater();
            resource = res;

        }

        @Override
        /**
         * This method is used to get an view of a certain position to display the repective items
         * on the list.
         *
         */

        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if (view == null)
            {
                view = inflater.inflate(resource, null);
            }

            // If AudioFile.id sits at index 4 of sngid, row 4 is styled as playing; an unknown id
            // gives -1 and no row is highlighted.
            indx = FullscreenActivity.sngid.indexOf(AudioFile.id);

            songname = (TextView) view.findViewById(R.id.tx1);
            sngartist = (TextView) view.findViewById(R.id.tx2);
            sngtime = (TextView) view.findViewById(R.id.time);
            listplay = (ImageView) view.findViewById(R.id.listplay);
            songname.setText(mainTitle.get(position));
            sngtime.setText(duration.get(position));
            sngartist.setText(secondryTitle.get(position));

            // Even rows get rgb(17,17,17) and odd rows get rgb(27,25,26), so rows 0 and 1
            // alternate shades.
            if (position % 2 == 0)
            {
                view.setBackgroundColor(Color.rgb(17, 17, 17));
            } else
            {
                view.setBackgroundColor(Color.rgb(27, 25, 26));
            }

            // Both branches set typeface, size and color, because convertView may be a recycled
            // row that was styled as playing.
            if (position == indx)
            {
                songname.setTypeface(Typeface.SERIF,Typeface.ITALIC);
                songname.setTextSize(14);
                songname.setTextColor(Color.rgb(25, 255, 248));
            }
            else
            {
                songname.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                songname.setTextSize(12);
                songname.setTextColor(Color.WHITE);
            }

            return view;
        }

        @Override
        public String getIndicatorForPosition(int childposition, int groupposition)
        {
            // Every title must be non-empty since charAt(0) is read; groupposition is ignored.
            return Character.toString(mainTitle.get(childposition).charAt(0));
        }

        @Override
        public int getScrollPosition(int childposition, int groupposition)
        {
            return childposition;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void clickmethod(View v)
    {
        switch ((v.getId())){

            case R.id.equa:
                // If FullscreenActivity is already in the task, CLEAR_TOP finishes every activity
                // above it.
                startActivity(new Intent(SongList.this, FullscreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }
}
