/*
 * Plays local audio from the device media store through one MediaPlayer, and turns the
 * Visualizer's RMS loudness readings into colors that are sent to a BLE light through
 * BleOperateTool. reInit fills musicInfos, which the list adapter shares, and then attaches the
 * Visualizer and Equalizer to the player's audio session. List clicks, the buttons and track
 * completion set playingId and call playMusic; completion posts MUSIC_STOP to mHandler, which
 * picks the next index according to musicMod. Each waveform capture writes the static
 * cred/cgreen/cblue through setcolor and posts Light_COLOR_CHANGE, whose getcolorchang sends that
 * color and nudges the base red/green/blue. musicHandler is published on MyApplication so outside
 * code can send messages 0, 2 and 3.
 */
package com.qh.light.ui.fragment.istar4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.MusicInfo;
import com.qh.light.service.ForeService;
import com.qh.light.ui.views.MyAFView;
import com.qh.light.utils.BleOperateTool;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * playingId is the shared cursor for all playback paths: it indexes musicInfos, and -1 means no
 * track has been chosen yet. Several paths turn -1 into 0 before they use it.
 */
public class MusicStar4BleFragment extends BaseFragment implements View.OnClickListener {

    private static final float VISUALIZER_HEIGHT_DIP = 100f;

    private ImageView img_mod, img_hop, img_last, img_play, img_next;

    private TextView tv_playtime, tv_alltime, tv_name, tv_author;
    private ListView list_music;

    private SeekBar seekbar_play;
    /**
     * Used for every time label as minutes:seconds; for example 125000 ms becomes 125 s, which
     * formats as "02:05".
     */
    private String mTimerFormat = "%02d:%02d";
    /**
     * The adapter is built on this same list instance, so loadMusicInfo clearing and refilling it
     * changes what the ListView shows once notifyDataSetChanged is called.
     */
    public ArrayList<MusicInfo> musicInfos = new ArrayList<>();
    public MediaPlayer myMediaPlayer;

    private RelativeLayout rel_img_bg;
    private MusicInfoAdapter mMusicInfoAdapter;

    private Visualizer mVisualizer;

    private MyAFView myafview;

    private Equalizer mEqualizer;
    /**
     * Reused on every capture so that no new object is allocated per callback;
     * getMeasurementPeakRms fills mRms in millibels, where -9600 is the Visualizer's floor.
     */
    public Visualizer.MeasurementPeakRms mMeasurementPeakRms = new Visualizer.MeasurementPeakRms();


    /**
     * Must be -1 or a valid index into musicInfos when playMusic runs, because playMusic reads
     * musicInfos.get(playingId) directly.
     */
    private int playingId = -1;
    /**
     * Passed to setAnimation; it is true only when the action switches to a different track, and
     * false for pause and resume of the same one.
     */
    private boolean isnext = false;

    /**
     * These codes are shared by both handlers but mean different things there, for example 3
     * pauses playback in musicHandler and pushes a color in mHandler.
     */
    public static final int Light_COLOR_CHANGE = 3;
    public static final int MUSIC_STOP = 2;
    public static final int UPDATA_UI = 1;
    /**
     * Upper bound for each base channel in getcolorchang's color cycle, and also the offset in
     * initStrength.
     */
    public static final int MAXCOLOR = 200;
    public static final int PERMISSIONSCODE = 1016;
    /**
     * isFind uses this pattern to exclude files; the $ anchor limits matching to the suffix, and
     * only all-lower or all-upper extensions match.
     */
    private static final String MUSIC_NAME = "\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$";
    /**
     * 0 advances the index and wraps to the start, 1 picks a random index, and 2 replays the same
     * index; the img_mod icon mirrors this value.
     */
    public int musicMod = 0;

    /**
     * RMS reading from the previous capture, used to compute the loudness change; it starts at
     * -9000 so the first delta is measured from there.
     */
    public int oldRms = -9000;

    /**
     * Receives messages from outside the fragment through MyApplication.musicHandler. what 0
     * starts a random track, what 2 pauses and refreshes the UI, and what 3 pauses, freezes the
     * spectrum view and stops the animation. Message 0 needs a non-empty musicInfos, since
     * Random.nextInt(0) throws.
     */
    private Handler musicHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.e("music","msg.what =="+message.what);
            if (message.what == 0) {
                Random random = new Random();
                int nextInt = random.nextInt(musicInfos.size());

                // Redraws until the index differs from the current one; the size check lets a
                // single-song list exit with the same index, which then replays.
                while (playingId == nextInt && musicInfos.size() > 1) {
                    nextInt = random.nextInt(musicInfos.size());
                }
                playingId = nextInt;
                playMusic();
                mHandler.sendEmptyMessage(UPDATA_UI);
            }
            if (message.what == 2) {
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                    }
                }
                mHandler.sendEmptyMessage(UPDATA_UI);
            }
            if (message.what == Light_COLOR_CHANGE) {
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                        isnext = false;
                    }
                }
                if (myafview != null) {
                    myafview.isStop(true);
                }
                stopAnimation();
            }
            return false;
        }
    });
    /**
     * Runs on the thread that created the fragment and drives the UI refresh, the choice of the
     * next track after completion, and the BLE color push.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATA_UI:
                    updataUI();
                    break;
                case MUSIC_STOP:
                    Log.e("MUSIC_STOP", "musicMod  " + musicMod);
                    // Mode 2 keeps playingId, so playMusic restarts the same file.
                    if (musicMod == 2) {

                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                    // Unlike the skip buttons, this path does not redraw when the random pick
                    // equals the current track: it takes the next index instead. For example, with
                    // size 3 and playingId 2, a pick of 2 becomes 3, which wraps to 0.
                    if (musicMod == 1) {
                        Random random = new Random();
                        int nextInt = random.nextInt(musicInfos.size());

                        if (nextInt == playingId) {
                            playingId = playingId + 1;
                            if (playingId >= musicInfos.size()) {
                                playingId = 0;
                            }
                        } else {
                            playingId = nextInt;
                        }

                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                    // Mode 0 posts no UPDATA_UI itself and relies on the one that playMusic's
                    // delayed start sends.
                    if (musicMod == 0) {
                        playingId = playingId + 1;

                        if (playingId >= musicInfos.size()) {
                            playingId = 0;
                        }
                        playMusic();
                    }
                    break;
                // Sends the color most recently computed by setcolor to the light and advances the
                // base palette.
                case Light_COLOR_CHANGE:
                    getcolorchang();
                    break;
            }

            return false;
        }
    });
    Intent intent;
    Pattern patternx = Pattern.compile(MUSIC_NAME);

    /**
     * flay turns true after the first capture whose RMS is above the -9600 floor, and this num
     * counts captures at the floor; the num declared inside onWaveFormDataCapture is a local that
     * hides this field.
     */
    private boolean flay = false;
    private int num = 0;
    /**
     * Each waveform capture is handled only while the player is playing. The code reads peak/RMS,
     * drops near-silent frames, sets the spectrum view strength, computes a color from the current
     * RMS and its change, and then asks mHandler to send that color.
     */
    public Visualizer.OnDataCaptureListener myOnDataCaptureListener = new Visualizer.OnDataCaptureListener() {

        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {

            if (myMediaPlayer == null) {
                return;
            } else {
                try {
                    if (!myMediaPlayer.isPlaying()) {

                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }
            if (mMeasurementPeakRms == null || visualizer == null) {
                return;
            }
            visualizer.getMeasurementPeakRms(mMeasurementPeakRms);
            if (mMeasurementPeakRms.mRms == -9600) {
                num++;
            } else {
                flay = true;
            }
            // Frames quieter than -9000 mB, for example -9500, return before oldRms is updated, so
            // the next delta is still measured from the last loud frame.
            if (mMeasurementPeakRms.mRms < -9000) {
                return;
            }
            float sum = 0;
            //取最后一对采样值的模
            for (int i = 0; i < waveform.length; i += 2) {
                // Java bytes are signed, so each hypot value lies between 0 and about 181; the
                // loop assumes an even-length buffer, which the capture size of 512 in reInit
                // gives.
                sum = (float)
                        Math.hypot(waveform[i], waveform[i + 1]);
            }
            // Worked example: with oldRms -2000 and mRms -1800, the delta is 200, so setcolor
            // receives RMS -1800 + 300 = -1500 and a boost of 200 * 2.5 = 500.
            int num = mMeasurementPeakRms.mRms - oldRms;

            initStrength(sum);

            setcolor((int) (mMeasurementPeakRms.mRms + num * 1.5), (mMeasurementPeakRms.mRms - oldRms) * 2.5);


            mHandler.sendEmptyMessage(Light_COLOR_CHANGE);
            // Stored after the color is computed so that the next capture's delta compares against
            // this frame.
            oldRms = mMeasurementPeakRms.mRms;
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {

        }
    };

    /**
     * Both messages go to the same handler queue, so the UI refresh for the finished track runs
     * before MUSIC_STOP chooses and starts the next one.
     */
    private android.media.MediaPlayer.OnCompletionListener myOnCompletionListener = new android.media.MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e("---", "OnCompletionListener");

            mHandler.sendEmptyMessage(UPDATA_UI);
            mHandler.sendEmptyMessage(MUSIC_STOP);
        }
    };
    /**
     * The first click on any row starts that row, a click on the current row toggles pause and
     * resume, and a click on another row switches tracks. Every branch leaves playingId equal to
     * position.
     */
    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (playingId == position) {
                isnext = false;
            } else {
                isnext = true;
            }

            if (playingId == -1) {
                playingId = position;
                playMusic();
                setVisualizerEnabled(true);
                mMusicInfoAdapter.setItem(playingId);
                return;
            }
            if (playingId == position) {
                // Reaching here means playingId was already set, so init has created
                // myMediaPlayer.
                if (myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                } else {
                    myMediaPlayer.start();
                    setVisualizerEnabled(true);
                }
                viewStatus();
            } else {
                playingId = position;
                playMusic();

                setVisualizerEnabled(true);
            }
            playingId = position;
        }
    };
    /**
     * The callbacks do nothing; the object exists so that startMusicService can bind and
     * stopMusicService can unbind with the same connection.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {


        }
    };
    /**
     * 回调progressBar监听
     */
    private Runnable progressBarRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposts itself every 100 ms until removeCallbacks is called, keeping the seek bar
            // and elapsed label in step with playback. For example, a position of 83500 ms shows
            // "01:23".
            seekbar_play.setProgress(myMediaPlayer.getCurrentPosition());
            long allTime = myMediaPlayer.getCurrentPosition() / 1000;
            String mtime = String.format(mTimerFormat, allTime / 60, allTime % 60);

            tv_playtime.setText("" + mtime);


            if (myMediaPlayer.isPlaying()) {
                img_play.setImageResource(R.mipmap.pause_icn);
            } else {
                img_play.setImageResource(R.mipmap.music_play);
            }
            if (myMediaPlayer != null) {
                myMediaPlayer.isPlaying();
            }

            mHandler.postDelayed(progressBarRunnable, 100);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before anything that touches myMediaPlayer, because that is where the
        // player is created. Assigning musicHandler afterward exposes this fragment's handler to
        // the rest of the app.
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_music, null);
        init(view);
        setListener();
        myApplication.musicHandler = musicHandler;
        return view;
    }

    /**
     * sectionNumber is not stored; the arguments bundle is empty.
     */
    public static MusicStar4BleFragment newInstance(int sectionNumber) {
        MusicStar4BleFragment fragment = new MusicStar4BleFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);//设置参数
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The music list is (re)loaded when the fragment becomes hidden; without read permission
        // it requests it, and onRequestPermissionsResult calls reInit once the permission is
        // granted.
        if (hidden) {
            if (checkPermissions(READ_EXTERNAL_Permissions)) {
                reInit();
            } else {
                setPermissions(READ_EXTERNAL_Permissions, PERMISSIONSCODE);
            }
        }
    }

    /**
     * Refreshes the track list every time it is called, but creates the Visualizer and Equalizer
     * only while mVisualizer is still null. It then fills the labels from the current or first
     * track.
     */
    public void reInit() {
        loadMusicInfo();

        if (mVisualizer == null) {
            try {
                mVisualizer = new Visualizer(myMediaPlayer.getAudioSessionId());
                // PEAK_RMS mode is required for the getMeasurementPeakRms call in the capture
                // listener.
                mVisualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);

                mVisualizer.setCaptureSize(512);

                // The callback rate is half the maximum; the two flags ask for waveform data only,
                // which is why onFftDataCapture is empty.
                mVisualizer.setDataCaptureListener(

                        myOnDataCaptureListener,

                        Visualizer.getMaxCaptureRate() / 2,

                        true, false);
                // If the Equalizer setup throws, control jumps to the catch, so mVisualizer stays
                // non-null but is never enabled, and later reInit calls do not retry.
                setupEqualizeFxAndUi();
                mVisualizer.setEnabled(true);

            } catch (Exception e) {
                Log.e("", "Visualizer Exception: " + e);
            }
        }


        if (musicInfos.size() > 0) {

            // The total-time label uses track 0's stored duration even when playingId points
            // elsewhere; updataUI later replaces it with the player's real duration.
            long allTime = musicInfos.get(0).getPlayTime() / 1000;
            String mtime = String.format(mTimerFormat, allTime / 60, allTime % 60);

            tv_alltime.setText("" + mtime);

            int pd = playingId >= 0 ? playingId : 0;
            if (!TextUtils.isEmpty(musicInfos.get(pd).getSongName())) {
                tv_name.setText(musicInfos.get(pd).getSongName());
            }
            if (!TextUtils.isEmpty(musicInfos.get(pd).getArtist())) {
                tv_author.setText(musicInfos.get(pd).getArtist());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views, wires the click listeners, attaches the adapter to the shared musicInfos
     * list and creates the single MediaPlayer used for the fragment's lifetime.
     */
    @Override
    public void init(View view) {
        img_mod = (ImageView) view.findViewById(R.id.img_mod);
        img_hop = (ImageView) view.findViewById(R.id.img_hop);
        img_last = (ImageView) view.findViewById(R.id.img_last);
        img_play = (ImageView) view.findViewById(R.id.img_play);
        img_next = (ImageView) view.findViewById(R.id.img_next);

        tv_playtime = (TextView) view.findViewById(R.id.tv_playtime);
        tv_alltime = (TextView) view.findViewById(R.id.tv_alltime);

        list_music = (ListView) view.findViewById(R.id.list_music);
        seekbar_play = (SeekBar) view.findViewById(R.id.seekbar_play);

        myafview = (MyAFView) view.findViewById(R.id.myafview);
        img_mod.setOnClickListener(this);
        img_play.setOnClickListener(this);
        img_last.setOnClickListener(this);
        img_next.setOnClickListener(this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_author = (TextView) view.findViewById(R.id.tv_author);
        rel_img_bg = (RelativeLayout) view.findViewById(R.id.rel_img_bg);

        mMusicInfoAdapter = new MusicInfoAdapter(getActivity(), musicInfos);
        list_music.setAdapter(mMusicInfoAdapter);
        myMediaPlayer = new android.media.MediaPlayer();
        myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Uses the same mode-to-icon mapping as the img_mod click handler, so the icon matches
        // musicMod when the view is rebuilt.
        switch (musicMod) {
            case 0:
                img_mod.setImageResource(R.mipmap.music_playcycle);
                break;
            case 1:
                img_mod.setImageResource(R.mipmap.music_playrandom);
                break;
            case 2:
                img_mod.setImageResource(R.mipmap.music_playsingle);
                break;
        }
    }

    @Override
    protected void setListener() {
        list_music.setOnItemClickListener(myOnItemClickListener);
        seekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is applied only while the player is playing; a drag while paused leaves
                // the player position unchanged, and the next progress tick moves the bar back.
                if (myMediaPlayer != null) {

                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                        myMediaPlayer.seekTo(seekBar.getProgress());
                        myMediaPlayer.start();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_mod:
                // Cycles through the three modes: 0 to 1 to 2, then back to 0.
                musicMod++;
                if (musicMod >= 3) {
                    musicMod = 0;
                }
                switch (musicMod) {
                    case 0:
                        img_mod.setImageResource(R.mipmap.music_playcycle);
                        break;
                    case 1:
                        img_mod.setImageResource(R.mipmap.music_playrandom);
                        break;
                    case 2:
                        img_mod.setImageResource(R.mipmap.music_playsingle);
                        break;
                }
                break;
            case R.id.img_play://播放或者暂停

                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = false;
                // The first press with nothing chosen starts track 0; playMusic itself schedules
                // start and the UI refresh.
                if (playingId == -1) {
                    playingId = 0;
                    playMusic();
                    return;
                }
                if (myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                } else {
                    myMediaPlayer.start();
                    setVisualizerEnabled(true);
                }
                viewStatus();
                break;
            case R.id.img_last:
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                // Both skip buttons return on an empty list before setMusicMod runs, which keeps
                // Random.nextInt and the index math away from size 0.
                isnext = true;
                setMusicMod(false);
                break;
            case R.id.img_next:
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = true;
                setMusicMod(true);
                break;
        }
    }


    /**
     * 换歌曲播放
     *
     * @param istrue False 上一首<br>
     *               True 下一首
     */
    private void setMusicMod(boolean istrue) {
        // -1 becomes 0 before the mode switch. In mode 0 with 4 tracks, next from 3 wraps to 0 and
        // previous from 0 wraps to 3. Mode 2 leaves the index unchanged, so the current track
        // restarts. Afterwards the list scrolls to the row and highlights it.
        if (playingId == -1) {
            playingId = 0;
        }
        switch (musicMod) {
            case 0:
                if (istrue) {
                    if (playingId == musicInfos.size() - 1) {
                        playingId = 0;
                    } else {
                        if (playingId == -1) {
                            playingId = 0;
                        } else {
                            playingId = playingId + 1;
                        }
                    }
                } else {
                    if (playingId == 0) {
                        playingId = musicInfos.size() - 1;
                    } else {
                        if (playingId == -1) {
                            playingId = 0;
                        } else {
                            playingId = playingId - 1;
                        }
                    }
                }
                break;
            case 1:
                Random random = new Random();
                int nextInt = random.nextInt(musicInfos.size());

                // 只有一首歌时无法换到另一首
                while (playingId == nextInt && musicInfos.size() > 1) {
                    nextInt = random.nextInt(musicInfos.size());
                }
                playingId = nextInt;
                break;
            case 2:
                break;
        }

        playMusic();
        list_music.smoothScrollToPosition(playingId);
        mMusicInfoAdapter.setItem(playingId);
    }

    /**
     * 通过ContentResolver加载本地音乐到musicInfos
     */
    public void loadMusicInfo() {
        // The list is emptied first. If the query returns null, the method returns before
        // notifyDataSetChanged, leaving the shared list empty.
        musicInfos.clear();
        //获取外部存储设备上的音乐文件
        String[] mProjection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
        };
        // 条件：表示所查询的文件必须是音乐
        String mSelection = MediaStore.Audio.Media.IS_MUSIC + "=1";

        // 排序(order):按照歌手、专辑、标题升序，不区分大小写
        String mSortOrder =
                "LOWER(" + MediaStore.Audio.Media.ARTIST + ") ASC, " +
                        "LOWER(" + MediaStore.Audio.Media.ALBUM + ") ASC, " +
                        "LOWER(" + MediaStore.Audio.Media.TITLE + ") ASC";

        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mProjection, mSelection, null, mSortOrder);
        if (cursor == null) {
            return;
        }
        try {
            //歌曲信息赋值
            if (cursor.moveToFirst()) {

                int name_index = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int album_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int singer_index = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int time_index = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int album_id_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                cursor.getColumnIndex("album_artist");
                cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int path_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                do {
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setSongName(cursor.getString(name_index));
                    musicInfo.setArtist(cursor.getString(singer_index));
                    musicInfo.setAlbum(cursor.getString(album_index));
                    musicInfo.setDisplay_name("unknown");
                    // Stores the DATA column as a plain path string; playMusic opens it with
                    // FileInputStream, so it must be a file path and not a content URI.
                    musicInfo.setAudioPath(Uri.parse(cursor.getString(path_index)).toString());
                    musicInfo.setPlayTime(cursor.getLong(time_index));
                    musicInfo.setalbumId(cursor.getString(album_id_index));
                    //过滤60s以内的音乐
                    if (cursor.getLong(time_index) >= 60 * 1000) {
                        // Tracks whose paths match the extension filter are dropped. For example,
                        // "a.wav" and "a.AAC" are excluded, while "a.mp3" and "a.Wav" are kept.
                        if (!isFind(musicInfo.getAudioPath())) {
                            musicInfos.add(musicInfo);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        if (musicInfos != null && musicInfos.size() > 0) {
            // Keeps playingId valid after the list shrinks. For example, if playingId is 7 and
            // only 5 tracks remain, it becomes -1 and row 0 is highlighted.
            if (playingId >= musicInfos.size()) {
                playingId = -1;
            }
            if (playingId >= 0) {
                musicInfos.get(playingId).setTag(true);
            } else {
                musicInfos.get(0).setTag(true);
            }

        }
        mMusicInfoAdapter.notifyDataSetChanged();

    }

    /**
     * True when the path ends with one of the filtered extensions.
     */
    private boolean isFind(String path) {


        // Matcher.find with the $-anchored pattern tests only the end of the string, so a folder
        // named "x.wav" earlier in the path does not match.
        Matcher matcherx = patternx.matcher(path);

        return matcherx.find();
    }

    /**
     * Receives the last-pair hypot value (0 to about 181), not an RMS. For example, 50 gives db =
     * 15 and strength 17; over the full input range db runs from 1 to 20. db is also the level
     * passed to the light.
     */
    private void initStrength(float rms) {
        db = (int) ((MAXCOLOR - rms) / 10f);
        myafview.setStrength(db + 2);

    }

    /**
     * 得到歌曲封面
     *
     * @param strg
     */
    private void getImage(String strg) {
        // The argument is passed to getAlbumArt as an album id; when no art path is found, nothing
        // is decoded.
        Log.e(" = = = ", "1getImage: " + strg);
        String rl = getAlbumArt(strg);
        Log.e(" = = = ", "getImage: " + rl);
        if (rl != null) {
            Bitmap mAlbumBitmap = BitmapFactory.decodeFile(rl);
            //创建BitmapDrawable对象
            new BitmapDrawable(mAlbumBitmap);
        }
    }

    /**
     * Appends the id to the external albums content URI and reads ALBUM_ART from the first row,
     * returning null when the cursor has no rows or columns.
     */
    private String getAlbumArt(String song_id) {

        Cursor thiscursor;

        String[] albumArtProjection = new String[]{MediaStore.Audio.Albums.ALBUM_ART};
        String thisAlbumId = song_id;

        String Album_art = null;

        thiscursor = getActivity().getContentResolver().query(Uri.parse("content://media/external/audio/albums/" + thisAlbumId),
                albumArtProjection,
                null,
                null,
                null);

        if (thiscursor.getCount() > 0 && thiscursor.getColumnCount() > 0) {
            thiscursor.moveToNext();
            Album_art = thiscursor.getString(0);
        }

        thiscursor.close();
        thiscursor = null;
        Log.e(" = = = ", "getAlbumArt: " + Album_art);
        return Album_art;
    }

    private void setupEqualizeFxAndUi() {
        // Priority 0 on the player's session; each band, over the full count reported by
        // getNumberOfBands, is set to -15 millibels.
        mEqualizer = new Equalizer(0, myMediaPlayer.getAudioSessionId());
        mEqualizer.setEnabled(true);
        //获取均衡控制器支持的最小值和最大值
        final short minEQLevel = mEqualizer.getBandLevelRange()[0];
        final short maxEQLevel = mEqualizer.getBandLevelRange()[1];
        //获取均衡控制器支持的所有频率
        final short brands = mEqualizer.getNumberOfBands();

        for (short i = 0; i < brands; i++) {
            //设置当前频点的均衡等级
            mEqualizer.getCenterFreq(i);
            mEqualizer.setBandLevel(i, (short) -15);
        }
    }


    public void setVisualizerEnabled(boolean isenabled) {
    }


    /**
     * 开始播放
     */
    public void playMusic() {

        // playingId must index musicInfos. The player is reset, given the file by descriptor and
        // prepared synchronously, and is then started 100 ms later together with a UI refresh. The
        // completion listener is set again on every call.
        if (myMediaPlayer == null) {
            Log.e("", "myMediaPlayer == null");
            return;
        }

        myMediaPlayer.reset();
        FileInputStream input = null;
        try {

            input = new FileInputStream(musicInfos.get(playingId).getAudioPath());
            FileDescriptor fileDescriptor = input.getFD();  //得到FileDescriptor
            FileChannel fileChannel = input.getChannel();
            // The byte range runs from offset 0 to the file size taken from the channel; the
            // player keeps its own reference to the descriptor, so the stream can be closed after
            // setup.
            myMediaPlayer.setDataSource(fileDescriptor, 0, fileChannel.size());

            myMediaPlayer.prepare();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myMediaPlayer.start();
                    mHandler.sendEmptyMessage(UPDATA_UI);
                }
            }, 100);

            myMediaPlayer.setOnCompletionListener(myOnCompletionListener);
            input.close();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            closeInput(input);
            myMediaPlayer.reset();
            try {

                input = new FileInputStream(musicInfos.get(playingId).getAudioPath());
                FileDescriptor fileDescriptor = input.getFD();  //得到FileDescriptor
                FileChannel fileChannel = input.getChannel();
                myMediaPlayer.setDataSource(fileDescriptor, 0, fileChannel.size());

                myMediaPlayer.prepare();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myMediaPlayer.start();

                    }
                }, 100);

                input.close();

            } catch (Exception ee) {
                ee.printStackTrace();
            }


        } finally {
            // closeInput runs even after the explicit close calls above; closing a FileInputStream
            // twice has no further effect.
            closeInput(input);
        }


    }

    /**
     * Close failures are printed and swallowed so that cleanup never throws back into playMusic.
     */
    private void closeInput(FileInputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Written by initStrength from audio captures and cleared to 0 in viewStatus when playback
     * stops; setMusicColor sends it to the light along with the color.
     */
    public int db = 0;

    private void viewStatus() {
        Log.e(" = ==  ", "viewStatus: ");
        // While playing, every call binds and starts ForeService again. When paused, db is zeroed
        // and the last computed color is sent with zero strength before the spectrum view freezes.
        if (myMediaPlayer.isPlaying()) {
            setAnimation(rel_img_bg, isnext);
            startMusicService();
            myafview.isStop(false);
        } else {
            db = 0;
            setMusicColor(Color.argb(255, cred, cgreen, cblue));
            setAnimation(rel_img_bg, isnext);
            myafview.isStop(true);
        }
    }

    private void startMusicService() {
        if (intent != null) {
            intent = null;
        }
        intent = new Intent().setClass(getActivity(), ForeService.class);
        // BIND_AUTO_CREATE creates the service if needed; from Android O on,
        // startForegroundService is used, which requires the service to call startForeground
        // shortly after it starts.
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    private void stopMusicService() {
        //如果有Bind到某一个Activity的话就先将此结束
        try {
            // unbindService throws when this connection is not bound, for example when playback
            // never started, so the exception is ignored.
            getActivity().unbindService(conn);
        } catch (Exception e) {

        }
        if (intent != null) {
            getActivity().stopService(intent);
        }
    }

    /**
     * Refreshes the row highlight, the play state, the seek bar range, the progress loop, the
     * total time and the song and artist labels for playingId. When getDuration is at or above the
     * bound below, it returns without changing anything.
     */
    public void updataUI() {
        if(myMediaPlayer==null){
            return;
        }
        if (myMediaPlayer.getDuration() >= 1961778602) {
            return;
        }
        // Runs before the -1 check below, so with playingId -1 setItem highlights no row.
        mMusicInfoAdapter.setItem(playingId);
        viewStatus();
        seekbar_play.setMax(myMediaPlayer.getDuration());
        // Removing first ensures that only one progress loop is ever scheduled, however often UI
        // refreshes arrive.
        mHandler.removeCallbacks(progressBarRunnable);
        mHandler.postDelayed(progressBarRunnable, 100);
        if (mMusicInfoAdapter != null) {
            mMusicInfoAdapter.notifyDataSetChanged();
        }
        long allTime = myMediaPlayer.getDuration() / 1000;
        String mtime = String.format(mTimerFormat, allTime / 60, allTime % 60);
        tv_alltime.setText("" + mtime);

        if (playingId == -1) playingId = 0;
        // Guards the get calls below; with an empty list the labels keep their previous text.
        if (musicInfos.size()==0)
            return;
        String name = musicInfos.get(playingId).getSongName();
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        }

        if (!TextUtils.isEmpty(musicInfos.get(playingId).getArtist())) {
            tv_author.setText(musicInfos.get(playingId).getArtist());
        }

    }

    /**
     * Holds the three row views; a new one is made on every getView call and is not stored on the
     * row.
     */
    public class Item {
        public TextView list_music_name, list_music_artist, list_play_time;
    }


    /**
     * 选择歌曲
     */
    public class MusicInfoAdapter extends BaseAdapter {
        /**
         * Wraps the same list object that the fragment fills, and shades rows according to each
         * item's tag.
         */
        Context context;
        List<MusicInfo> mMusicInfos;
        LayoutInflater inflater;

        public MusicInfoAdapter(Context context, List<MusicInfo> mMusicInfo) {
            this.context = context;
            this.mMusicInfos = mMusicInfo;
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<MusicInfo> mList) {
            this.mMusicInfos = mList;
            notifyDataSetChanged();
        }

        /**
         * Sets exactly one tag true when index is in range. An out-of-range index such as -1
         * clears every highlight.
         */
        public void setItem(int index) {
            if (mMusicInfos != null && mMusicInfos.size() > 0) {
                for (int i = 0; i < mMusicInfos.size(); i++) {
                    if (index == i) {
                        mMusicInfos.get(i).setTag(true);
                    } else {
                        mMusicInfos.get(i).setTag(false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mMusicInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mMusicInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when provided, but the child views are looked up again each
            // time. Because of the "" + concatenation, a null title or artist shows as the text
            // "null".
            MusicInfo mMusicInfo = mMusicInfos.get(position);
            Item item = new Item();
            ViewGroup listitem = null;
            if (convertView != null) {
                listitem = (ViewGroup) convertView;
            } else {
                listitem = (ViewGroup) inflater.inflate(R.layout.play_item, null);
            }

            item.list_music_name = (TextView) listitem.findViewById(R.id.muics_name);
            item.list_music_artist = (TextView) listitem.findViewById(R.id.music_artists);
            item.list_play_time = (TextView) listitem.findViewById(R.id.music_total_time);

            item.list_music_name.setText("" + mMusicInfo.getSongName());
            item.list_music_artist.setText("" + mMusicInfo.getArtist());
            long time = mMusicInfo.getPlayTime() / 1000;
            String mtime = String.format(mTimerFormat, time / 60, time % 60);
            item.list_play_time.setText("" + mtime);


            if (mMusicInfo.getTag()) {
                listitem.setBackgroundColor(context.getResources().getColor(R.color.gray_translucent));
            } else {
                listitem.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }

            return listitem;
        }
    }

    /**
     * Resets the output channels to 0 and then picks at most one band by mRms; lower bounds are
     * exclusive and upper bounds inclusive. Values at or below -8000 leave black. Worked example
     * with the initial base (150, 50, 0), mRms -1500 and num 500: dulled is 100/255, so the
     * channels start at (58, 19, 0). The boost ratio is about 1.96, which adds (294, 98, 0), and
     * addcolor then gives (255, 167, 5).
     */
    private synchronized void setcolor(int mRms, double num) {


        cred = 0;
        cgreen = 0;
        cblue = 0;
        calpha = 0;
        if (mRms > -8000 && mRms <= -3000) {


            // In this band the scale rises as the sound gets quieter: -3000 gives 0/255, and -7999
            // gives 249/255.
            double dulled = ((int) ((Math.abs(mRms) - 3000) * 0.05)) / 255.0;

            cred = (int) (red * dulled);
            cgreen = (int) (green * dulled);
            cblue = (int) (blue * dulled);
            double rgs = (num / 255.0);
            cred = addcolor(red, cred + (int) (red * rgs));
            cgreen = addcolor(green, cgreen + (int) (green * rgs));
            cblue = addcolor(blue, cblue + (int) (blue * rgs));


        }
        if (mRms > -3000 && mRms <= -2000) {

            double dulled = ((int) ((Math.abs(mRms) - 1500) * 0.0667) + 100) / 255.0;

            cred = (int) (red * dulled);
            cgreen = (int) (green * dulled);
            cblue = (int) (blue * dulled);
            double rgs = (1.25 * num / 255.0);
            cred = addcolor(red, cred + (int) (red * rgs));
            cgreen = addcolor(green, cgreen + (int) (green * rgs));
            cblue = addcolor(blue, cblue + (int) (blue * rgs));


        }
        if (mRms > -2000 && mRms <= -1500) {

            double dulled = ((int) ((Math.abs(mRms) - 1500) * 0.0667) + 100) / 255.0;

            cred = (int) (red * dulled);
            cgreen = (int) (green * dulled);
            cblue = (int) (blue * dulled);
            double rgs = (num / 255.0);
            cred = addcolor(red, cred + (int) (red * rgs));
            cgreen = addcolor(green, cgreen + (int) (green * rgs));
            cblue = addcolor(blue, cblue + (int) (blue * rgs));


        }
        if (mRms > -1500 && mRms <= -880) {

            double dulled = ((int) ((Math.abs(mRms) - 880) * 0.07) + 50) / 255.0;

            cred = (int) (red * dulled);
            cgreen = (int) (green * dulled);
            cblue = (int) (blue * dulled);
            double rgs = (num * 1.5 / 255.0);
            cred = addcolor(red, cred + (int) (red * rgs));
            cgreen = addcolor(green, cgreen + (int) (green * rgs));
            cblue = addcolor(blue, cblue + (int) (blue * rgs));


        }
        if (mRms > -880 && mRms <= -800) {
            double dulled = ((int) ((Math.abs(mRms) - 800) * 0.9325) + 120) / 255.0;

            cred = (int) (red * dulled);
            cgreen = (int) (green * dulled);
            cblue = (int) (blue * dulled);
            double rgs = (num * 1.5 / 255.0);
            cred = addcolor(red + 2, cred + (int) (red * rgs));
            cgreen = addcolor(green + 2, cgreen + (int) (green * rgs));
            cblue = addcolor(blue + 2, cblue + (int) (blue * rgs));


        }
        if (mRms > -800 && mRms <= -700) {

            double dulled = ((int) ((Math.abs(mRms) - 700) * 1.5) + 100) / 255.0;


            cred = (int) (red * dulled);
            cgreen = (int) (green * dulled);
            cblue = (int) (blue * dulled);
            double rgs = (1.5 * num / 255.0);
            cred = addcolor(red + 5, cred + (int) (red * rgs));
            cgreen = addcolor(green + 5, cgreen + (int) (green * rgs));
            cblue = addcolor(blue + 5, cblue + (int) (blue * rgs));

        }
        // Above -700 mB the scale is fixed at 1.53, and 10 is added to each base channel before
        // clamping.
        if (mRms > -700) {

            double dulled = 1.53;

            cred = (int) (red * dulled);

            cgreen = (int) (green * dulled);
            cblue = (int) (blue * dulled);
            double rgs = (num / 255.0);
            cred = addcolor(red + 10, cred + (int) (red * rgs));
            cgreen = addcolor(green + 10, cgreen + (int) (green * rgs));
            cblue = addcolor(blue + 10, cblue + (int) (blue * rgs));

        }

    }

    /**
     * Amount by which one base channel moves per color tick; static, so it is shared by every
     * instance.
     */
    public static int changenum = 5;
    private int colorStep = 0;
    /**
     * Output channels written by setcolor and read by getcolorchang and viewStatus; they are
     * static and shared, and blue and alpha start at 0.
     */
    public static int cred = 150, cgreen = 50, cblue, calpha;
    /**
     * Base palette that setcolor scales; getcolorchang moves it around the six edges of the
     * red-green-blue cycle.
     */
    public static int red = 150, green = 50, blue;

    private void getcolorchang() {
        // floor(random * 6) yields 0 to 5, so each call picks an edge at random instead of
        // continuing from the previous one.
        colorStep = (int) Math.floor(Math.random() * 6);
        if (colorStep < 0) {
            colorStep = 0;
        }
        colorStep = colorStep > 5 ? 5 : colorStep;

        // The color computed from the last capture is sent before the base moves, so the nudge
        // below only affects the next setcolor.
        setMusicColor(Color.argb(255, cred, cgreen, cblue));
        if (colorStep == 0) {
            red = MAXCOLOR;
            blue = 0;
            // For example, with green at 50, step 0 sets red to 200 and blue to 0 and raises green
            // to 55.
            green += changenum;
            if (green >= MAXCOLOR) {
                green = MAXCOLOR;
                colorStep = 1;
            }
        } else if (colorStep == 1) {
            green = MAXCOLOR;
            blue = 0;
            red -= changenum;
            if (red <= 0) {
                red = 0;
                colorStep = 2;
            }

        } else if (colorStep == 2) {
            green = MAXCOLOR;
            red = 0;
            blue += changenum;
            if (blue >= MAXCOLOR) {
                blue = MAXCOLOR;
                colorStep = 3;
            }

        } else if (colorStep == 3) {
            blue = MAXCOLOR;
            red = 0;
            green -= changenum;
            if (green <= 0) {
                green = 0;
                colorStep = 4;
            }

        } else if (colorStep == 4) {
            blue = MAXCOLOR;
            green = 0;
            red += changenum;
            if (red >= MAXCOLOR) {
                red = MAXCOLOR;
                colorStep = 5;
            }

        } else if (colorStep == 5) {
            red = MAXCOLOR;
            green = 0;
            blue -= changenum;
            if (blue <= 0) {
                blue = 0;
                colorStep = 0;
            }
        } else if (colorStep == 6) {
            red = 100 - changenum;
            blue = 100 - changenum;
            green = 100 - changenum;
        }

    }

    /**
     * Sends the packed ARGB color, the current db strength and a fixed 100 to the light.
     */
    private  void setMusicColor(int color){
        BleOperateTool.getInstance().music4(color, db, 100);
    }
    /**
     * Clamps a + b to the range 5 to 255; for example 150 + 352 gives 255, and 0 + 0 gives 5.
     */
    private int addcolor(int a, int b) {
        int resulu = a + b;
        resulu = resulu > 255 ? 255 : resulu;
        resulu = resulu < 5 ? 5 : resulu;
        return resulu;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this fragment's request code is handled; a denial shows the explanation dialog, and
        // a grant loads the music via reInit.
        if (requestCode == PERMISSIONSCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog(getString(R.string.need_permission1));
                return;
            } else {
                reInit();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is stopped first, while getActivity still returns the host activity.
        stopMusicService();
        // The shared field is cleared only if it still holds this instance's handler, so a handler
        // installed by a newer fragment survives.
        if (myApplication != null && myApplication.musicHandler == musicHandler) {
            myApplication.musicHandler = null;
        }
        // The audio effects are released before the player whose session they are attached to.
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        if (mEqualizer != null) {
            mEqualizer.release();
        }
        if (progressBarRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(progressBarRunnable);
        }

        if (myMediaPlayer != null) {
            myMediaPlayer.release();
        }
    }

}
