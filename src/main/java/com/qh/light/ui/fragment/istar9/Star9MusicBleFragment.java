/*
 * Lists local music from MediaStore, plays it with a MediaPlayer in loop, random or single-track
 * mode, and turns loudness readings from a Visualizer on the player's audio session into a color
 * and brightness sent to the light through BleOperateTool.music. Two handlers split the work.
 * mHandler refreshes the screen, picks the next track when one completes and runs each color step.
 * musicHandler is handed to MyApplication so other code can jump to a random track, pause, or
 * pause and stop the light effect. init must run before reInit, because reInit builds the
 * Visualizer and Equalizer on the audio session of the player that init creates; playingId,
 * musicMod and the static color fields are shared by the click handlers, both handlers and the
 * capture listener.
 */
package com.qh.light.ui.fragment.istar9;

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
import com.qh.light.ui.views.MyAFViewW;
import com.qh.light.utils.BleOperateTool;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class Star9MusicBleFragment extends BaseFragment implements View.OnClickListener {
    //需要过滤掉的音频格式
    private static final String MUSIC_NAME = "\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$";
    /**
     * Request code sent with the storage permission request in onHiddenChanged and matched in
     * onRequestPermissionsResult, where a grant leads to reInit.
     */
    public static final int PERMISSIONSCODE = 1016;
    private static final float VISUALIZER_HEIGHT_DIP = 100.0F;

    private ImageView img_mod,//模式
            img_hop,
            img_last,//上一曲
            img_play,//播放
            img_next;//下一曲
    /**
     * 显示播放时间的textview
     */
    private TextView tv_playtime, tv_alltime;
    private ListView list_music;
    /*滚动条*/
    private SeekBar seekbar_play;//滚动条
    /*播放的时间*/
    //个格式化类，用于返回string类型分钟、秒数
    private String mTimerFormat = "%02d:%02d";

    /*图片界面*/
    private MyAFViewW myafview; //频谱界面

    /**
     * Created at most once, in reInit, on the audio session of myMediaPlayer; released in
     * onDestroy.
     */
    private Visualizer mVisualizer;

    //存储 音乐的信息
    public ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
    /**
     * Buffer refilled on every waveform capture; mRms is read in millibels, where -9600 is the
     * floor the Visualizer reports for silence.
     */
    public Visualizer.MeasurementPeakRms mMeasurementPeakRms = new Visualizer.MeasurementPeakRms();  //分贝的大小值

    private MusicInfoAdapter mMusicInfoAdapter;//音乐适配器

    /*数据显示：歌曲名、演唱歌手、播放时间*/
    private TextView tv_name, tv_author;//歌名
    /**
     * Index into musicInfos of the selected track, -1 while none has been picked. Every playback
     * path reads musicInfos.get(playingId), so it must hold a valid index before playMusic runs.
     */
    private int playingId = -1;//播放歌曲的id
    /**
     * Passed to setAnimation by viewStatus: true after previous/next or tapping a different row,
     * false for play/pause of the current track or a pause from musicHandler.
     */
    private boolean isnext = false;
    /**
     * 0 ：循环
     * 1 ：随机
     * 2 ：单曲
     */
    public int musicMod = 0;//播放歌曲的模式

    /**
     * Message codes shared by both handlers with different meanings: on mHandler MUSIC_STOP
     * advances by mode and Light_COLOR_CHANGE runs a color step, while on musicHandler both pause
     * playback.
     */
    public static final int UPDATA_UI = 1;
    public static final int MUSIC_STOP = 2;//播放完成第一步
    public static final int Light_COLOR_CHANGE = 3;


    /**
     * RMS of the previous reading in millibels; its difference to the current reading drives both
     * the boosted level and the offset given to setcolor.
     */
    public int oldRms = -9000;//上一次的分贝值
    /**
     * Installed as MyApplication.musicHandler in onCreateView and cleared in onDestroy only if it
     * is still this instance's handler. What 0 jumps to a random track other than the current one,
     * MUSIC_STOP only pauses and refreshes, and Light_COLOR_CHANGE pauses, freezes the spectrum
     * view and stops the animation.
     */
    private Handler musicHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("music","msg.what =="+msg.what);
            if (msg.what == 0) {
                // The brightness level is cleared before the track changes.
                db = 0;
                //切歌
                Random random = new Random();
                // random.nextInt needs a non-empty list; with a single track the loop below ends
                // at once and the same track replays.
                int nextInt = random.nextInt(musicInfos.size());

                while (playingId == nextInt && musicInfos.size() > 1) {
                    nextInt = random.nextInt(musicInfos.size());
                }

                playingId = nextInt;
                playMusic();
                mHandler.sendEmptyMessage(UPDATA_UI);
            }

            if (msg.what == MUSIC_STOP) {
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                    }
                }

                mHandler.sendEmptyMessage(UPDATA_UI);
            }

            if (msg.what == Light_COLOR_CHANGE) {
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                        isnext = false;
                    }
                }

                if (myafview != null) {
                    myafview.isStop(true);
                }

                stopAnimation();  //灯光效果的转没色
            }
            return false;
        }
    });
    /**
     * Built without a Looper argument, so it runs on the thread that constructs the fragment.
     * UPDATA_UI refreshes the screen, MUSIC_STOP (sent by the completion listener) picks the next
     * track by musicMod, and Light_COLOR_CHANGE (sent by the capture listener after each usable
     * reading) advances the color.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            /**
             * 定义为 1 的是刷新播放界面
             * 定义为 2 的是播放结束后按模式播放下一首
             * 定义为 3 的是切换灯光颜色
             */
            switch (msg.what) {
                case UPDATA_UI:  //播放UI的发唱
                    updataUI();
                    break;


                case MUSIC_STOP:  //播放完成后按模式播放下一首
                    Log.e("MUSIC_STOP", "musicMod  " + musicMod);
                    // Single mode replays the same index.
                    if (musicMod == 2) //重复本歌
                    {
                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                    // Random mode draws once and, when the draw equals the current index, steps to
                    // the next one with wrap-around: with five tracks, playingId 4 and a draw of 4
                    // give 5, which wraps to 0.
                    if (musicMod == 1) //随机播放
                    {
                        Random random = new Random();
                        int nextInt = random.nextInt(musicInfos.size());
                        if (nextInt == playingId) //如果一样就播放下一首
                        {
                            playingId++;
                            if (playingId >= musicInfos.size()) {
                                playingId = 0;
                            }
                        } else {
                            playingId = nextInt;
                        }

                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                    // Loop mode sends no UPDATA_UI here; the refresh comes from the runnable that
                    // playMusic posts after prepare.
                    if (musicMod == 0) //循环播放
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
    public MediaPlayer myMediaPlayer;

    /**
     * init must come before setListener, which attaches listeners to the views init looks up, and
     * the handler is published only once those views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View contentView = inflater.inflate(R.layout.fragment_music_star9, null);

        init(contentView);
        setListener();
        myApplication.musicHandler = musicHandler;
        return contentView;
    }

    /**
     * Returns a new fragment with an empty argument bundle.
     */
    public static Star9MusicBleFragment newInstance(int num) {
        Star9MusicBleFragment f = new Star9MusicBleFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }


    /**
     * The scan runs only on the change to hidden; becoming visible does nothing here. Without
     * storage permission it asks for it instead, and reInit then runs from
     * onRequestPermissionsResult on a grant.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (checkPermissions(READ_EXTERNAL_Permissions)) {
                //扫描本地音乐文件
                reInit();
            } else {
                setPermissions(READ_EXTERNAL_Permissions, PERMISSIONSCODE);
            }

        }
    }

    /**
     * Reloads the track list, builds the Visualizer and Equalizer once on the player's audio
     * session, then fills the header labels. An exception inside the try is only logged; if the
     * Visualizer constructor itself succeeded, mVisualizer stays set and later calls do not retry
     * the setup.
     */
    public void reInit() {
        loadMusicInfo(); //获取本地的音乐文件
        if (mVisualizer == null) {
            try {
                //创建Visualizer对象，其中mMediaPlayer为MediaPlayer对象
                mVisualizer = new Visualizer(myMediaPlayer.getAudioSessionId());
                //设定MEASUREMENT_MODE_PEAK_RMS为频谱跟踪计量模式
                mVisualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                //设定Visualizer捕获的声音采样大小
                mVisualizer.setCaptureSize(512);
                //设定监听器接收波形数据
                mVisualizer.setDataCaptureListener(myOnDataCaptureListener, Visualizer.getMaxCaptureRate() / 2, true, false);
                //设定之后开启频率振波器
                setupEqualizeFxAndUi();
                //enabled状态为true时才能捕捉音频采样
                mVisualizer.setEnabled(true);
            } catch (Exception e) {
                Log.e("", "Visualizer Exception: " + e);
            }
        }

        // With no tracks the header labels keep their previous text.
        if (musicInfos.size() <= 0) {
            return;
        } else {

            // The total time always comes from the first track, while name and artist come from
            // playingId, or row 0 when none is chosen; e.g. 215000 ms gives 215 s, shown as
            // "03:35".
            long time = musicInfos.get(0).getPlayTime() / 1000;
            String playTime = String.format(mTimerFormat, time / 60, time % 60);
            tv_alltime.setText("" + playTime);
            int point = 0;
            if (playingId >= 0) {
                point = playingId;
            }
            if (!TextUtils.isEmpty(musicInfos.get(point).getSongName())) {
                tv_name.setText(musicInfos.get(point).getSongName());
            }
            if (!TextUtils.isEmpty(musicInfos.get(point).getArtist())) {
                tv_author.setText(musicInfos.get(point).getArtist());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The adapter wraps the same musicInfos list object that loadMusicInfo clears and refills, so
     * notifying it is enough to show a reload. The MediaPlayer made here is the one whose audio
     * session reInit attaches the Visualizer and Equalizer to.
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

        /*音乐开始播放前大小值*/
        myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //设定音乐播放的三种模式：
        switch (musicMod) {
            case 0:
                //循环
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


    /**
     * Seek progress is in milliseconds, since updataUI sets the bar's max to the track duration. A
     * drag is applied only while playing; when paused the player position stays put and the
     * progress runnable moves the bar back to it on its next pass.
     */
    @Override
    protected void setListener() {
        list_music.setOnItemClickListener(myOnItemClickListener);
        seekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                        myMediaPlayer.seekTo(seekBar.getProgress());  //从拖动的地方开始播放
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
            // musicMod cycles 0, 1, 2, 0 (loop, random, single) and the icon follows; the new mode
            // takes effect at the next completion or next/previous press.
            case R.id.img_mod:   //切换播放模式
                musicMod++;
                if (musicMod >= 3) {
                    musicMod = 0;
                }
                switch (musicMod) {
                    case 0:
                        //循环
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
            case R.id.img_last:  //上一曲
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = true;
                setMusicMod(false);


                break;
            case R.id.img_play:  //播放暂停
                if (musicInfos == null || musicInfos.size() == 0) { //空指针处理
                    return;
                }
                isnext = false;
                //直接点击播放，没有正在播放的歌曲
                //设置默认歌曲
                if (playingId == -1) {
                    // The first press with nothing chosen starts row 0 and returns; the UPDATA_UI
                    // sent by playMusic's delayed start later runs viewStatus.
                    playingId = 0;
                    playMusic();
                    return;
                }

                //刚点击播放，第一首
                if (myMediaPlayer.isPlaying()) {//暂停
                    // After the toggle, viewStatus sends the light state and animation that match
                    // the new player state.
                    myMediaPlayer.pause();
                } else {
                    myMediaPlayer.start();
                    setVisualizerEnabled(true);
                }
                viewStatus();
                break;
            case R.id.img_next: //下一曲
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = true;
                setMusicMod(true);
                break;
        }
    }


    /*
     * 上一首和上一曲的具体设置
     */
    private void setMusicMod(boolean isNext)//是否播放下一曲的标志
    {
        //刚进入还没有播放直接点击切换音乐的初始状态
        if (playingId == -1) {
            // Moves playingId by mode, then plays and highlights it. No selection counts as row 0
            // before moving, so the first "next" in loop mode plays row 1. Loop mode wraps both
            // ways: with four tracks, next from 3 gives 0 and previous from 0 gives 3. Random mode
            // draws a different index when there is more than one track. Single mode (2) has no
            // case, so the current track restarts.
            playingId = 0;
        }
        switch (musicMod) //判断播放模式
        {
            case 0: //列表循环切换
                if (isNext) //播放下一个
                {
                    if (playingId == musicInfos.size() - 1) //走到尽头
                    {
                        playingId = 0;
                    } else {
                        if (playingId == -1) {
                            playingId = 0;
                        } else {
                            playingId = playingId + 1;
                        }
                    }

                } else //播放上一个
                {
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
            case 1: //随机播放切换
                Random random = new Random();
                int nextInt = random.nextInt(musicInfos.size());
                //随机产生，但是不能重复（只有一首歌时除外）
                while (playingId == nextInt && musicInfos.size() > 1) {
                    nextInt = random.nextInt(musicInfos.size()); //每次产生随机数之后需要比较是否跟第一个重复
                }
                playingId = nextInt;
                break;
        }
        playMusic(); //播放歌曲

        // Scrolls the list so the new row is visible.
        list_music.smoothScrollToPosition(playingId);
        mMusicInfoAdapter.setItem(playingId);
    }

    /*加载音乐文件*/
    public void loadMusicInfo() {
        // Queries MediaStore for rows flagged IS_MUSIC, sorted by lower-cased artist, album and
        // title, and keeps each track of at least 60000 ms whose path does not end in a filtered
        // extension. The list is cleared first; if the query returns a null cursor the method
        // stops there, leaving the list empty and the adapter not notified.
        musicInfos.clear();

        //查询数据库
        String proj[] = new String[]{
                MediaStore.Audio.Media.TITLE,         //歌曲名
                MediaStore.Audio.Media.ALBUM,        //专辑
                MediaStore.Audio.Media.ALBUM_ID,     //专辑图片ID
                MediaStore.Audio.Media.ARTIST,       //歌手名
                MediaStore.Audio.Media.DURATION,     //时长
                MediaStore.Audio.Media.DATA,          //歌曲的全路径
        };
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,//uri
                proj,//String[]
                MediaStore.Audio.Media.IS_MUSIC + "=1",//是否是音乐
                null,
                "LOWER(artist) ASC, LOWER(album) ASC, LOWER(title) ASC"
        );

        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                // idcolumnIndex holds the TITLE column index, used for the song name.
                int idcolumnIndex = cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE);
                int albumcolumnIndex = cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistcolumnIndex = cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int timecolumnIndex = cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION);
                int albumId = cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ARTIST);
                cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);

                int pathColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

                do { //歌曲的所有信息
                    MusicInfo info = new MusicInfo();
                    String id = cursor.getString(idcolumnIndex);
                    info.setSongName(id);   //歌名
                    info.setArtist(cursor.getString(artistcolumnIndex));//歌手
                    String album = cursor.getString(albumcolumnIndex);
                    info.setAlbum(album);
                    // The display name is always the fixed text "unknown".
                    info.setDisplay_name("unknown");
                    // The DATA column value passes through Uri.parse and back to a string and
                    // becomes the path playMusic opens with FileInputStream.
                    String path = cursor.getString(pathColumnIndex);
                    Uri uri = Uri.parse(path);
                    String mpath = uri.toString();
                    info.setAudioPath(mpath);
                    // Duration in milliseconds; tracks below 60000 ms are filtered out below, e.g.
                    // a 59000 ms clip is skipped, and a 200000 ms ".aac" file is skipped by
                    // isFind.
                    long pTime = cursor.getLong(timecolumnIndex);
                    info.setPlayTime(pTime);//时间
                    //获取专辑ID
                    String albumid = cursor.getString(albumId);
                    //保存专辑ID
                    info.setalbumId(albumid);


                    //歌曲pTime < 60000：不显示
                    if (cursor.getLong(timecolumnIndex) >= 1000 * 60) { //过滤
                        //过滤掉匹配格式的音频文件
                        if (!isFind(info.getAudioPath())) {
                            musicInfos.add(info);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closed in finally, so an exception from a getter still releases the cursor.
            cursor.close();
        }

        //标记当前播放的歌曲
        if (musicInfos != null && musicInfos.size() > 0) {
            if (playingId >= musicInfos.size()) {
                playingId = -1;
            }
            if (playingId >= 0) {
                // playingId survives reloads; an index past the end of the rebuilt list is
                // cleared to -1.
                musicInfos.get(playingId).setTag(true);
            } else {
                // With no valid selection the first row is highlighted, though playingId itself
                // stays -1 until something plays.
                musicInfos.get(0).setTag(true);
            }
        }

        /**
         * 通知列表
         */
        mMusicInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 正则匹配需要过滤的音频格式
     */
    Pattern patternx = Pattern.compile(MUSIC_NAME); //制定规则

    /**
     * True when the path ends with one of the filtered extensions; such files are left out of the list.
     */
    private boolean isFind(String path) {  //判断路径是否是需要过滤的格式
        // find() with the "$" anchor tests only the end of the path: "/x/a.m4a" and "/x/a.WAV"
        // match, "/x/a.mp3" does not, and mixed case such as ".M4a" is not matched because each
        // extension is listed only in all-lower or all-upper case.
        return patternx.matcher(path).find();
    }

    /**
     * flay becomes true at the first reading above the -9600 floor, and num counts readings at the
     * floor; only the capture listener writes them.
     */
    private boolean flay = false;
    private int num = 0;

    /**
     * Registered in reInit with waveform capture on and FFT capture off, so only
     * onWaveFormDataCapture receives data, and its array is the waveform at the capture size
     * reInit sets (512). Each usable reading becomes a spectrum strength, a color in
     * cred/cgreen/cblue and a Light_COLOR_CHANGE message for mHandler.
     */
    public Visualizer.OnDataCaptureListener myOnDataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(final Visualizer visualizer, byte[] fft, int samplingRate) {
            // Readings are ignored unless the player exists and is playing; isPlaying on a
            // released player throws IllegalStateException, which the catch turns into an early
            // return.
            if (myMediaPlayer == null) {
                return;
            } else {
                try {
                    boolean playing = myMediaPlayer.isPlaying();
                    if (!playing) {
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
            {
                //初始的时候给值-96-00
                if (mMeasurementPeakRms.mRms == -9600) {
                    if (flay == false) {
                        if (num == 0) {
                        }
                    }

                    //次数
                    num++;


                    return;
                }
                flay = true;

                // Readings below -9000 are skipped as well, so no new color is computed or sent.
                if (mMeasurementPeakRms.mRms < -9000) {
                    //小灯显示
                    return;
                }

                // The level passed to setcolor is the RMS plus 1.5 times the change since the last
                // reading, and the offset is 2.5 times that change: RMS -2000 after -2400 gives
                // change 400, level -1400 and offset 1000.
                float desibel = 0;
                // Each pass overwrites desibel, so the value kept is the magnitude of the last
                // byte pair, fft[510] and fft[511] for a 512-byte capture; e.g. bytes 3 and 4 give
                // 5. For two signed bytes the magnitude stays below about 181.
                for (int i = 0; i < fft.length; i += 2) {
                    desibel = (float) java.lang.Math.hypot(fft[i], fft[i + 1]);
                }

                /*根据功率控制灯光*/
                //这个用来判断 这个功率的变化和上一个功率的变化
                int change_p = (mMeasurementPeakRms.mRms - oldRms);
                //这个是控制灯光的扩散范围
                initStrength(desibel);

                //该方法用来获取音乐的段位的
                setcolor((int) (mMeasurementPeakRms.mRms + change_p * 1.5), (mMeasurementPeakRms.mRms - oldRms) * 2.5);
                //每次高频率的切换色值，都要判断一次音频的频率起伏
                mHandler.sendEmptyMessage(Light_COLOR_CHANGE);
                // Stored only after setcolor, so the next reading's change is measured from this
                // one.
                oldRms = mMeasurementPeakRms.mRms;
            }

        }

        // Receives no data, since FFT capture is off in the registration.
        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        }
    };

    public void setVisualizerEnabled(boolean enabled) {
    }


    //进行音乐歌曲的播放的监听
    private MediaPlayer.OnCompletionListener myOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        // Posts UPDATA_UI before MUSIC_STOP, so the refresh for the finished track is handled
        // first and mHandler then picks the next track by mode.
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e("---", "OnCompletionListener");
            //自动播放下一首歌
            mHandler.sendEmptyMessage(UPDATA_UI);
            mHandler.sendEmptyMessage(MUSIC_STOP);
        }

    };


    /* listview监听事件 */
    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

        // With nothing chosen, a tap plays that row; tapping the playing row toggles pause and
        // resume; any other row switches to it. isnext records whether the tap changed track.
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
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
            } else {
                if (playingId == position) {//单前播放歌曲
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
            }


            // Every branch leaves playingId equal to the tapped position.
            playingId = position;
        }

    };

    /**
     * Used only so the foreground service can be bound and unbound; both callbacks do nothing.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };
    /**
     * Last intent used to start ForeService; stopMusicService stops the service only when it is
     * set.
     */
    Intent intent;


    /*音乐列表适配器*/
    public class MusicInfoAdapter extends BaseAdapter {
        /**
         * The list held here is the fragment's musicInfos object itself, so rows added by
         * loadMusicInfo show after notifyDataSetChanged.
         */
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
         * Sets the tag on the given row and clears it on all others, so at most one row is
         * highlighted; -1 or an index past the end clears every row.
         */
        public void setItem(int position) {
            if (mMusicInfos != null && mMusicInfos.size() > 0) {
                for (int i = 0; i < mMusicInfos.size(); i++) {
                    if (position == i) {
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
            return mMusicInfos.size(); //数量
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
         * Reuses convertView when given but looks the three text views up on every call, since no
         * Item is kept on the view. The row background follows the tag set by setItem or
         * loadMusicInfo.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MusicInfo musicInfo = mMusicInfos.get(position);
             Item item = new Item();
             ViewGroup view;

            if (convertView != null) {
                view = (ViewGroup) convertView;
            } else {
                view = (ViewGroup) inflater.inflate(R.layout.play_item, null);
            }
            item.list_music_name = view.findViewById(R.id.muics_name);
            item.list_music_artist = view.findViewById(R.id.music_artists);
            item.list_play_time = view.findViewById(R.id.music_total_time);

            item.list_music_name.setText("" + musicInfo.getSongName());// 歌名
            item.list_music_artist.setText("" + musicInfo.getArtist());

            // e.g. 185000 ms gives 185 s, shown as "03:05".
            long time = musicInfo.getPlayTime() / 1000;
            String playTime = String.format(mTimerFormat, time / 60, time % 60);
            item.list_play_time.setText("" + playTime);

            if (musicInfo.getTag()) {
                view.setBackgroundColor(context.getResources().getColor(R.color.gray_translucent));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            if (playingId == -1 && position == 0) {
            } else {
                if (playingId == position) {
                }
            }
            return view;
        }

    }

    /**
     * Holder for the three row text views, rebuilt on each getView call.
     */
    public class Item {
        public TextView list_music_name;
        public TextView list_music_artist;
        public TextView list_play_time;
    }

    /**
     * Once started, it reposts itself every 100 ms until onDestroy removes it; updataUI removes
     * any pending copy before posting, so only one chain runs. Each pass copies the player's
     * position in ms to the bar, shows it as mm:ss and swaps the play/pause icon.
     */
    private Runnable progressBarRunnable = new Runnable() {
        @Override
        public void run() {
            seekbar_play.setProgress(myMediaPlayer.getCurrentPosition());

            long time = myMediaPlayer.getCurrentPosition() / 1000;
            String playTime = String.format(mTimerFormat, time / 60, time % 60);
            tv_playtime.setText("" + playTime);

            if (myMediaPlayer.isPlaying()) {
                img_play.setImageResource(R.mipmap.pause_icn);
            } else {
                img_play.setImageResource(R.mipmap.music_play);
            }

            if (myMediaPlayer != null) {
                if (myMediaPlayer.isPlaying()) {

                }
            }

            mHandler.postDelayed(progressBarRunnable, 100);  //每100毫秒刷新一次

        }
    };

    //设置频率振波器
    private Equalizer mEqualizer;

    /**
     * Requires playingId to be a valid index; an out-of-range index throws
     * IndexOutOfBoundsException, which none of the catch clauses handle. Prepares synchronously
     * from a file descriptor over the whole file, then starts playback 100 ms later and sends
     * UPDATA_UI at that moment, which refreshes the screen and light state after a track change.
     */
    public void playMusic() {
        if (myMediaPlayer == null) {
            Log.e("", "myMediaPlayer == null");
            return;
        }

        // reset returns the player to the idle state so setDataSource can be called again for the
        // new track.
        myMediaPlayer.reset();  //重置

        //音频
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(musicInfos.get(playingId).getAudioPath()); // 获取该歌曲的输入流

            FileDescriptor fd = fis.getFD();
            FileChannel chan = fis.getChannel();
            // The length comes from the file channel, so the player reads the whole file from
            // offset 0. A descriptor given to setDataSource may be closed once the call returns,
            // which is why the stream is closed right after prepare.
            myMediaPlayer.setDataSource(fd, 0, chan.size());
            //同步装载媒体资源
            myMediaPlayer.prepare();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myMediaPlayer.start();
                    mHandler.sendEmptyMessage(UPDATA_UI);
                }
            }, 100);//延迟100毫秒播放

            // 监听是否播放完当前歌曲并按照播放模式准备播放下一首
            myMediaPlayer.setOnCompletionListener(myOnCompletionListener);
            fis.close();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the player is reset and the same file is opened and prepared once
            // more. A second failure of any kind ends with no playback and no UI refresh.
            try {
                closeQuietly(fis);
                myMediaPlayer.reset();
                fis = new FileInputStream(musicInfos.get(playingId).getAudioPath()); // 获取该歌曲的输入流
                FileDescriptor fd = fis.getFD();
                FileChannel chan = fis.getChannel();
                myMediaPlayer.setDataSource(fd, 0, chan.size());
                myMediaPlayer.prepare();
                // On this retried path the delayed start sends no UPDATA_UI, so the header,
                // highlight and seek bar stay as they were.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myMediaPlayer.start();
                    }
                }, 100);  //延迟100毫秒播放

                fis.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            // Runs on every path; closing a stream that is already closed has no effect.
            closeQuietly(fis);
        }
    }

    /**
     * Closes the stream and drops any IOException from close.
     */
    private void closeQuietly(FileInputStream fis) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Playing: animates, starts and binds the foreground service and runs the spectrum view.
     * Paused: clears db, sends the current cred/cgreen/cblue to the light with db 0, animates and
     * freezes the spectrum view. It runs on every UPDATA_UI, so the service is started again on
     * each refresh while playing.
     */
    private void viewStatus() {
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
     * 是否启动音乐服务
     */
    private void startMusicService() {
        // Binds and starts ForeService on each call; from Android 8.0 (API 26)
        // startForegroundService is used, which expects the service to enter the foreground
        // shortly after.
        if (intent != null) {
            intent = null;
        }
        intent = new Intent().setClass(getActivity(), ForeService.class);
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }

    }

    private void stopMusicService() {
        try {
            // unbindService throws IllegalArgumentException when the connection was never bound;
            // that is swallowed here.
            getActivity().unbindService(conn);
        } catch (Exception e) {

        }

        if (intent != null) {
            getActivity().stopService(intent);
        }
    }


    private RelativeLayout rel_img_bg;


    /**
     * Returns early when the player is null or its duration is at or above that limit. Otherwise
     * it highlights the row, runs viewStatus, sets the bar max to the duration in ms, restarts the
     * progress runnable and shows the total time. setItem runs before -1 becomes 0, so with
     * nothing chosen no row is highlighted while the labels show row 0.
     */
    public void updataUI() {
        if (myMediaPlayer == null) {
            return;
        }
        if (myMediaPlayer.getDuration() >= 1961778602) {
            return;
        }
        //设置歌曲
        mMusicInfoAdapter.setItem(playingId);

        //设置播放进度和播放按钮图片
        viewStatus();  //音乐流

        //seekbar每次显示的时候刷新
        seekbar_play.setMax(myMediaPlayer
                .getDuration());

        mHandler.removeCallbacks(progressBarRunnable);
        //延迟100毫秒后执行progressBarRunnable
        mHandler.postDelayed(progressBarRunnable, 100);

        if (mMusicInfoAdapter != null) {
            //adapter刷新页面，数据不变
            mMusicInfoAdapter.notifyDataSetChanged();
        }
        // Minutes are not split into hours: 3600000 ms gives 3600 s, shown as "60:00".
        long time = myMediaPlayer.getDuration() / 1000;
        String playTime = String.format(mTimerFormat, time / 60, time % 60);
        tv_alltime.setText("" + playTime);
        if (playingId == -1) {
            playingId = 0;
        }
        if (musicInfos.size() == 0) {
            return;
        }


        String songName = musicInfos.get(playingId).getSongName();
        if (!TextUtils.isEmpty(songName)) {
            tv_name.setText(songName);
        }

        if (!TextUtils.isEmpty(musicInfos.get(playingId).getArtist())) {
            tv_author.setText(musicInfos.get(playingId).getArtist());
        }
    }

    //接收音乐频率的调整
    private void initStrength(float desibel) {
        // Maps the last waveform magnitude d to a spectrum strength of (int)((200 - d) / 10) + 2,
        // so louder samples give smaller values: d 0 gives 22, d 50 gives 17, d 181 gives 3.
        desibel = 200 - desibel;

        int i = (int) (desibel / 10);
        i = i + 2;
        myafview.setStrength(i);
    }

    /**
     * 重点！
     * 设置 控制频率振波器
     */
    private void setupEqualizeFxAndUi() {

        // Attaches an Equalizer with priority 0 to the player's session, enables it and sets every
        // band to -15 millibels (a 0.15 dB cut). It runs inside reInit's try, so a failure here is
        // only logged; the Equalizer is released in onDestroy.
        mEqualizer = new Equalizer(0, myMediaPlayer.getAudioSessionId());
        mEqualizer.setEnabled(true);

        //得到均衡器支持的频带数

        short bands = mEqualizer.getNumberOfBands();

        final short minEQLevel = mEqualizer.getBandLevelRange()[0];//最小值mB(1/100db,分贝)
        final short maxEQLevel = mEqualizer.getBandLevelRange()[1];//最大值


        for (short i = 0; i < bands; i++) {//设置每个频段的值
            final short band = i;
            mEqualizer.getCenterFreq(band);//中心频率
            short value = (-15);
            mEqualizer.setBandLevel(band, value);
        }

    }


    /**
     * Which channel getcolorchang moves; redrawn at random on each call.
     */
    private int colorStep = 0;
    public static int calpha = 0;
    public static final int MAXCOLOR = 200;
    /**
     * Brightness sent with each color: 1 to 20 after getcolorchang, 0 after a pause or a
     * musicHandler track change.
     */
    public int db = 0;  //亮度
    public static int changenum = 5;
    /**
     * red, green and blue are the base hue, moved by getcolorchang one channel at a time by
     * changenum between 0 and MAXCOLOR. cred, cgreen and cblue are the output setcolor derives
     * from that base and the loudness. All are static, so they are shared by every instance and
     * kept when the fragment is re-created.
     */
    public static int red = 150;
    public static int green = 50;
    public static int blue = 0;
    public static int cred = 150;
    public static int cgreen = 50;
    public static int cblue = 0;

    /**
     * 根据功率的变化去产生当前音频的颜色
     * 可调节的变量：1、red，green，blue值。2、R，G，B的变化范围。3、根据音乐亮度的变化
     */
    private synchronized void setcolor(int pow, double offset) {  //处理 亮度，灯带，锥形的响度
        // Zeroes the outputs, then applies at most one loudness band for pow in millibels. In each
        // band the base is scaled by a factor from pow, an offset term proportional to the change
        // since the last reading is added, and addcolor adds the base again and clamps to 5..255.
        // A pow of -8000 or lower matches no band, so all outputs stay 0.
        cred = 0;
        cgreen = 0;
        cblue = 0;
        calpha = 0;
        /**
         * 先初始化色值，之后亮度的多少影响色值大小
         */
        if (pow > -8000 && pow <= -3000) {

            // In this band d runs from 0 at -3000 to just under 250 near -8000, so the factor
            // grows as the level falls. When the level dropped since the last reading, the offset
            // term is negative and lowers each channel before the clamp.
            int m = Math.abs(pow);
            double d = (m - 3000) * 0.05;
            int n = (int) d;
            double f = n / 255.0;
            cred = (int) (red * f);
            cgreen = (int) (green * f);
            cblue = (int) (blue * f);

            //开始第二步叠加
            double ofs = offset / 255;
            cred = cred + (int) (red * ofs);
            cgreen = cgreen + (int) (green * ofs);
            cblue = cblue + (int) (blue * ofs);
            cred = addcolor(red, cred);
            cgreen = addcolor(green, cgreen);
            cblue = addcolor(blue, cblue);
        }

        if (pow > -3000 && pow <= -2000) {

            int m = Math.abs(pow);
            double d = (m - 1500) * 0.0667;
            int n = (int) d + 100;
            double f = n / 255.0;
            cred = (int) (red * f);
            cgreen = (int) (green * f);
            cblue = (int) (blue * f);

            double ofs = offset * 1.25 / 255;
            cred = cred + (int) (red * ofs);
            cgreen = cgreen + (int) (green * ofs);
            cblue = cblue + (int) (blue * ofs);
            cred = addcolor(red, cred);
            cgreen = addcolor(green, cgreen);
            cblue = addcolor(blue, cblue);
        }


        if (pow > -2000 && pow <= -1500) {

            int m = Math.abs(pow);
            double d = (m - 1500) * 0.0667;
            int n = (int) d + 100;
            double f = n / 255.0;
            cred = (int) (red * f);
            cgreen = (int) (green * f);
            cblue = (int) (blue * f);

            double ofs = offset / 255;
            cred = cred + (int) (red * ofs);
            cgreen = cgreen + (int) (green * ofs);
            cblue = cblue + (int) (blue * ofs);
            cred = addcolor(red, cred);
            cgreen = addcolor(green, cgreen);
            cblue = addcolor(blue, cblue);
        }


        // Example with pow -1400, offset 1000 and base 150, 50, 0: n = (int)(520 * 0.07) + 50 =
        // 86, f = 86/255; red 50 + 882 = 932 and addcolor gives 255; green 16 + 294 = 310, which
        // also gives 255; blue stays 0 and addcolor raises it to 5.
        if (pow > -1500 && pow <= -880) {

            int m = Math.abs(pow);
            double d = (m - 880) * 0.07;
            int n = (int) d + 50;
            double f = n / 255.0;
            cred = (int) (red * f);
            cgreen = (int) (green * f);
            cblue = (int) (blue * f);

            double ofs = offset * 1.5 / 255;
            cred = cred + (int) (red * ofs);
            cgreen = cgreen + (int) (green * ofs);
            cblue = cblue + (int) (blue * ofs);
            cred = addcolor(red, cred);
            cgreen = addcolor(green, cgreen);
            cblue = addcolor(blue, cblue);

        }


        if (pow > -880 && pow <= -800) {
            int m = Math.abs(pow);
            double d = (m - 800) * 0.9325;
            int n = (int) d + 120;
            double f = n / 255.0;
            cred = (int) (red * f);
            cgreen = (int) (green * f);
            cblue = (int) (blue * f);

            double ofs = offset * 1.5 / 255;
            cred = cred + (int) (red * ofs);
            cgreen = cgreen + (int) (green * ofs);
            cblue = cblue + (int) (blue * ofs);
            cred = addcolor(red + 2, cred);
            cgreen = addcolor(green + 2, cgreen);
            cblue = addcolor(blue + 2, cblue);
        }


        if (pow > -800 && pow <= -700) {
            int m = Math.abs(pow);
            double d = (m - 700) * 1.5;
            int n = (int) d + 100;
            double f = n / 255.0;
            cred = (int) (red * f);
            cgreen = (int) (green * f);
            cblue = (int) (blue * f);

            double ofs = offset * 1.5 / 255;
            cred = cred + (int) (red * ofs);
            cgreen = cgreen + (int) (green * ofs);
            cblue = cblue + (int) (blue * ofs);
            cred = addcolor(red + 5, cred);
            cgreen = addcolor(green + 5, cgreen);
            cblue = addcolor(blue + 5, cblue);
        }

        // Above -700 the base is scaled by a fixed 1.53, and addcolor gets an extra margin of 10.
        if (pow > -700) {

            cred = (int) (red * 1.53);
            cgreen = (int) (green * 1.53);
            cblue = (int) (blue * 1.53);


            double ofs = offset / 255;
            cred = cred + (int) (red * ofs);
            cgreen = cgreen + (int) (green * ofs);
            cblue = cblue + (int) (blue * ofs);
            cred = addcolor(red + 10, cred);
            cgreen = addcolor(green + 10, cgreen);
            cblue = addcolor(blue + 10, cblue);

        }


    }


    /**
     * 产生不同的颜色每次变化颜色幅度
     */
    private void getcolorchang() {
        // Draws colorStep evenly from 0 to 5 on every call, so the channel moved is chosen at
        // random; a step assigned inside a branch lasts only until the next call.
        colorStep = (int) (Math.random() * 6);
        if (colorStep < 0) {
            colorStep = 0;
        }
        if (colorStep > 5) {
            colorStep = 5;
        }
        // db is drawn from 1 to 20.
        db = (int) ((Math.random() * 20)) + 1;
        if (db > 20) {
            db = 20;
        }

        // The output sent here was computed by setcolor before this message; the base change below
        // only affects the color of the next reading.
        setMusicColor(Color.argb(255, cred, cgreen, cblue));

        // Each branch pins two channels and moves the third by changenum toward 0 or MAXCOLOR;
        // e.g. step 0 with green 195 gives 200, which is then held at MAXCOLOR.
        if (colorStep == 0) {
            red = MAXCOLOR;
            blue = 0;
            green += changenum;
            if (green >= MAXCOLOR) {
                green = MAXCOLOR;
                colorStep = 1;
            }
        } else if (colorStep == 1) {
            green = MAXCOLOR;
            red -= changenum;


            blue = 0;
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
     * 把颜色和亮度发送给蓝牙设备
     */
    private void setMusicColor(int color) {
        // Sends the packed ARGB color, the current db and a fixed 100 through the shared
        // BleOperateTool instance.
        BleOperateTool.getInstance().music(color, db, 100);
    }

    /**
     * Only PERMISSIONSCODE is handled: a refusal shows the dialog and a grant runs reInit.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONSCODE:
                if (!verifyPermissions(grantResults)) {
                    showMissingPermissionDialog(getString(R.string.need_permission1));
                } else {
                    reInit();
                }
                return;
        }
    }

    /**
     * Clears musicHandler only if MyApplication still holds this instance's handler, so a newer
     * fragment's registration is kept. The Visualizer and Equalizer are released before the player
     * they are attached to, and the progress runnable is removed so it stops polling the player.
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

        if (progressBarRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(progressBarRunnable);
        }

        if (myMediaPlayer != null) {
            myMediaPlayer.release();
        }

    }




    /*首页音乐专辑图*/
    private void getImage(String path) {
        // Passes its argument to getAlbumArt as an album id and decodes the returned file path
        // when one comes back.
        Log.e(" = = = ", "1getImage: " + path);
        String bitmap = getAlbumArt(path);
        Log.e(" = = = ", "getImage: " + bitmap);
        if (bitmap != null) {
            Bitmap mdrawable = BitmapFactory.decodeFile(bitmap);
            BitmapDrawable drawable = new BitmapDrawable(mdrawable);
        }
    }

    /**
     * 获取专辑封面的路径
     *
     * @param albumId
     */
    private String getAlbumArt(String albumId) {
        // Queries the albums content URI for the given id and returns the album_art column of the
        // first row, or null when the cursor has no rows or no columns.
        String mUriAlbums = "content://media/external/audio/albums";

        String[] projection = new String[]{"album_art"};
        Cursor cur = getActivity().getContentResolver().query(

                Uri.parse(mUriAlbums + "/" + albumId), projection, null, null, null);

        String album_art = null;

        if ((cur.getCount() > 0) && cur.getColumnCount() > 0) {

            cur.moveToNext();

            album_art = cur.getString(0);

        }

        cur.close();

        Log.e(" = = = ", "getAlbumArt: " + album_art);
        return album_art;
    }

    /**
     * Adds the base channel to the computed value and clamps the sum to 5..255; e.g. addcolor(150,
     * 932) gives 255 and addcolor(0, 0) gives 5.
     */
    private  int addcolor(int oldcolor, int newColor) {
        int snex = oldcolor + newColor;
        if (snex > 0xff) {
            snex = 0xff;
        }
        if (snex < 5) {
            snex = 5;
        }

        return snex;

    }



}
