/*
 * Lists the device's music tracks, plays them with a MediaPlayer, and turns the playing audio's
 * loudness into light colors sent through BleOperateTool. reInit loads the track list and attaches
 * a Visualizer and an Equalizer to the player's audio session. Taps on the controls or list rows
 * set playingId and call playMusic, which starts playback after 100 ms and posts UPDATA_UI so
 * updataUI can refresh the views, start progress polling and, through viewStatus, start
 * ForeService or send the current color. Each waveform capture becomes color components in
 * setcolor and a Light_COLOR_CHANGE message; mHandler then sends the color and moves the base
 * color. When a track ends, UPDATA_UI and then MUSIC_STOP are posted, and MUSIC_STOP picks the
 * next track by musicMod.
 */
package com.qh.light.ui.fragment.istar10;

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

public class Star10MusicBleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code that onRequestPermissionsResult matches before retrying reInit once read access
     * is granted.
     */
    public static final int PERMISSIONSCODE = 1016;
    /**
     * Message codes for both handlers. On mHandler, UPDATA_UI runs updataUI, MUSIC_STOP picks the
     * next track and Light_COLOR_CHANGE sends a color. On musicHandler, MUSIC_STOP and
     * Light_COLOR_CHANGE pause playback instead.
     */
    public static final int UPDATA_UI = 1;// 更新UI
    public static final int MUSIC_STOP = 2;// 播放完毕
    public static final int Light_COLOR_CHANGE = 3;// 更新灯光color

    /**
     * Paths ending in any of these extensions are skipped by isFind.
     */
    private static final String MUSIC_NAME =
            "\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$";
    private static final float VISUALIZER_HEIGHT_DIP = 100f;
    /**
     * Upper bound for the base color channels stepped by getcolorchang, and the reference value in
     * initStrength.
     */
    public static final int MAXCOLOR = 200;
    /**
     * Minutes and seconds with two digits each; for example 185000 ms gives 185 s, shown as
     * "03:05".
     */
    private String mTimerFormat = "%02d:%02d";
    /**----------- UI ------------*/
    private TextView tv_name, tv_author;
    private ImageView img_last, img_play, img_next, img_mod, img_hop;
    private ListView list_music;
    private RelativeLayout rel_img_bg;
    private MusicInfoAdapter mMusicInfoAdapter;
    /**
     * The adapter is given this same list object, so loadMusicInfo can clear and refill it and
     * then only needs notifyDataSetChanged.
     */
    public ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
    private SeekBar seekbar_play;
    private Equalizer mEqualizer;
    private TextView tv_playtime, tv_alltime;

    /**
     * Created once, in the first reInit that gets past the constructor; later calls skip creation
     * while the field is non-null.
     */
    private Visualizer mVisualizer;//频谱控件

    /**
     * Output components written by setcolor and read when the color is sent. calpha is only ever
     * reset to 0.
     */
    public static int cblue, calpha;
    /**
     * Base color that getcolorchang steps by changenum and that setcolor scales by loudness. It
     * starts at red 150, green 50, blue 0.
     */
    public static int red = 150, green = 50;
    public static int blue = 0;
    public static int changenum = 5; //变化的步长

    /**
     * Output red and green channels, rebuilt from 0 on every setcolor call.
     */
    public static int cgreen = 50, cred = 150;
    /**
     * One measurement object reused by every capture; getMeasurementPeakRms overwrites its fields
     * each time.
     */
    public Visualizer.MeasurementPeakRms mMeasurementPeakRms = new Visualizer.MeasurementPeakRms();
    Intent intent;
    private MyAFView myafview;
    /**
     * -1 means no track has been chosen yet. Otherwise it indexes musicInfos, and loadMusicInfo
     * sets it back to -1 when it falls outside a reloaded list.
     */
    private int playingId = -1;//歌单--正在播放的条目
    /**
     * Passed to setAnimation. It is true for next, previous and a tap on a different row, and
     * false for play or pause of the current track.
     */
    private boolean isnext = false;//歌单--是否是有下一首 是否是点击item
    /**
     * 0 cycles through the list, 1 picks at random, 2 repeats one track. img_mod steps through
     * these three values.
     */
    public int musicMod = 0;
    /**------------données------------*/
    public MediaPlayer myMediaPlayer;
    /**
     * RMS of the previous accepted capture. The capture listener uses it to compute the change
     * between samples.
     */
    public int oldRms = -9000;

    /**
     * init has to run before setListener, because the listeners are attached to views that init
     * looks up. The handler is then published on MyApplication so code outside the fragment can
     * post to musicHandler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
     * Builds the fragment with an empty argument Bundle.
     */
    public static Star10MusicBleFragment newInstance(int mode) {
        Star10MusicBleFragment fragment = new Star10MusicBleFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the reload when hidden becomes true. Without read permission it asks for it instead,
     * and the answer comes back through onRequestPermissionsResult.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            boolean result = checkPermissions(READ_EXTERNAL_Permissions);
            if (result) {
                reInit();
            } else {
                setPermissions(READ_EXTERNAL_Permissions, PERMISSIONSCODE);
            }
        }
    }

    /**
     * The Visualizer and Equalizer both use myMediaPlayer's audio session id, so init must already
     * have created the player. If the Visualizer constructor throws, the field stays null and the
     * next reInit tries again. If a later step throws, the object is kept and is not rebuilt.
     */
    public void reInit() {
        loadMusicInfo();

        if (mVisualizer == null) {
            try {
                // 这是控制频谱的化控制对象，参数1是系统声音对话，通过源码分析得知:在MediaPlayer初始化之后才能获得
                mVisualizer = new Visualizer(myMediaPlayer.getAudioSessionId());
                // Peak and RMS measurement is switched on here so the capture listener can read
                // mRms. The capture size is 512 bytes, and the listener is registered for waveform
                // data only (the FFT flag is false) at half the maximum capture rate.
                mVisualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                mVisualizer.setCaptureSize(512);
                // 具体见下面部分
                mVisualizer.setDataCaptureListener(myOnDataCaptureListener, Visualizer.getMaxCaptureRate() / 2, true, false);
                // 设置均衡器
                setupEqualizeFxAndUi();
                // Capture starts only after the listener and the equalizer are in place.
                mVisualizer.setEnabled(true);
            } catch (Exception e) {
                Log.e("", "Visualizer Exception: " + e);
            }
        }

        // The total time shows the first track's duration; for example 245000 ms gives 4 min 5 s,
        // "04:05". The name and artist come from the playing track, or from track 0 when playingId
        // is -1.
        if (musicInfos.size() > 0) {
            long min = musicInfos.get(0).getPlayTime() / 1000 / 60;
            long second = musicInfos.get(0).getPlayTime() / 1000 % 60;
            String time = String.format(mTimerFormat, min, second);
            tv_alltime.setText(time + "");
            // loadMusicInfo has already reset an out-of-range playingId to -1, so id is a valid
            // index here.
            int id = playingId >= 0 ? playingId : 0;
            if (!TextUtils.isEmpty(musicInfos.get(id).getSongName())) {
                tv_name.setText(musicInfos.get(id).getSongName());
            }
            if (!TextUtils.isEmpty(musicInfos.get(id).getArtist())) {
                tv_author.setText(musicInfos.get(id).getArtist());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void init(View view) {
        // All view lookups go into fields that the click, list, seek and handler code read later.
        img_mod = (ImageView) view.findViewById(R.id.img_mod);
        img_hop = (ImageView) view.findViewById(R.id.img_hop);
        img_last = (ImageView) view.findViewById(R.id.img_last);
        img_play = (ImageView) view.findViewById(R.id.img_play);
        img_next = (ImageView) view.findViewById(R.id.img_next);
        tv_playtime = (TextView) view.findViewById(R.id.tv_playtime);
        tv_alltime = (TextView) view.findViewById(R.id.tv_alltime);
        list_music = (ListView) view.findViewById(R.id.list_music);
        seekbar_play = (SeekBar) view.findViewById(R.id.seekbar_play);
        myafview = view.findViewById(R.id.myafview);

        img_mod.setOnClickListener(this);
        img_play.setOnClickListener(this);
        img_last.setOnClickListener(this);
        img_next.setOnClickListener(this);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_author = (TextView) view.findViewById(R.id.tv_author);
        rel_img_bg = (RelativeLayout) view.findViewById(R.id.rel_img_bg);

        mMusicInfoAdapter = new MusicInfoAdapter(getActivity(), musicInfos);
        list_music.setAdapter(mMusicInfoAdapter);

        // The player is created once per view creation. reInit attaches the Visualizer and
        // Equalizer to its audio session, and onDestroy releases it.
        myMediaPlayer = new MediaPlayer();
        myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The icon matches musicMod's starting value of 0, the list cycle.
        switch (musicMod) {
            case 0:
                img_mod.setImageResource(R.mipmap.music_playcycle);//列表 music_playcycle playlist/
                break;
            case 1:
                img_mod.setImageResource(R.mipmap.music_playrandom);//随机
                break;
            case 2:
                img_mod.setImageResource(R.mipmap.music_playsingle);//单曲 music_playsingle
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // The seek position is applied only while music is playing. Drags made while paused are
        // overwritten by progressBarRunnable within 100 ms.
        list_music.setOnItemClickListener(myOnItemClickListener);
        seekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar paramSeekBar) {// 离开拖动进度条时
                // 如果现在有音乐
                if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
                    // The bar's progress is in milliseconds, because updataUI sets its maximum to
                    // the track duration, so it can go straight to seekTo.
                    myMediaPlayer.pause();
                    myMediaPlayer.seekTo(paramSeekBar.getProgress());
                    myMediaPlayer.start();

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar paramSeekBar) {//开始拖动进度条时
            }

            @Override
            public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
                                          boolean paramBoolean) {
            }

        });
    }

    /**
     * 单击响应 {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // Play/pause, mode, previous and next all return early on an empty list, so the index code
        // below always has at least one track.
        switch (view.getId()) {
            // 播放/暂停
            case R.id.img_play:
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = false;
                // 如果播放歌单播放的id为-1，则歌单id=0，开始播放
                if (playingId == -1) {
                    // The first press starts track 0. Later presses toggle pause and resume on the
                    // loaded track.
                    playingId = 0;
                    playMusic();
                } else {
                    // 如果正在播放,则暂停,否则播放音乐
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                    } else {
                        myMediaPlayer.start();
                        setVisualizerEnabled(true);
                    }
                    // viewStatus either starts the service and the animation, or sends the current
                    // color with db set to 0.
                    viewStatus();
                }
                break;
            // 列表模式/随机播放/单曲
            case R.id.img_mod:
                // Steps 0, 1, 2 and wraps back to 0, and the icon follows.
                musicMod++;
                if (musicMod >= 3) {
                    musicMod = 0;
                }
                switch (musicMod) {
                    case 0:
                        img_mod.setImageResource(R.mipmap.music_playcycle);//列表 music_playcycle playlist/
                        break;
                    case 1:
                        img_mod.setImageResource(R.mipmap.music_playrandom);//随机
                        break;
                    case 2:
                        img_mod.setImageResource(R.mipmap.music_playsingle);//单曲
                        break;
                    default:
                        break;
                }
                break;
            // 上一首
            case R.id.img_last:
                if (musicInfos != null && musicInfos.size() != 0) {
                    // Previous works like next, but setMusicMod moves backwards in list mode.
                    isnext = true;
                    setMusicMod(false);
                }
                break;
            // 下一首
            case R.id.img_next:
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = true;
                setMusicMod(true);
                break;
            default:
                break;
        }
    }

    /**
     * 列表模式/随机播放/单曲
     *
     * @param isNext
     */
    private void setMusicMod(boolean isNext) {
        // Mode 0 steps and wraps: with 5 tracks, next from 4 goes to 0 and previous from 0 goes to
        // 4. Mode 1 draws a random index other than the current one when there is more than one
        // track. Mode 2 keeps playingId, so the same track restarts. Every mode then plays,
        // scrolls to the row and highlights it.
        if (playingId == -1) {
            playingId = 0;
        }
        switch (musicMod) {
            case 0:
                if (isNext) {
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
                int tag = random.nextInt(musicInfos.size());
                // With one track the loop never runs and index 0 is replayed. With more tracks it
                // draws again until the index differs.
                while (playingId == tag && musicInfos.size() > 1) {
                    tag = random.nextInt(musicInfos.size());
                }
                playingId = tag;
                break;
            default:
                break;
        }
        playMusic();
        list_music.smoothScrollToPosition(playingId);
        mMusicInfoAdapter.setItem(playingId);
    }

    /**
     * Queries external-storage audio marked IS_MUSIC=1, sorted case-insensitively by artist, then
     * album, then title. Only tracks at least 60000 ms long whose path passes isFind are kept.
     * When the query returns a null cursor, the method returns with the list already cleared.
     */
    public void loadMusicInfo() {
        musicInfos.clear();
        String audioColumns[] = new String[]{
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
        };

        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                audioColumns,
                MediaStore.Audio.Media.IS_MUSIC + "=1",
                null,
                "LOWER(" + MediaStore.Audio.Media.ARTIST + ") ASC, "
                        + "LOWER(" + MediaStore.Audio.Media.ALBUM + ") ASC, "
                        + "LOWER(" + MediaStore.Audio.Media.TITLE + ") ASC");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                int song_nameid = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int albumid = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistid = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int timeid = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int iconid = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                int artist = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ARTIST);
                int display_name = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int data = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                do {
                    MusicInfo song = new MusicInfo();
                    song.setSongName(cursor.getString(song_nameid));

                    song.setArtist(cursor.getString(artistid));
                    song.setAlbum(cursor.getString(albumid));
                    // The display name is always set to "unknown" and is not read from the cursor.
                    song.setDisplay_name("unknown");

                    // DATA holds a file path, which playMusic later opens directly with
                    // FileInputStream.
                    song.setAudioPath(Uri.parse(cursor.getString(data))
                            .toString());
                    song.setPlayTime(cursor.getLong(timeid));
                    song.setalbumId(cursor.getString(iconid));
                    // A 45 s clip (45000 ms) is left out; a 3 min track (180000 ms) is kept unless
                    // its extension matches MUSIC_NAME.
                    if (cursor.getLong(timeid) >= 60000) {
                        if (!isFind(song.getAudioPath())) {
                            musicInfos.add(song);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        // Marks exactly one row: the playing track if playingId is still in range, otherwise the
        // first one.
        if (musicInfos != null && musicInfos.size() > 0) {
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
     * Compiled once per fragment instance and reused for every path checked.
     */
    Pattern patternx = Pattern.compile(MUSIC_NAME);

    //过滤不需要的文件
    private boolean isFind(String path) {
        // True means the path is excluded. The pattern is anchored with $, so "/music/a.wav"
        // matches and "/music/a.wav.mp3" does not.
        Matcher matcher = patternx.matcher(path);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For example a magnitude of 40 gives (200 - 40) / 10 + 2 = 18, and 0 gives 22. Values above
     * 200 lower the result toward zero and below.
     */
    private void initStrength(float data) {
        // 最大值200
        myafview.setStrength(((int) ((MAXCOLOR - data) / 10)) + 2);
    }

    /**
     * Attaches an Equalizer with priority 0 to the player's session and sets every band to -15.
     * Equalizer band levels are in millibels.
     */
    private void setupEqualizeFxAndUi() {
        mEqualizer = new Equalizer(0, myMediaPlayer.getAudioSessionId());
        mEqualizer.setEnabled(true);
        short bands = mEqualizer.getNumberOfBands();//获得均衡控制器支持调节的频段数量
        final short minEQLevel = mEqualizer.getBandLevelRange()[0];   //第一个下标为最低的限度范围
        final short maxEQLevel = mEqualizer.getBandLevelRange()[1];   //第二个下标为最高的限度范围

        for (short i = 0; i < bands; i++) {
            final short band = i;
            mEqualizer.getCenterFreq(band);
            mEqualizer.setBandLevel(band, (short) (-15));
        }
    }

    /**
     * 播放歌单
     */
    public void playMusic() {
        // playingId must index musicInfos; an out-of-range index throws from get, and none of the
        // catch clauses below handle that. prepare() is synchronous, and the start plus the
        // UPDATA_UI message run 100 ms later on mHandler, so updataUI sees the player already
        // started.
        if (myMediaPlayer == null) {
            Log.e("", "myMediaPlayer == null");
            return;
        }
        // reset() returns the player to its idle state so a new data source can be set, even while
        // another track is playing.
        myMediaPlayer.reset();
        try {
            FileInputStream fis = new FileInputStream(musicInfos.get(playingId).getAudioPath());
            try {
                FileDescriptor fd = fis.getFD();
                FileChannel channel = fis.getChannel();
                // The file descriptor is passed together with its full length from the channel, so
                // the whole file is played from offset 0.
                myMediaPlayer.setDataSource(fd, 0, channel.size());
                myMediaPlayer.prepare();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myMediaPlayer.start();
                        mHandler.sendEmptyMessage(UPDATA_UI);//更新ui
                    }
                }, 100);
                // Completion posts UPDATA_UI and MUSIC_STOP, and that is how the next track is
                // chosen when one ends.
                myMediaPlayer.setOnCompletionListener(myOnCompletionListener);
            } finally {
                fis.close();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Opens and prepares the same file a second time after reset(), posting a UI update
            // once it starts. A failure in this attempt is printed, and the player stays unstarted.
            e.printStackTrace();
            try {
                myMediaPlayer.reset();
                FileInputStream fis = new FileInputStream(musicInfos.get(playingId).getAudioPath());
                FileDescriptor fd = fis.getFD(); // 获取音频文件的文件描述
                FileChannel channel = fis.getChannel(); // 从文件中获取字节
                myMediaPlayer.setDataSource(fd, 0, channel.size());
                myMediaPlayer.prepare();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myMediaPlayer.start();
                        mHandler.sendEmptyMessage(UPDATA_UI);//更新ui
                    }
                }, 100);
                fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 动画效果实现  及前后台服务的启停
     */
    private void viewStatus() {
        // While playing, it animates, starts ForeService and runs the spectrum view. While paused,
        // db becomes 0 and the current color is sent once through setMusicColor, and the view is
        // stopped.
        Log.e(" = ==  ", "viewStatus: ");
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

    /**
     * 前后台服务的启停 -- 确保后台常驻
     */
    private void startMusicService() {
        // Each call builds a new Intent and binds again with BIND_AUTO_CREATE. From API 26 on,
        // startForegroundService is required in place of startService.
        if (intent != null) {
            intent = null;
        }
        intent = new Intent().setClass(getActivity(), ForeService.class);
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    /**
     * Both callbacks are empty. The object is needed as the handle that stopMusicService passes to
     * unbindService.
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
     * 前后台服务的启停 -- 确保后台常驻
     */
    private void stopMusicService() {
        // unbindService throws when conn is not bound, and that exception is caught and ignored.
        // stopService is called only if startMusicService has created an intent.
        try {
            getActivity().unbindService(conn);
        } catch (Exception e) {
        }
        if (intent != null) {
            getActivity().stopService(intent);
        }
    }

    /**
     * ui更新  frameAnimation
     * 播放器当前播放时间在seekbar上显示，同步刷新
     */
    public void updataUI() {
        // Returns early when the reported duration reaches the guard value. Otherwise it
        // highlights the playing row, updates the animation and service state, resets the seek bar
        // range, restarts polling and shows the total time and track labels.
        if (myMediaPlayer == null) {
            return;
        }
        if (myMediaPlayer.getDuration() >= 1961778602) {
            return;
        }
        mMusicInfoAdapter.setItem(playingId);
        //动画效果实现  及前后台服务的启停
        viewStatus();

        seekbar_play.setMax(myMediaPlayer.getDuration());
        //更新进度条数据
        mHandler.removeCallbacks(progressBarRunnable);
        mHandler.postDelayed(progressBarRunnable, 100);
        if (mMusicInfoAdapter != null) {
            mMusicInfoAdapter.notifyDataSetChanged();
        }
        long min1 = myMediaPlayer.getDuration() / 1000 / 60;
        long second1 = myMediaPlayer.getDuration() / 1000 % 60;
        String allTime = String.format(mTimerFormat, min1, second1);
        tv_alltime.setText(allTime + "");
        // The index is set to 0 before the labels read from the list, and an empty list returns
        // before any get.
        if (playingId == -1) {
            playingId = 0;
        }
        if (musicInfos.size() == 0) {
            return;
        }
        String name = musicInfos.get(playingId).getSongName();
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        }
        if (!TextUtils.isEmpty(musicInfos.get(playingId).getArtist())) {
            tv_author.setText(musicInfos.get(playingId).getArtist());
        }
    }

    /**
     * Runs for each waveform capture. It maps the current RMS and its change since the last
     * capture to a color through setcolor, then posts Light_COLOR_CHANGE so mHandler sends it.
     */
    public Visualizer.OnDataCaptureListener myOnDataCaptureListener = new Visualizer.OnDataCaptureListener() {

        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                          int samplingRate) {
            // Captures are ignored when there is no player or it is not playing; an exception from
            // isPlaying is treated the same way.
            if (myMediaPlayer == null) {
                return;
            }
            try {
                if (!myMediaPlayer.isPlaying()) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            if (mMeasurementPeakRms != null && visualizer != null) {
                visualizer.getMeasurementPeakRms(mMeasurementPeakRms);
                // A reading of exactly -9600 is counted in num and skipped. Any other reading sets
                // flay, and readings below -9000 are then also skipped.
                if (mMeasurementPeakRms.mRms == -9600) {
                    num++;
                    return;
                } else {
                    flay = true;
                }
                if (mMeasurementPeakRms.mRms < -9000) {
                    return;
                }
                float dataModel = 0;
                // The loop overwrites dataModel on every pass, so only the last byte pair counts.
                // With 512 bytes that is the magnitude of bytes 510 and 511.
                for (int i = 0; i < bytes.length; i += 2) {
                    dataModel = (float) Math.hypot(bytes[i], bytes[i + 1]);
                }

                // For example rms -2500 after -2700 gives deta 200, so setcolor gets rms -2500 +
                // 300 = -2200 and data 500.
                int deta = mMeasurementPeakRms.mRms - oldRms;
                //获取到的dataModel是正直
                initStrength(dataModel);
                //控制幅度 getMeasurementPeakRms
                setcolor((int) (mMeasurementPeakRms.mRms + deta * 1.5), 2.5 * (mMeasurementPeakRms.mRms - oldRms));
                // The color is computed here but sent later, when mHandler handles this message.
                mHandler.sendEmptyMessage(Light_COLOR_CHANGE);
                // Updated only for accepted readings, so skipped captures do not affect the next
                // difference.
                oldRms = mMeasurementPeakRms.mRms;
            }
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        }
    };
    /**
     * flay becomes true after the first reading other than -9600; num counts the -9600 readings.
     */
    private boolean flay = false;
    private int num = 0;

    /**
     * The body is empty, so the calls to it change nothing.
     */
    public void setVisualizerEnabled(boolean enabled) {
    }

    /**
     * 歌曲完成之后，自动播放下一首
     */
    private MediaPlayer.OnCompletionListener myOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        // Both messages go to mHandler in this order, so the UI refresh runs before the next track
        // is chosen.
        public void onCompletion(MediaPlayer mp) {
            Log.e("---", "OnCompletionListener");
            mHandler.sendEmptyMessage(UPDATA_UI);//更新ui
            mHandler.sendEmptyMessage(MUSIC_STOP);// 播放完毕
        }
    };

    // listview响应事件
    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
        // Tapping the current row toggles pause and resume. Tapping another row, or any row before
        // anything has played, plays that row. isnext is true only when the row differs from
        // playingId.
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
            // 选中正在播放音乐
            if (playingId == position) {
                // 如果正在播放,则暂停,否则播放音乐
                if (myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                } else {
                    myMediaPlayer.start();

                    setVisualizerEnabled(true);
                }
                viewStatus();
            } else {// 选中新音乐
                playingId = position;
                playMusic();
                setVisualizerEnabled(true);
            }
            playingId = position;
        }
    };

    /**
     * Every 100 ms it copies the player position into the seek bar and the elapsed-time label, and
     * sets the play or pause icon. Because it reposts itself on each run, it keeps going until
     * onDestroy removes it.
     */
    private Runnable progressBarRunnable = new Runnable() {
        @Override
        public void run() {
            int i = myMediaPlayer.getCurrentPosition();
            seekbar_play.setProgress(i);
            long minute = myMediaPlayer.getCurrentPosition() / 1000 / 60;
            long second = myMediaPlayer.getCurrentPosition() / 1000 % 60;
            String time = String.format(mTimerFormat, minute, second);
            tv_playtime.setText(time + "");
            // 如果正在播放音乐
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

    /**
     * Holds the fragment's track list. Each item's tag decides whether its row gets the
     * translucent gray background.
     */
    public class MusicInfoAdapter extends BaseAdapter {
        Context context;
        List<MusicInfo> mMusicInfos;
        LayoutInflater inflater;

        public MusicInfoAdapter(Context context, List<MusicInfo> mMusicInfos) {
            this.context = context;
            this.mMusicInfos = mMusicInfos;
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<MusicInfo> mMusicInfos) {
            this.mMusicInfos = mMusicInfos;
            notifyDataSetChanged();
        }

        /**
         * Tags exactly the row at playingId and clears every other row; -1 or an out-of-range
         * index clears all rows. An empty list is left as it is.
         */
        public void setItem(int playingId) {
            if (mMusicInfos != null && mMusicInfos.size() > 0) {
                for (int i = 0; i < mMusicInfos.size(); i++) {
                    if (playingId == i) {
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

        /**
         * A recycled row is reused, but the three text views are looked up again on every call.
         * Duration is formatted the same way as elsewhere, so 61000 ms shows "01:01".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MusicInfo musicInfo = mMusicInfos.get(position);
            Item item = new Item();
            ViewGroup contentView = null;
            if (convertView == null) {
                contentView = (ViewGroup) inflater.inflate(R.layout.play_item, null);
            } else {
                contentView = (ViewGroup) convertView;
            }
            item.list_music_name = (TextView) contentView.findViewById(R.id.muics_name);
            item.list_music_artist = (TextView) contentView.findViewById(R.id.music_artists);
            item.list_play_time = (TextView) contentView.findViewById(R.id.music_total_time);

            item.list_music_name.setText(musicInfo.getSongName() + "");
            item.list_music_artist.setText(musicInfo.getArtist() + "");
            long min2 = musicInfo.getPlayTime() / 1000 / 60;
            long second2 = musicInfo.getPlayTime() / 1000 % 60;
            String time1 = String.format(mTimerFormat, min2, second2);
            item.list_play_time.setText(time1 + "");
            if (musicInfo.getTag()) {
                contentView.setBackgroundColor(context.getResources().getColor(R.color.gray_translucent));
            } else {
                contentView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            return contentView;
        }
    }

    /**
     * Holds a row's three text views for the current getView call.
     */
    public class Item {
        public TextView list_music_name;
        public TextView list_music_artist;
        public TextView list_play_time;
    }

    /**
     * Only PERMISSIONSCODE is handled: a denial shows the missing-permission dialog, and a grant
     * runs the same reInit as onHiddenChanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONSCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog(getString(R.string.need_permission1));
            } else {
                reInit();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The service is stopped first. The audio effects are released before the player whose
        // session they use, and the player is released last.
        super.onDestroy();
        stopMusicService();

        if (mVisualizer != null) {// 记得释放。。。。
            mVisualizer.release();
        }
        if (mEqualizer != null) {
            mEqualizer.release();
        }
        if (progressBarRunnable != null) {
            if (mHandler != null) {
                mHandler.removeCallbacks(progressBarRunnable);
            }
        }
        // Clearing all callbacks and messages drops any start runnable that playMusic posted but
        // that has not run yet, so it cannot run on the released player.
        mHandler.removeCallbacksAndMessages(null);
        musicHandler.removeCallbacksAndMessages(null);
        // The shared handler is cleared only if it is still this fragment's own musicHandler.
        if (myApplication != null && myApplication.musicHandler == musicHandler) {
            myApplication.musicHandler = null;
        }
        if (myMediaPlayer != null) {
            myMediaPlayer.release();
        }
    }

    /**
     * 获取专辑封面的 Bitmap 对象
     *
     * @param album_id
     */
    private void getImage(String album_id) {
        // Looks up an album-art file path through getAlbumArt and decodes it into a Bitmap when a
        // path is found.
        Log.e(" = = = ", "1getImage: " + album_id);
        String path = getAlbumArt(album_id);
        Log.e(" = = = ", "getImage: " + path);
        if (path != null) {
            Bitmap bm = BitmapFactory.decodeFile(path);
            BitmapDrawable mBitmapDrawable = new BitmapDrawable(bm);
        }
    }

    /*得到专辑图片的路径*/
    private String getAlbumArt(String album_id) {
        // Queries the albums content URI for the given album id and reads album_art from the first
        // row. It returns null when there are no rows or no columns.
        String mUriAlbums = "content://media/external/audio/albums";
        String[] projection = new String[]{"album_art"};
        Cursor cur = getActivity().getContentResolver().query(
                Uri.parse(mUriAlbums + "/" + album_id), projection, null, null, null);
        String album_art = null;
        if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
            cur.moveToNext();
            album_art = cur.getString(0);
        }
        cur.close();
        Log.e(" = = = ", "getAlbumArt: " + album_art);
        return album_art;
    }


    /**
     * Passed as the second argument to BleOperateTool.music. It is 0 while paused and a random
     * value from 1 to 20 after getcolorchang.
     */
    public int db = 0;
    /**
     * Phase index for getcolorchang's color steps, within 0 to 5 after clamping.
     */
    private int colorPhase = 0;

    /**
     * 根据数值获取color变化
     *
     * @param rms
     */
    private synchronized void setcolor(int rms, double data) {
        // All outputs start at 0 and at most one band below assigns them, because the ranges do
        // not overlap. An rms of -8000 or lower leaves all three at 0. Each band scales the base
        // color by a loudness proportion, adds a share scaled by data, and clamps through
        // addcolor.
        cred = 0;
        cgreen = 0;
        cblue = 0;
        calpha = 0;
        // Example with base 150/50/0, rms -5000 and data 100. proportion is (5000-3000)*0.05 =
        // 100, so a ≈ 0.392 and cred 58, cgreen 19, cblue 0. ans ≈ 0.392 adds 58 and 19 again, so
        // cred = addcolor(150, 116) = 255, cgreen = addcolor(50, 38) = 88, cblue = addcolor(0, 0)
        // = 5.
        if (rms > -8000 && rms <= -3000) {
            int proportion = (int) ((Math.abs(rms) - 3000) * 0.05);

            double a = ((double) proportion) / (double) 255;
            cred = (int) (red * a);
            cgreen = (int) (green * a);
            cblue = (int) (blue * a);

            double ans = (double) data / (double) 255;
            cred = addcolor(red, cred + (int) (red * ans));
            cgreen = addcolor(green, cgreen + (int) (green * ans));
            cblue = addcolor(blue, cblue + (int) (blue * ans));
        }
        // For example rms -2500 gives proportion (2500-1500)*0.0667 = 66, plus 100, which is 166.
        // The data share is weighted 1.25 times here.
        if (rms > -3000 && rms <= -2000) {
            int proportion = (int) ((Math.abs(rms) - 1500) * 0.0667) + 100;

            double a = ((double) proportion) / (double) 255;
            cred = (int) (red * a);
            cgreen = (int) (green * a);
            cblue = (int) (blue * a);

            double ans = 1.25 * (double) data / (double) 255;
            cred = addcolor(red, cred + (int) (red * ans));
            cgreen = addcolor(green, cgreen + (int) (green * ans));
            cblue = addcolor(blue, cblue + (int) (blue * ans));
        }
        if (rms > -2000 && rms <= -1500) {
            int proportion = (int) ((Math.abs(rms) - 1500) * 0.0667) + 100;

            double a = ((double) proportion) / (double) 255;
            cred = (int) (red * a);
            cgreen = (int) (green * a);
            cblue = (int) (blue * a);

            double ans = (double) data / (double) 255;
            cred = addcolor(red, cred + (int) (red * ans));
            cgreen = addcolor(green, cgreen + (int) (green * ans));
            cblue = addcolor(blue, cblue + (int) (blue * ans));
        }
        if (rms > -1500 && rms <= -880) {
            int proportion = (int) ((Math.abs(rms) - 880) * 0.07) + 50;

            double a = ((double) proportion) / (double) 255;
            cred = (int) (red * a);
            cgreen = (int) (green * a);
            cblue = (int) (blue * a);

            double ans = (double) data * 1.5 / (double) 255;
            cred = addcolor(red, cred + (int) (red * ans));
            cgreen = addcolor(green, cgreen + (int) (green * ans));
            cblue = addcolor(blue, cblue + (int) (blue * ans));
        }
        // The added base goes up by 2 here and by 5 in the next band, so louder bands get brighter
        // floors.
        if (rms > -880 && rms <= -800) {
            int proportion = (int) ((Math.abs(rms) - 800) * 0.9325) + 120;

            double a = ((double) proportion) / (double) 255;
            cred = (int) (red * a);
            cgreen = (int) (green * a);
            cblue = (int) (blue * a);

            double ans = (double) data * 1.5 / (double) 255;
            cred = addcolor(red + 2, cred + (int) (red * ans));
            cgreen = addcolor(green + 2, cgreen + (int) (green * ans));
            cblue = addcolor(blue + 2, cblue + (int) (blue * ans));
        }
        if (rms > -800 && rms <= -700) {
            int proportion = (int) ((Math.abs(rms) - 700) * 1.5) + 100;
            double a = ((double) proportion) / (double) 255;
            cred = (int) (red * a);
            cgreen = (int) (green * a);
            cblue = (int) (blue * a);

            double ans = (double) 1.5 * data / (double) 255;
            cred = addcolor(red + 5, cred + (int) (red * ans));
            cgreen = addcolor(green + 5, cgreen + (int) (green * ans));
            cblue = addcolor(blue + 5, cblue + (int) (blue * ans));
        }
        // Above -700, a fixed factor of 1.53 replaces the proportion; base red 150 gives 229
        // before the data share is added. data can be negative when RMS fell, which lowers the
        // result before clamping.
        if (rms > -700) {
            cred = (int) (red * 1.53);
            cgreen = (int) (green * 1.53);
            cblue = (int) (blue * 1.53);
            double ans = (double) data / (double) 255;
            cred = addcolor(red + 10, cred + (int) (red * ans));
            cgreen = addcolor(green + 10, cgreen + (int) (green * ans));
            cblue = addcolor(blue + 10, cblue + (int) (blue * ans));
        }
    }

    /**
     * Adds the two values and clamps the sum to the range 5 to 255; for example (50, 240) gives
     * 255 and (0, -10) gives 5.
     */
    private int addcolor(int red, int d) {
        int a;
        a = red + d;
        if (a > 255) {
            a = 255;
        }
        if (a < 5) {
            a = 5;
        }
        return a;
    }

    // 随机选取变色阶段与亮度，并按阶段推进基础颜色
    private void getcolorchang() {

        // A new phase from 0 to 5 is drawn on every call. Each call therefore steps the branch for
        // that random phase, and any phase set at the end of a branch is replaced by the next
        // draw.
        colorPhase = (int) Math.floor(Math.random() * 6);
        if (colorPhase < 0) {
            colorPhase = 0;
        }
        if (colorPhase > 5) {
            colorPhase = 5;
        }

        // Uniformly from 1 to 20, because floor(random * 20) is 0 to 19.
        db = ((int) (Math.floor(Math.random() * 20)) + 1);
        if (db > 20) {
            db = 20;
        }

        // Sends the color from the latest setcolor before the base moves; the new base only
        // affects the next capture.
        setMusicColor(Color.argb(255, cred, cgreen, cblue));
        // For example in phase 0 with changenum 5, green goes from 50 to 55. Once it reaches
        // MAXCOLOR it is capped at 200.
        if (colorPhase == 0) {
            red = MAXCOLOR;
            blue = 0;
            green += changenum;
            if (green >= MAXCOLOR) {
                green = MAXCOLOR;
                colorPhase = 1;
            }
        } else if (colorPhase == 1) {
            green = MAXCOLOR;
            blue = 0;
            red -= changenum;
            if (red <= 0) {
                red = 0;
                colorPhase = 2;
            }
        } else if (colorPhase == 2) {
            green = MAXCOLOR;
            blue += changenum;
            red = 0;
            if (blue >= MAXCOLOR) {
                blue = MAXCOLOR;
                colorPhase = 3;
            }
        } else if (colorPhase == 3) {
            red = 0;
            green -= changenum;
            blue = MAXCOLOR;
            if (green <= 0) {
                green = 0;
                colorPhase = 4;
            }
        } else if (colorPhase == 4) {
            green = 0;
            red += changenum;
            blue = MAXCOLOR;
            if (red >= MAXCOLOR) {
                red = MAXCOLOR;
                colorPhase = 5;
            }
        } else if (colorPhase == 5) {
            green = 0;
            blue -= changenum;
            red = MAXCOLOR;
            if (blue <= 0) {
                blue = 0;
                colorPhase = 0;
            }
        } else if (colorPhase == 6) {
            red = 100 - changenum;
            green = 100 - changenum;
            blue = 100 - changenum;
        }
    }

    /**
     * The third argument sent with every color is always 100.
     */
    private void setMusicColor(int color) {
        BleOperateTool.getInstance().music(color, db, 100);
    }

    // 播放器接收信息
    private Handler musicHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 plays a random track other than the current one, which throws on an empty
            // list because nextInt(0) is illegal. MUSIC_STOP pauses and refreshes the UI.
            // Light_COLOR_CHANGE pauses, stops the spectrum view and stops the animation.
            Log.e("music", "msg.what ==" + msg.what);
            if (msg.what == 0) {
                db = 0;
                //随机播放
                Random random = new Random();
                int tag = random.nextInt(musicInfos.size());
                while (playingId == tag && musicInfos.size() > 1) {
                    tag = random.nextInt(musicInfos.size());
                }
                playingId = tag;
                playMusic();
                // This refresh runs before the start posted by playMusic 100 ms later. The player
                // is not playing yet at that point, so viewStatus takes its paused branch; the
                // second UPDATA_UI follows the start.
                mHandler.sendEmptyMessage(UPDATA_UI);//更新ui
            }
            if (msg.what == MUSIC_STOP) {// 暂停并更新UI
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                    }
                }
                mHandler.sendEmptyMessage(UPDATA_UI);// 更新UI
            }
            if (msg.what == Light_COLOR_CHANGE) {// 停止播放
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

    // 处理界面更新、播放完毕与灯光变色的消息
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the handler's thread, so every branch can update views directly.
            switch (msg.what) {
                case Light_COLOR_CHANGE:
                    getcolorchang();
                    break;
                case UPDATA_UI:// 更新UI
                    updataUI();
                    break;
                // Mode 2 replays the same index. Mode 0 advances and wraps, and needs no extra UI
                // message because playMusic posts one after the start. Mode 1 sends its own
                // refresh like mode 2.
                case MUSIC_STOP:// 刷新播放方式
                    Log.e("MUSIC_STOP", "musicMod  " + musicMod);
                    if (musicMod == 2) {
                        playMusic();// 重复就一首
                        mHandler.sendEmptyMessage(UPDATA_UI);// 更新UI
                    }
                    if (musicMod == 1) {// 随机播放
                        Random random = new Random();
                        int tag = random.nextInt(musicInfos.size());
                        // A random index equal to the current one is replaced by the next index
                        // with wrap: with 4 tracks, playing 3 and drawing 3 moves to 0.
                        if (tag == playingId) {
                            playingId++;
                            if (playingId >= musicInfos.size()) {
                                playingId = 0;
                            }
                        } else {
                            playingId = tag;
                        }
                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);// 更新UI
                    }
                    if (musicMod == 0) {// 循环播放,播放下一首
                        playingId++;
                        if (playingId >= musicInfos.size()) {
                            playingId = 0;
                        }
                        playMusic();
                    }
                    break;
            }
            return false;
        }
    });
}
