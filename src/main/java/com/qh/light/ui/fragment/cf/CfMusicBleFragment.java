/*
 * Lists the device's music tracks from MediaStore, plays them with one MediaPlayer, and turns the
 * playback level into light colors sent over BLE. reInit, run from onHiddenChanged or after the
 * read permission is granted, reloads the list and attaches a Visualizer and Equalizer to the
 * player's audio session. Buttons, list clicks and messages posted to musicHandler set playingId
 * and call playMusic. The completion listener posts MUSIC_STOP to mHandler, which picks the next
 * track by musicMod. Each waveform capture feeds setcolor, and getcolorchang on mHandler sends
 * cred/cgreen/cblue through BleOperateTool while stepping the shared base color fields.
 */
package com.qh.light.ui.fragment.cf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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

import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.MusicInfo;
import com.qh.light.service.ForegroundService;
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

public class CfMusicBleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Audio paths ending in any of these extensions are left out of the list, since loadMusicInfo
     * keeps a track only when isFind finds no match.
     */
    private static final String MUSIC_NAME = "\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$";
    /**
     * Request code passed to setPermissions in onHiddenChanged and matched again in
     * onRequestPermissionsResult, where a grant leads to reInit.
     */
    public static final int PERMISSIONSCODE = 1016;
    /**
     * Minutes and seconds, fed with allsec / 60 and allsec % 60; for example 185000 ms gives 185
     * s, shown as "03:05".
     */
    private String mTimerFormat = "%02d:%02d";
    private ListView list_music;
    private SeekBar seekbar_play;
    private ImageView img_mod;
    private ImageView img_hop;
    private ImageView img_last;
    private ImageView img_next;
    private ImageView img_play;
    /**
     * Created once in init, reset before every track in playMusic and released in onDestroy; its
     * audio session id is what the Visualizer and Equalizer attach to, so it must exist before
     * reInit runs.
     */
    public MediaPlayer myMediaPlayer;
    private TextView tv_playtime;
    private TextView tv_alltime;
    private TextView tv_name;
    private TextView tv_author;
    private RelativeLayout rel_img_bg;
    /**
     * The adapter holds this same list object, so the clear and add calls in loadMusicInfo reach
     * the ListView once notifyDataSetChanged runs.
     */
    public ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
    private MusicInfoAdapter mMusicInfoAdapter;
    /**
     * Message codes handled by mHandler; UPDATA_UI refreshes the screen, MUSIC_STOP picks the next
     * track, Light_COLOR_CHANGE sends a color.
     */
    public static final int UPDATA_UI = 1;
    public static final int MUSIC_STOP = 2;
    public static final int Light_COLOR_CHANGE = 3;
    private static final float VISUALIZER_HEIGHT_DIP = 100.0F;
    private Visualizer mVisualizer;
    private Equalizer mEqualizer;
    /**
     * Reused buffer that getMeasurementPeakRms fills on each waveform capture, so no new object is
     * made per callback.
     */
    public Visualizer.MeasurementPeakRms mMeasurementPeakRms = new Visualizer.MeasurementPeakRms();
    /**
     * Index into musicInfos of the current track; -1 means nothing has been started, and the play,
     * previous/next and reload paths turn -1 into 0 or a valid row before indexing.
     */
    private int playingId = -1;
    /**
     * Passed to setAnimation as its second argument: true when the track changes (previous, next,
     * another row), false when the same track is paused or resumed.
     */
    private boolean isnext = false;
    /**
     * Play mode, cycled 0 → 1 → 2 → 0 by img_mod: 0 loops the list, 1 picks a random track, 2
     * repeats the current one, as the MUSIC_STOP branches show.
     */
    public int musicMod = 0;

    private MyAFView myafview;


    /**
     * Publishes musicHandler on the application object so other components can post messages 0, 2
     * and 3; init must run before setListener because the listeners attach to views that init
     * finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_music, null);
        myApplication.musicHandler = musicHandler;
        init(view);
        setListener();
        return view;
    }


    /**
     * The position argument is not stored; the fragment gets an empty arguments bundle.
     */
    public static CfMusicBleFragment newInstance(int position) {
        CfMusicBleFragment f = new CfMusicBleFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // reInit runs when the fragment becomes hidden and the read permission is already held;
        // otherwise the permission is requested and reInit follows from
        // onRequestPermissionsResult.
        if (hidden) {
            if (checkPermissions(READ_EXTERNAL_Permissions)) {
                reInit();
            } else {
                setPermissions(READ_EXTERNAL_Permissions, PERMISSIONSCODE);
            }
        }
    }

    /**
     * Reloads the track list on every call but builds the Visualizer only while mVisualizer is
     * null, so later calls reuse the first one.
     */
    public void reInit() {
        loadMusicInfo();
        if (mVisualizer == null) {
            try {
                // Bound to the player's session, so the capture sees only this player's output;
                // myMediaPlayer must already exist from init.
                mVisualizer = new Visualizer(myMediaPlayer.getAudioSessionId());
                mVisualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                // Capture size 512 at half the maximum rate, with waveform capture on and FFT off,
                // so only onWaveFormDataCapture gets data.
                mVisualizer.setCaptureSize(512);
                mVisualizer.setDataCaptureListener(myOnDataCaptureListener,
                        Visualizer.getMaxCaptureRate() / 2, true, false);
                // Runs in the same try, so an exception from the Equalizer is logged the same way
                // as one from the Visualizer.
                setupEqualizeFxAndUi();
                // Enabled Visualizer and disable when we're done with the stream
                mVisualizer.setEnabled(true);
            } catch (Exception e) {
                Log.e("", "Visualizer Exception: " + e);
            }
        }

        if (musicInfos.size() > 0) {
            // The total time comes from row 0, while name and artist come from playingId, or row 0
            // when nothing has played yet.
            long allsec = musicInfos.get(0).getPlayTime() / 1000;
            String timeText = String.format(mTimerFormat, allsec / 60, allsec % 60);
            tv_alltime.setText(timeText + "");
            int id = playingId;
            if (id < 0) id = 0;
            if (!TextUtils.isEmpty(musicInfos.get(id).getSongName())) tv_name.setText(musicInfos.get(id)
                    .getSongName());
            if (!TextUtils.isEmpty(musicInfos.get(id).getArtist())) tv_author.setText(musicInfos.get(id)
                    .getArtist());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views, wires the four button listeners, builds the adapter over musicInfos, and
     * creates the player on the music stream; the mode icon is set from musicMod so it matches the
     * current mode.
     */
    @Override
    public void init(View view) {
        img_mod = view.findViewById(R.id.img_mod);
        img_hop = view.findViewById(R.id.img_hop);
        img_last = view.findViewById(R.id.img_last);
        img_play = view.findViewById(R.id.img_play);
        img_next = view.findViewById(R.id.img_next);
        tv_playtime = view.findViewById(R.id.tv_playtime);
        tv_alltime = view.findViewById(R.id.tv_alltime);
        list_music = view.findViewById(R.id.list_music);
        seekbar_play = view.findViewById(R.id.seekbar_play);
        myafview = view.findViewById(R.id.myafview);


        img_mod.setOnClickListener(this);
        img_play.setOnClickListener(this);
        img_last.setOnClickListener(this);
        img_next.setOnClickListener(this);

        tv_name = view.findViewById(R.id.tv_name);
        tv_author = view.findViewById(R.id.tv_author);
        rel_img_bg = view.findViewById(R.id.rel_img_bg);


        mMusicInfoAdapter = new MusicInfoAdapter(getActivity(), musicInfos);
        list_music.setAdapter(mMusicInfoAdapter);

        myMediaPlayer = new MediaPlayer();
        myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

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
        // Only the release of a drag acts; onProgressChanged and onStartTrackingTouch do nothing.
        seekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is applied only while playing; after a drag while paused,
                // progressBarRunnable moves the bar back to the player position within 100 ms.
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                        myMediaPlayer.seekTo(seekBar.getProgress());
                        myMediaPlayer.start();
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Advances the mode with wrap-around, e.g. 2 → 3 → 0, and swaps the icon to match.
            case R.id.img_mod:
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
            case R.id.img_last:

                // With no tracks loaded the previous and next buttons return before touching
                // playingId.
                if (musicInfos == null || musicInfos.size() == 0) return;
                isnext = true;
                setMusicMod(false);
                break;
            case R.id.img_play:
                if (musicInfos == null || musicInfos.size() == 0) return;
                isnext = false;
                // The first press starts row 0; later presses toggle pause and resume on the same
                // track and then refresh the animation and service through viewStatus.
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
            case R.id.img_next:

                if (musicInfos == null || musicInfos.size() == 0) return;
                isnext = true;
                setMusicMod(true);
                break;
        }
    }

    /**
     * Chooses the next (next true) or previous index by musicMod, plays it, then scrolls the list
     * and highlights that row. In mode 0 with 5 tracks, next from 4 gives 0 and previous from 0
     * gives 4; mode 1 draws a random index; mode 2 keeps the index, so the same track restarts.
     */
    private void setMusicMod(boolean next) {
        if (playingId == -1) {
            playingId = 0;
        }
        switch (musicMod) {
            case 0:
                if (next) {
                    if (playingId == musicInfos.size() - 1) {
                        playingId = 0;
                    } else {
                        if (playingId == -1) {
                            playingId = 0;
                        } else {
                            playingId++;
                        }
                    }
                } else {
                    if (playingId == 0) {
                        playingId = musicInfos.size() - 1;
                    } else {
                        if (playingId == -1) {
                            playingId = 0;
                        } else {
                            playingId--;
                        }
                    }
                }
                break;
            case 1:
                Random random = new Random();
                // Redraws until the index differs from the current one; with 3 tracks and
                // playingId 1, draws of 1 are rejected until 0 or 2 comes up.
                int a = random.nextInt(musicInfos.size());
                // with a single song there is no other one to pick
                while (musicInfos.size() > 1 && playingId == a) {
                    a = random.nextInt(musicInfos.size());
                }
                playingId = a;
                break;
            case 2:

                break;

        }
        playMusic();
        list_music.smoothScrollToPosition(playingId);
        mMusicInfoAdapter.setItem(playingId);
    }


    /**
     * Queries MediaStore for rows flagged as music, sorted case-insensitively by artist, then
     * album, then title. A track is kept only if it lasts at least 60000 ms and its path does not
     * end in one of the MUSIC_NAME extensions; a 59 s track or "song.aac" is dropped.
     */
    public void loadMusicInfo() {
        musicInfos.clear();
        //拿到音频文件的信息
        ContentResolver resolver = getActivity().getContentResolver();
        String[] projection = new String[]{
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + "=1"; //按照歌曲进行筛选
        String sortOrder = "LOWER(artist) ASC, LOWER(album) ASC, LOWER(title) ASC";//设置排序方式
        //调用query()方法获取contentProvider
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
        // A null cursor leaves the list emptied by the clear above.
        if (cursor == null) {
            return;
        }

        try {
            if (cursor.moveToFirst()) {
                int songNameColum = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int AlbumName = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int ArtistColum = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int timeColum = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int albumId = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                cursor.getColumnIndex("album_artist");
                cursor.getColumnIndex("_display_name");
                int path = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                do {
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setSongName(cursor.getString(songNameColum));
                    musicInfo.setArtist(cursor.getString(ArtistColum));
                    musicInfo.setAlbum(cursor.getString(AlbumName));
                    musicInfo.setDisplay_name("unknown");
                    // The DATA column value is stored as text and later opened by playMusic as a
                    // plain file path.
                    musicInfo.setAudioPath(Uri.parse(cursor.getString(path)).toString());
                    musicInfo.setPlayTime(cursor.getLong(timeColum));
                    musicInfo.setalbumId(cursor.getString(albumId));
                    // The duration is read from the cursor again rather than from musicInfo; both
                    // hold the same value.
                    if (cursor.getLong(timeColum) >= 1000 * 60 && !isFind(musicInfo.getAudioPath()))
                        musicInfos.add(musicInfo);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closed in finally so the cursor is released even if a getter throws mid-loop.
            cursor.close();
        }

        // Marks the row for playingId, or row 0 if nothing has played. An index past the reloaded
        // list is reset to -1.
        if (playingId >= musicInfos.size()) playingId = -1;
        // Marks the row for playingId, or row 0 when nothing has played, as the highlighted row.
        if (musicInfos != null && musicInfos.size() > 0) {
            if (playingId >= 0)
                musicInfos.get(playingId).setTag(true);
            else
                musicInfos.get(0).setTag(true);

        }
        // Needed because the list was changed in place behind the adapter.
        mMusicInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Uses find with the pattern's end anchor, so "a.m4a.mp3" does not match while "a.m4a" does;
     * only the listed spellings match, so "a.Aac" does not.
     */
    private boolean isFind(String path) {
        Matcher m = patternx.matcher(path);
        return m.find();
    }

    /**
     * Maps a waveform magnitude to a strength: dy = (int)((200 − num) / 10) + 2. A magnitude of 0
     * gives 22, and the largest hypot of two signed bytes, about 181, gives 3.
     */
    private void initStrength(float num) {
        int dy = (int) ((float) (MAXCOLOR - num) / 10f) + 2;
        myafview.setStrength(dy);
    }

    /**
     * Compiled once per fragment and reused by every isFind call during a reload.
     */
    Pattern patternx = Pattern.compile(MUSIC_NAME);

    /**
     * Handles messages posted through myApplication.musicHandler: 0 plays a random different
     * track, 2 pauses, 3 pauses and stops the service and animation. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler musicHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Log.e("music", "msg.what ==" + msg.what);
            if (msg.what == 0) {
                // Level reset so the next BLE color send carries 0 until getcolorchang draws a new
                // one.
                db = 0;
                Random rand = new Random();
                // nextInt needs a positive bound, so this path expects at least one loaded track;
                // with one track the loop is skipped and it replays.
                int i = rand.nextInt(musicInfos.size());
                // with a single song there is no other one to pick
                while (musicInfos.size() > 1 && playingId == i) {
                    i = rand.nextInt(musicInfos.size());
                }
                playingId = i;
                playMusic();
                mHandler.sendEmptyMessage(UPDATA_UI);
            }
            if (msg.what == 2) {
                if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                }
                // The UI refresh after a pause switches the play icon and, through viewStatus,
                // stops the service.
                mHandler.sendEmptyMessage(UPDATA_UI);
            }
            if (msg.what == 3) {
                if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                    isnext = false;
                }
                stopMusicService();
                stopAnimation();
            }
            return false;
        }
    });

    /**
     * Created with the looper of the thread that constructs the fragment; Visualizer callbacks and
     * the completion listener post here, so UI updates and BLE sends run on that thread.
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
                    // Mode 2 restarts the same index.
                    if (musicMod == 2)//单曲循环
                    {
                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                    // Instead of redrawing, a hit on the current index steps forward one with
                    // wrap; with 3 tracks and playingId 2, drawing 2 gives 3, which wraps to 0.
                    if (musicMod == 1)//随机播放
                    {
                        Random random = new Random();
                        int a = random.nextInt(musicInfos.size());
                        if (a == playingId) {
                            playingId++;
                            if (playingId >= musicInfos.size()) {
                                playingId = 0;
                            }
                        } else {
                            playingId = a;
                        }
                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                    // Mode 0 advances with wrap from the last row to row 0; the UI refresh comes
                    // from the delayed start inside playMusic.
                    if (musicMod == 0)//列表循环
                    {
                        playingId++;
                        if (playingId >= musicInfos.size()) {
                            playingId = 0;
                        }
                        playMusic();
                    }
                    break;
                case Light_COLOR_CHANGE:
                    getcolorchang();
                    break;
            }
            return false;
        }
    });

    /**
     * Loads musicInfos.get(playingId) into the player and starts it 100 ms later on mHandler,
     * which also queues UPDATA_UI. playingId must be a valid index when this runs. prepare is
     * synchronous, so the file is read on the calling thread.
     */
    public void playMusic() {
        if (myMediaPlayer == null) {
            Log.e("", "myMediaPlayer == null");
            return;
        }
        // reset returns the player to the idle state, where setDataSource is allowed even if a
        // track was playing.
        myMediaPlayer.reset();// 把各项参数恢复到初始状态
        FileInputStream is = null;
        try {
            is = new FileInputStream(musicInfos.get(playingId).getAudioPath());
            FileDescriptor fd = is.getFD();
            FileChannel fc = is.getChannel();
            // Uses the stream's descriptor with offset 0 and the channel's size, so the whole file
            // is the source.
            myMediaPlayer.setDataSource(fd, 0, fc.size());
            myMediaPlayer.prepare();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    myMediaPlayer.start();
                    mHandler.sendEmptyMessage(UPDATA_UI);
                }
            }, 100);
            // Set on every load, so each finished track posts UPDATA_UI and MUSIC_STOP.
            myMediaPlayer.setOnCompletionListener(myOnCompletionListener);
            // After setDataSource the player no longer needs this stream open.
            is.close();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // The first stream is closed before a new one is opened for the same path.
            closeQuietly(is);
            // A second attempt on the same path. Any failure here is logged, and this
            // delayed start does not queue UPDATA_UI.
            try {
                is = new FileInputStream(musicInfos.get(playingId).getAudioPath());
                FileDescriptor fd = is.getFD();
                FileChannel fc = is.getChannel();
                myMediaPlayer.setDataSource(fd, 0, fc.size());

                myMediaPlayer.prepare();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        myMediaPlayer.start();
                    }
                }, 100);
                is.close();
            } catch (Exception error) {
                error.printStackTrace();
            }
        } finally {
            // Runs on every path; closing a FileInputStream a second time has no effect.
            closeQuietly(is);
        }
    }

    /**
     * Closes a possibly null stream, logging instead of throwing on failure.
     */
    private void closeQuietly(FileInputStream is) {
        if (is == null) return;
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues UPDATA_UI before MUSIC_STOP, so the screen refresh is handled first, then the next
     * track is chosen.
     */
    private MediaPlayer.OnCompletionListener myOnCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e("---", "OnCompletionListener");
            mHandler.sendEmptyMessage(UPDATA_UI);
            mHandler.sendEmptyMessage(MUSIC_STOP);
        }
    };

    /**
     * While playing, starts the foreground service and tells myafview to run; otherwise sends the
     * current color with level 0 over BLE, stops the service and tells myafview to stop. Both
     * paths call setAnimation with isnext.
     */
    private void viewStatus() {
        Log.e(" = ==  ", "viewStatus: ");
        if (myMediaPlayer.isPlaying()) {
            setAnimation(rel_img_bg, isnext);

            startMusicService();
            myafview.isStop(false);

        } else {
            // Zeroing the field db first makes setMusicColor send the color with level 0.
            db = 0;
            setMusicColor(Color.argb(255, cred, cgreen, cblue));
            setAnimation(rel_img_bg, isnext);

            stopMusicService();
            myafview.isStop(true);
        }
    }

    /**
     * Builds the service intent once and keeps it on the application object; the service is
     * started only when ForegroundService.serviceIsLive is false, using startForegroundService on
     * Android O and later.
     */
    private void startMusicService() {
        if (myApplication.mForegroundService == null) {
            Intent mForegroundService = new Intent(getActivity(), ForegroundService.class);
            mForegroundService.putExtra("Foreground", "This is a foreground service.");
            myApplication.mForegroundService = mForegroundService;
        }
        if (!ForegroundService.serviceIsLive) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    getActivity().startForegroundService(myApplication.mForegroundService);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    getActivity().startService(myApplication.mForegroundService);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clearing the cached intent makes the next startMusicService build a new one.
     */
    private void stopMusicService() {
        if (myApplication.mForegroundService != null) {
            getActivity().stopService(myApplication.mForegroundService);
            myApplication.mForegroundService = null;
        }
    }

    /**
     * Refreshes highlight, animation state, seek bar range, total time, name and artist from the
     * player and playingId.
     */
    public void updataUI() {
        if (myMediaPlayer == null) return;
        // Returns without any update when the reported duration reaches this bound.
        if (myMediaPlayer.getDuration() >= 1961778602) return;
        mMusicInfoAdapter.setItem(playingId);
        viewStatus();
        seekbar_play.setMax(myMediaPlayer.getDuration());
        // Removing before posting keeps a single 100 ms progress chain no matter how often this
        // runs.
        mHandler.removeCallbacks(progressBarRunnable);
        mHandler.postDelayed(progressBarRunnable, 100);
        if (mMusicInfoAdapter != null)
            mMusicInfoAdapter.notifyDataSetChanged();

        long allsec = myMediaPlayer.getDuration() / 1000;
        String timeText = String.format(mTimerFormat, allsec / 60, allsec % 60);
        tv_alltime.setText(timeText + "");
        // Resets an unset index to 0 before the size check, so with an empty list playingId still
        // becomes 0.
        if (playingId == -1) playingId = 0;
        if (musicInfos.size() == 0) return;
        String musicName = musicInfos.get(playingId).getSongName();
        if (!TextUtils.isEmpty(musicName)) tv_name.setText(musicName);
        if (!TextUtils.isEmpty(musicInfos.get(playingId).getArtist())) tv_author.setText(musicInfos.get(playingId)
                .getArtist());
    }

    /**
     * Reposts itself every 100 ms, updating the bar, elapsed time and play/pause icon, until
     * onDestroy removes it.
     */
    private Runnable progressBarRunnable = new Runnable() {

        @Override
        public void run() {
            seekbar_play.setProgress(myMediaPlayer.getCurrentPosition());
            // 65432 ms gives 65 s, shown as "01:05".
            long allsec = myMediaPlayer.getCurrentPosition() / 1000;//Millisecond=毫秒化成秒。
            String timeText = String.format(mTimerFormat, allsec / 60, allsec % 60);
            tv_playtime.setText(timeText + "");


            if (myMediaPlayer.isPlaying()) {
                img_play.setImageResource(R.mipmap.pause_icn);
            } else {
                img_play.setImageResource(R.mipmap.music_play);
            }

            if (myMediaPlayer != null && !myMediaPlayer.isPlaying()) {
            }


            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Creates an Equalizer with priority 0 on the player's session and sets every band to −15
     * millibels.
     */
    private void setupEqualizeFxAndUi() {

        mEqualizer = new Equalizer(0, myMediaPlayer.getAudioSessionId());
        mEqualizer.setEnabled(true);
        final short mNumberOfBands = mEqualizer.getNumberOfBands();
        final short mMinimumDb = mEqualizer.getBandLevelRange()[0];
        final short mMaximumDb = mEqualizer.getBandLevelRange()[1];
        for (short i = 0; i < mNumberOfBands; i++) {
            mEqualizer.getCenterFreq(i);//获取指定频带的中心频率
            mEqualizer.setBandLevel(i, (short) (-15));
        }
    }

    public void setVisualizerEnabled(boolean enabled) {
    }

    /**
     * Each waveform capture reads peak and RMS levels and turns them into a color and strength,
     * skipping captures while the player is absent or not playing.
     */
    public Visualizer.OnDataCaptureListener myOnDataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            if (myMediaPlayer == null)
                return;

            try {
                // isPlaying can throw if the player is in a bad state; the capture is then
                // skipped.
                if (!myMediaPlayer.isPlaying()) return;
            } catch (Exception e) {
                return;
            }

            // This local db shadows the field db sent with the color.
            float db = 0;
            if (mMeasurementPeakRms != null && visualizer != null) {
                visualizer.getMeasurementPeakRms(mMeasurementPeakRms);

                if (mMeasurementPeakRms.mRms == -9600) {
                    if (!flay) {//第一次播放，获取的值是静默值
                        if (num > 4) {
                            setVisualizerEnabled(true);
                        }
                    }
                    // num counts silent captures, read only before the first non-silent one.
                    num += 1;
                    return;
                }
                // After the first non-silent capture, silent readings no longer check num.
                flay = true;
                if (mMeasurementPeakRms.mRms < -9000) return;
                // Each pass overwrites db, so it ends as the hypot of the last byte pair; bytes
                // ending in 3 and 4 give 5.
                for (int a = 0; a < bytes.length; a += 2) {
                    db = (float) Math.hypot(bytes[a], bytes[a + 1]);
                }
                // deta is the RMS change since the previous capture; with RMS −2000 and oldRms
                // −2400, deta is 400, so setcolor gets val −1400 and jaidian 1000.
                int deta = mMeasurementPeakRms.mRms - oldRms;
                initStrength(db);
                setcolor((int) (mMeasurementPeakRms.mRms + deta * 1.5), (mMeasurementPeakRms.mRms - oldRms) * 2.5);
                // Only the color fields are set here; the BLE send happens on mHandler.
                mHandler.sendEmptyMessage(Light_COLOR_CHANGE);
                oldRms = mMeasurementPeakRms.mRms;

            }
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] fft,
                                     int samplingRate) {

        }
    };

    /**
     * Set true on the first capture whose RMS differs from the silent value.
     */
    private boolean flay = false;

    /**
     * Count of silent captures seen before the first non-silent one.
     */
    private int num = 0;

    /**
     * Top of the base color range used by getcolorchang and the reference point in initStrength.
     */
    public static final int MAXCOLOR = 200;

    /**
     * Output color, written by setcolor and read when getcolorchang and viewStatus send it;
     * static, so every instance shares them.
     */
    public static int cred = 150;
    public static int cgreen = 50;
    public static int cblue;
    public static int calpha;

    /**
     * Adds change to color and clamps to 5..255; 150 + 932 gives 255, and 0 + 0 gives 5.
     */
    private int addcolor(int color, int change) {
        int newcolor = color + change;
        if (newcolor > 255) newcolor = 255;
        if (newcolor < 5) newcolor = 5;
        return newcolor;
    }

    /**
     * Picks a band for val, scales the base red/green/blue by a band factor v, adds a jaidian
     * boost, then adds the base again through addcolor and clamps. With val −1400, jaidian 1000
     * and base (150, 50, 0): v = 86/255, jd = 1000·1.5/255 ≈ 5.88, red gives 50 + 882 →
     * addcolor(150, 932) = 255, green 16 + 294 → 255, blue 0 → 5. Values at or below −8000 leave
     * all four at 0.
     */
    private synchronized void setcolor(int val, double jaidian) {
        cred = 0;
        cgreen = 0;
        cblue = 0;
        calpha = 0;
        if (val > -8000 && val <= -3000) {
            // Casting to int before dividing by 255 drops the fraction of the band factor; val
            // −5000 gives (int)(2000 · 0.05) = 100, so v = 100/255.
            double v = (int) (((Math.abs(val) - 3000) * 0.05)) / 255.0;
            cred = (int) (red * v);
            cgreen = (int) (green * v);
            cblue = (int) (blue * v);
            double jd = (double) jaidian / 255.0;
            cred = addcolor(red, cred + (int) (red * jd));
            cgreen = addcolor(green, cgreen + (int) (green * jd));
            cblue = addcolor(blue, cblue + (int) (blue * jd));
        }

        if (val > -3000 && val <= -2000) {
            double v = (int) (((Math.abs(val) - 1500) * 0.0667) + 100) / 255.0;
            cred = (int) (red * v);
            cgreen = (int) (green * v);
            cblue = (int) (blue * v);
            double jd = (double) jaidian * 1.25 / 255.0;
            cred = addcolor(red, cred + (int) (red * jd));
            cgreen = addcolor(green, cgreen + (int) (green * jd));
            cblue = addcolor(blue, cblue + (int) (blue * jd));
        }

        if (val > -2000 && val <= -1500) {
            double v = (int) (((Math.abs(val) - 1500) * 0.0667) + 100) / 255.0;
            cred = (int) (red * v);
            cgreen = (int) (green * v);
            cblue = (int) (blue * v);
            double jd = (double) jaidian / 255.0;
            cred = addcolor(red, cred + (int) (red * jd));
            cgreen = addcolor(green, cgreen + (int) (green * jd));
            cblue = addcolor(blue, cblue + (int) (blue * jd));
        }

        if (val > -1500 && val <= -880) {
            double v = (int) (((Math.abs(val) - 880) * 0.07) + 50) / 255.0;
            cred = (int) (red * v);
            cgreen = (int) (green * v);
            cblue = (int) (blue * v);
            double jd = (double) jaidian * 1.5 / 255.0;
            cred = addcolor(red, cred + (int) (red * jd));
            cgreen = addcolor(green, cgreen + (int) (green * jd));
            cblue = addcolor(blue, cblue + (int) (blue * jd));
        }

        if (val > -880 && val <= -800) {
            double v = (int) (((Math.abs(val) - 800) * 0.9325) + 120) / 255.0;
            cred = (int) (red * v);
            cgreen = (int) (green * v);
            cblue = (int) (blue * v);
            double jd = (double) jaidian * 1.5 / 255.0;
            cred = addcolor(red + 2, cred + (int) (red * jd));
            cgreen = addcolor(green + 2, cgreen + (int) (green * jd));
            cblue = addcolor(blue + 2, cblue + (int) (blue * jd));
        }

        if (val > -800 && val <= -700) {
            double v = (int) (((Math.abs(val) - 700) * 1.5) + 100) / 255.0;
            cred = (int) (red * v);
            cgreen = (int) (green * v);
            cblue = (int) (blue * v);
            double jd = (double) jaidian * 1.5 / 255.0;
            cred = addcolor(red + 5, cred + (int) (red * jd));
            cgreen = addcolor(green + 5, cgreen + (int) (green * jd));
            cblue = addcolor(blue + 5, cblue + (int) (blue * jd));
        }
        // Above −700 a fixed factor of 1.53 is used, and addcolor gets the base plus 10.
        if (val > -700) {
            cred = (int) (red * 1.53);
            cgreen = (int) (green * 1.53);
            cblue = (int) (blue * 1.53);
            double jd = (double) jaidian / 255.0;
            cred = addcolor(red + 10, cred + (int) (red * jd));
            cgreen = addcolor(green + 10, cgreen + (int) (green * jd));
            cblue = addcolor(blue + 10, cblue + (int) (blue * jd));
        }

    }

    /**
     * Base hue that setcolor scales and getcolorchang steps; red starts at 150 with MAXCOLOR 200.
     */
    public static int red = MAXCOLOR - 50;
    public static int green = 50;
    public static int blue = 0;

    /**
     * Amount the base channel moves per getcolorchang call.
     */
    public static int changenum = 5;
    private int colorStep = 0;

    /**
     * RMS of the previous capture, starting at −9000, used to compute deta.
     */
    public int oldRms = -9000;
    /**
     * Level sent with each color by setMusicColor.
     */
    public int db = 0;

    /**
     * Sends the current output color, then moves one base channel by changenum. The branch comes
     * from a fresh random colorStep in 0..5 on each call, so the colorStep values assigned inside
     * the branches are replaced next time. With colorStep 0, red becomes 200, blue 0 and green
     * rises by 5, capped at 200.
     */
    private void getcolorchang() {
        colorStep = (int) Math.floor(Math.random() * 6);
        colorStep = colorStep < 0 ? 0 : colorStep;
        colorStep = colorStep > 5 ? 5 : colorStep;

        // Random level 1..20, since floor of random·20 is 0..19.
        db = (int) Math.floor(Math.random() * 20) + 1;
        db = db > 20 ? 20 : db;

        setMusicColor(Color.argb(0xff, cred, cgreen, cblue));

        if (colorStep == 0) {
            red = 200;
            blue = 0;
            green += changenum;
            if (green >= 200) {
                green = 200;
                colorStep = 1;
            }
        } else if (colorStep == 1) {
            green = 200;
            red -= changenum;
            blue = 0;
            if (red <= 0) {
                red = 0;
                colorStep = 2;
            }
        } else if (colorStep == 2) {
            red = 0;
            green = 200;
            blue += changenum;
            if (blue >= 200) {
                blue = 200;
                colorStep = 3;
            }
        } else if (colorStep == 3) {
            red = 0;
            blue = 200;
            green -= changenum;
            if (green <= 0) {
                green = 0;
                colorStep = 4;
            }
        } else if (colorStep == 4) {
            green = 0;
            blue = 200;
            red += changenum;

            if (red >= 200) {
                red = 200;
                colorStep = 5;
            }
        } else if (colorStep == 5) {
            green = 0;
            red = 200;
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
     * Builds a packet with color, level db and 100 through BleOperateTool.music and sends it.
     */
    private void setMusicColor(int color) {
        BleOperateTool.getInstance().sendDatas(BleOperateTool.getInstance()
                .music(color, db, 100));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial shows the missing-permission dialog; a grant runs reInit to load the tracks.
        if (requestCode == PERMISSIONSCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog(getString(R.string.need_permission1));
            } else {
                reInit();
            }
        }
    }

    /**
     * Clears the application's handler only if it is still this fragment's, so a handler
     * registered by another instance is kept; the player is released last, after the effects bound
     * to its session.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMusicService();
        if (myApplication != null && myApplication.musicHandler == musicHandler) {
            myApplication.musicHandler = null;
        }
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        if (mEqualizer != null) {
            mEqualizer.release();
        }
        if (progressBarRunnable != null && mHandler != null)
            mHandler.removeCallbacks(progressBarRunnable);
        if (myMediaPlayer != null)
            myMediaPlayer.release();
    }

    /**
     * Looks up the album art path for an album id and decodes it into a Bitmap when a path is
     * found.
     */
    private void getImage(String id) {
        Log.e(" = = = ", "1getImage: " + id);
        String path = getAlbumArt(id);
        Log.e(" = = = ", "getImage: " + path);
        if (path != null) {
            Bitmap bm = BitmapFactory.decodeFile(path);


            new BitmapDrawable(bm);
        }
    }

    /**
     * Queries the album row for its ALBUM_ART column and returns the first value, or null when the
     * query yields no rows or columns.
     */
    private String getAlbumArt(String id) {
        String art = null;
        String[] projection = new String[]{
                MediaStore.Audio.Albums.ALBUM_ART
        };
        ContentResolver res = getActivity().getContentResolver();
        Cursor cur = res.query(Uri.parse("content://media/external/audio/albums/" + id), projection, null, null, null);
        if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
            cur.moveToNext();
            art = cur.getString(0);
        }
        cur.close();
        Log.e(" = = = ", "getAlbumArt: " + art);
        return art;
    }

    /**
     * Holder for one list row's three TextViews, filled in getView.
     */
    public class Item {
        public TextView list_music_name;
        public TextView list_music_artist;
        public TextView list_play_time;

    }

    /**
     * Shows each MusicInfo as name, artist and mm:ss duration, with a gray background on the row
     * whose tag is true.
     */
    public class MusicInfoAdapter extends BaseAdapter {
        Context context;
        List<MusicInfo> mMusicInfos;
        LayoutInflater inflater;

        public MusicInfoAdapter(Context context, List<MusicInfo> mMusicInfos) {
            super();
            this.context = context;
            this.mMusicInfos = mMusicInfos;
            inflater = LayoutInflater.from(context);

        }

        public void setData(List<MusicInfo> mMusicInfos) {
            this.mMusicInfos = mMusicInfos;
            notifyDataSetChanged();
        }

        /**
         * Sets the tag on row i only and clears it on every other row; an index outside the list,
         * such as −1, clears them all.
         */
        public void setItem(int i) {
            if (mMusicInfos != null && mMusicInfos.size() > 0) {
                for (int j = 0; j < mMusicInfos.size(); j++) {
                    if (i == j)
                        mMusicInfos.get(j).setTag(true);
                    else
                        mMusicInfos.get(j).setTag(false);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mMusicInfos.size();
        }

        @Override
        public Object getItem(int id) {
            return mMusicInfos.get(id);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int id, View convertView, ViewGroup parent) {
            // Reuses a recycled row view if given, but looks up the TextViews again on every call.
            final MusicInfo myListItem = mMusicInfos.get(id);
            final Item myItem;

            ViewGroup item_view = null;
            if (convertView != null) {
                item_view = (ViewGroup) convertView;

            } else {
                item_view = (ViewGroup) inflater.inflate(R.layout.play_item, null);
            }
            myItem = new Item();
            myItem.list_music_name = (TextView) item_view.findViewById(R.id.muics_name);
            myItem.list_music_artist = (TextView) item_view.findViewById(R.id.music_artists);
            myItem.list_play_time = (TextView) item_view.findViewById(R.id.music_total_time);

            // 歌名
            myItem.list_music_name.setText(myListItem.getSongName() + "");
            myItem.list_music_artist.setText(myListItem.getArtist() + "");
            // Duration in ms formatted as mm:ss; 240500 ms gives "04:00".
            long allsec = myListItem.getPlayTime() / 1000;
            String timeText = String.format(mTimerFormat, allsec / 60, allsec % 60);
            myItem.list_play_time.setText(timeText + "");

            if (myListItem.getTag())
                item_view.setBackgroundColor(context.getResources().getColor(R.color.gray_translucent));
            else
                item_view.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            if (playingId == -1 && id == 0) {

            } else if (playingId == id) {

            }
            return item_view;
        }
    }

    /**
     * A click on a new row plays it; a click on the playing row toggles pause or resume and
     * refreshes through viewStatus.
     */
    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // isnext is true only when the click changes track, which picks the setAnimation
            // direction.
            if (playingId == position) {
                isnext = false;
            } else {
                isnext = true;
            }

            // First selection ever: playingId is set before playMusic, which reads it.
            if (playingId == -1) {
                playingId = position;
                playMusic();
                setVisualizerEnabled(true);
                mMusicInfoAdapter.setItem(playingId);
            } else {
                if (playingId == position) {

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
                // Both branches leave playingId equal to the clicked row.
                playingId = position;
            }

        }
    };

}
