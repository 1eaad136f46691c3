/*
 * Plays local music from the device media library and turns the live audio level into light
 * colours that are sent over Bluetooth through BleOperateTool. loadMusicInfo fills musicInfos,
 * which the list adapter shows, and playMusic loads the entry at playingId into the single
 * MediaPlayer. While a track plays, the Visualizer listener reads peak/RMS levels and passes them
 * to setcolor, which writes the shared static colour fields. It then posts Light_COLOR_CHANGE so
 * getcolorchang sends that colour and moves the base hue on the main thread. Track completion,
 * list taps, buttons and messages from other code through myApplication.musicHandler all end in
 * playMusic followed by updataUI, which redraws the list, labels, seek bar and spinning artwork.
 */
package com.qh.light.ui.fragment.istar;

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
import java.util.regex.Pattern;

public class MusicBleFragment extends BaseFragment implements View.OnClickListener {
	private ImageView img_mod;
	private ImageView img_hop;
	private ImageView img_last;
	private ImageView img_play;
	private ImageView img_next;
	private ListView list_music;
	private TextView tv_playtime;
	private TextView tv_alltime;
	/**
	 * Minutes and seconds, both zero-padded to two digits; for example, 245 seconds is shown as
	 * "04:05".
	 */
	private String mTimerFormat = "%02d:%02d";
	/**
	 * The same list object is shared with MusicInfoAdapter, so loadMusicInfo clears and refills it
	 * in place rather than replacing it.
	 */
	public ArrayList<MusicInfo> musicInfos = new ArrayList<>();
	public MediaPlayer myMediaPlayer;
	private MusicInfoAdapter mMusicInfoAdapter;
	private Visualizer mVisualizer;
	public Visualizer.MeasurementPeakRms mMeasurementPeakRms = new Visualizer.MeasurementPeakRms();

	private SeekBar seekbar_play;
	/**
	 * Matched by isFind against the end of a file path; files whose path ends in one of these
	 * extensions are left out of the list.
	 */
	private static final String MUSIC_NAME = "\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$";
	private static final float VISUALIZER_HEIGHT_DIP = 100f;
	public static final int PERMISSIONSCODE = 1016;
	/**
	 * Index into musicInfos of the current track; -1 means nothing has been chosen yet, and
	 * several paths treat it as 0.
	 */
	private int playingId = -1;
	private TextView tv_name;
	private TextView tv_author;
	/**
	 * Passed to setAnimation as the direction flag: true when the user moved to a different track,
	 * false for play/pause of the same one.
	 */
	private boolean isnext = false;
	/**
	 * Playback order after a track ends: 0 goes through the list in order, 1 picks at random and 2
	 * repeats the current track.
	 */
	public int musicMod = 0;
	private Equalizer mEqualizer;
	/**
	 * Last accepted RMS reading, used to compute the change between captures; it starts at -9000
	 * until the first reading replaces it.
	 */
	public int oldRms = -9000;
	/**
	 * Step added to or taken from one channel of the base colour on each getcolorchang call.
	 */
	public static int changenum = 5;
	public static final int MAXCOLOR = 200;
	private RelativeLayout rel_img_bg;
	private MyAFView myafview;
	public static final int UPDATA_UI = 1;
	public static final int MUSIC_STOP = 2;
	public static final int Light_COLOR_CHANGE = 3;
	/**
	 * Handles messages sent by other code through myApplication.musicHandler: 0 jumps to a random
	 * track, 2 pauses, and 3 pauses and also stops the visualiser view and animation.
	 */
	private Handler musicHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Log.e("music", "msg.what ==" + msg.what);
			//切歌
			if (msg.what == 0) {
				// Resets the brightness step that setMusicColor sends, before the next colour
				// update picks a new one.
				db = 0;
				Random random = new Random();
				// Random.nextInt needs a positive bound, so this branch relies on musicInfos being
				// non-empty.
				int i = random.nextInt(musicInfos.size());
				// Rerolls until the pick differs from the current track; with a single song the
				// loop is skipped and that song restarts.
				while (musicInfos.size() > 1 && playingId == i) {
					i = random.nextInt(musicInfos.size());
				}
				playingId = i;
				playMusic();
				mHandler.sendEmptyMessage(UPDATA_UI);
			}
			//停止音乐播放
			if (msg.what == 2) {
				if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
					myMediaPlayer.pause();
				}
				mHandler.sendEmptyMessage(UPDATA_UI);
			}
			if (msg.what == 3) {
				if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
					myMediaPlayer.pause();
					isnext = false;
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
	 * Main-thread handler for UI refreshes, end-of-track handling and the colour step that the
	 * audio capture callback asks for.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATA_UI:
					updataUI();
					break;
				case MUSIC_STOP://音乐播放结束
					Log.e("MUSIC_STOP", "musicMod  " + musicMod);
					//单曲循环
					if (musicMod == 2) {
						playMusic();
						mHandler.sendEmptyMessage(UPDATA_UI);
					}

					//列表随机播放
					if (musicMod == 1) {
						Random random = new Random();
						// Unlike the loop in musicHandler, a collision is resolved in one step:
						// the next index is used instead. For example, with 4 songs, playingId 3
						// and a roll of 3, playback wraps to 0.
						int i = random.nextInt(musicInfos.size());
						if (i == playingId) {
							playingId++;
							if (playingId >= musicInfos.size())
								playingId = 0;
						} else {
							playingId = i;
						}
						playMusic();
						mHandler.sendEmptyMessage(UPDATA_UI);
					}

					//列表顺序播放
					if (musicMod == 0) {
						// No UPDATA_UI is sent here; the delayed start posted by playMusic sends
						// one once playback begins.
						playingId++;
						if (playingId >= musicInfos.size())
							playingId = 0;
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
	 * The index argument is not stored; the fragment gets an empty argument bundle.
	 */
	public static MusicBleFragment newInstance(int index) {
		MusicBleFragment fragment = new MusicBleFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	Pattern patternx = Pattern.compile(MUSIC_NAME);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		myApplication = MyApplication.getMyApplication();
		// The view is inflated before setListener and before the handler is registered, because
		// init creates the views, the adapter and the MediaPlayer that those steps rely on.
		View view = inflater.inflate(R.layout.fragment_music, null);
		init(view);
		setListener();
		// Publishes musicHandler so other code can send it the 0, 2 and 3 commands; onDestroy
		// removes it again.
		myApplication.musicHandler = musicHandler;
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The library reload and Visualizer setup run when the fragment becomes hidden, after the
		// read-storage permission is checked; without permission a request is made, and
		// onRequestPermissionsResult calls reInit if it is granted.
		if (hidden) {
			if (checkPermissions(READ_EXTERNAL_Permissions)) {
				reInit();
			} else {
				setPermissions(READ_EXTERNAL_Permissions, PERMISSIONSCODE);
			}
		}
	}

	/**
	 * Reloads the song list and, the first time only, attaches a Visualizer and Equalizer to the
	 * player's audio session, then fills the title and duration labels.
	 */
	public void reInit() {
		loadMusicInfo();
		if (mVisualizer == null) {
			try {
				mVisualizer = new Visualizer(myMediaPlayer.getAudioSessionId());
				//对mVisualizer进行配置
				mVisualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
				// The true/false arguments request waveform callbacks only, at half the highest
				// capture rate the platform allows.
				mVisualizer.setCaptureSize(512);//设置采样大小
				// Any failure while building the Visualizer or Equalizer is caught and logged.
				// mVisualizer may then stay null, so the next reInit tries again.
				mVisualizer.setDataCaptureListener(myOnDataCaptureListener, Visualizer.getMaxCaptureRate() / 2, true, false);
				setupEqualizeFxAndUi();
				mVisualizer.setEnabled(true);
			} catch (Exception e) {
				Log.e("", "Visualizer Exception: " + e);
			}
		}
		if (musicInfos.size() > 0) {
			// The total-time label shows the first song's length, while the name and artist come
			// from the current track. For example, 200000 ms becomes 200 s and is shown as
			// "03:20".
			long musictime = musicInfos.get(0).getPlayTime() / 1000;
			String showTime = String.format(mTimerFormat, musictime / 60, musictime % 60);
			tv_alltime.setText("" + showTime);
			int play = playingId >= 0 ? playingId : 0;
			if (!TextUtils.isEmpty(musicInfos.get(play).getSongName())) {
				tv_name.setText(musicInfos.get(play).getSongName());
			}
			if (!TextUtils.isEmpty(musicInfos.get(play).getArtist()))
				tv_author.setText(musicInfos.get(play).getArtist());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * flay turns true after the first reading that is not -9600; num counts the -9600 readings.
	 */
	private boolean flay = false;
	private int num = 0;
	//MediaPlayer对Visualizer数据采样监听类
	public Visualizer.OnDataCaptureListener myOnDataCaptureListener = new Visualizer.OnDataCaptureListener() {
		@Override
		public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
			if (myMediaPlayer == null) {
				return;
			}
			try {
				// isPlaying can throw when the player is in a bad state, for example after
				// release, so any exception is treated as not playing.
				if (!myMediaPlayer.isPlaying()) {
					return;
				}
			} catch (Exception e) {
				return;
			}
			if (mMeasurementPeakRms != null) {
				int mI = 0;
				float rms = 0;
				if (visualizer == null) {
					return;
				}
				visualizer.getMeasurementPeakRms(mMeasurementPeakRms);
				if (mMeasurementPeakRms.mRms == -9600) {
					if (flay == false) {
						mI = num;
					}
					num++;
					return;
				}
				flay = true;
				if (mMeasurementPeakRms.mRms < -9000) {
					return;
				}
				// Each pair of bytes is turned into a magnitude with hypot. rms keeps the value of
				// the last pair, which lies between 0 and about 181.
				for (int i = 0; i < bytes.length; i += 2) {
					rms = (float) Math.hypot(bytes[i], bytes[i + 1]);
				}
				int diff = mMeasurementPeakRms.mRms - oldRms;
				initStrength(rms);
				// The level passed on is the reading plus 1.5 times its change. For example,
				// oldRms -4000 and mRms -3600 give diff 400, so setcolor gets -3000 and 1000.0.
				setcolor((int) (mMeasurementPeakRms.mRms + diff * 1.5), (mMeasurementPeakRms.mRms - oldRms) * 2.5);
				mHandler.sendEmptyMessage(Light_COLOR_CHANGE);
				// Stored after use so that the next capture's diff is measured against this one.
				oldRms = mMeasurementPeakRms.mRms;
			}
		}

		@Override
		public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
		}
	};
	//播放完成事件
	private MediaPlayer.OnCompletionListener myOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			Log.e("---", "OnCompletionListener");
			mHandler.sendEmptyMessage(UPDATA_UI);
			mHandler.sendEmptyMessage(MUSIC_STOP);
		}
	};

	private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping the row that is already current counts as play/pause; any other row counts
			// as a track change.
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
			}
			// Repeats the assignment every branch already made, so playingId always ends on the
			// tapped row.
			playingId = position;
		}
	};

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
		// One MediaPlayer is created per view inflation; playMusic resets and reuses it for every
		// track.
		myMediaPlayer = new MediaPlayer();
		myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// The mode icon is set from musicMod, which keeps its value if the fragment instance is
		// reused.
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
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeking happens only while playing; progress is in milliseconds because updataUI
				// sets the bar's max to the track duration.
				if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
					myMediaPlayer.pause();
					myMediaPlayer.seekTo(seekBar.getProgress());
					myMediaPlayer.start();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_last://上一首
				if (musicInfos == null || musicInfos.size() == 0)
					return;
				isnext = true;
				setMusicMod(false);
				break;

			case R.id.img_play:
				if (musicInfos == null || musicInfos.size() == 0) {
					return;
				}
				isnext = false;
				// When no track has been chosen, Play starts the first song and leaves the UI
				// refresh to playMusic's delayed start.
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
			case R.id.img_next://下一首
				if (musicInfos == null || musicInfos.size() == 0)
					return;
				isnext = true;
				setMusicMod(true);
				break;

			case R.id.img_mod:
				// Cycles 0 → 1 → 2 → 0 and updates the icon to match. The new mode applies to the
				// next end-of-track or next/previous action.
				musicMod++;
				if (musicMod >= 3)
					musicMod = 0;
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
			default:
				break;
		}
	}

	/**
	 * Moves to the next track, or the previous one when next is false, using musicMod, then plays
	 * it and scrolls to and highlights its row. For example, with 5 songs in order mode, next from
	 * 4 wraps to 0 and previous from 0 wraps to 4.
	 */
	private void setMusicMod(boolean next) {
		if (playingId == -1) {
			playingId = 0;
		}
		// Mode 2 has no case, so next and previous replay the current track.
		switch (musicMod) {//0顺序播放，1随机播放。2单曲循环
			case 0:
				if (next) {
					if (playingId == (musicInfos.size() - 1)) {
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
					} else if (playingId == -1) {
						playingId = 0;
					} else {
						playingId = playingId - 1;
					}
				}

				break;
			case 1:
				Random random = new Random();
				// Rerolls until the index differs from the current one, unless the list holds a
				// single song.
				int i = random.nextInt(musicInfos.size());
				while (musicInfos.size() > 1 && playingId == i) {
					i = random.nextInt(musicInfos.size());
				}
				playingId = i;
				break;
		}
		playMusic();
		list_music.smoothScrollToPosition(playingId);
		mMusicInfoAdapter.setItem(playingId);
	}

	/**
	 * Rebuilds musicInfos from the external audio store, sorted case-insensitively by artist, then
	 * album, then title, and marks the current or first entry as highlighted.
	 */
	public void loadMusicInfo() {
		musicInfos.clear();
		String[] proj = new String[]{
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.DURATION,//时长
				MediaStore.Audio.Media.DATA,
		};
		Cursor cursor = getActivity().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj,
				MediaStore.Audio.Media.IS_MUSIC + "=1", null,
				"LOWER(artist) ASC, LOWER(album) ASC, LOWER(title) ASC");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				int title_index = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
				int album_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
				int artist_index = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
				int duration_index = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
				int albumId_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
				cursor.getColumnIndex("album_artist");
				cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
				int url_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
				do {
					MusicInfo info = new MusicInfo();

					info.setSongName(cursor.getString(title_index));
					info.setArtist(cursor.getString(artist_index));
					info.setAlbum(cursor.getString(album_index));
					info.setDisplay_name("unknown");
					info.setAudioPath(Uri.parse(cursor.getString(url_index)).toString());
					info.setPlayTime(cursor.getLong(duration_index));
					info.setalbumId(cursor.getString(albumId_index));
					// Keeps tracks that are at least 60000 ms long and whose path does not end in
					// a listed extension. For example, a 3-minute .mp3 is kept, while a 59-second
					// track or any .wav file is dropped.
					if (cursor.getLong(duration_index) >= 60 * 1000 && !isFind(info.getAudioPath())) {
						musicInfos.add(info);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		if (musicInfos != null && musicInfos.size() > 0) {
			// A stored index beyond the new list, for example after songs were removed, falls back
			// to the first song.
			if (playingId >= musicInfos.size()) {
				playingId = 0;
			}
			if (playingId >= 0) {
				musicInfos.get(playingId).setTag(true);
			} else {
				musicInfos.get(0).setTag(true);
			}
		}
		// The adapter holds the same list object, so a redraw is enough to show the new entries.
		mMusicInfoAdapter.notifyDataSetChanged();
	}

	private boolean isFind(String path) {
		return patternx.matcher(path).find();
	}


	private void initStrength(float r) {
		// Maps a magnitude to a strength value: (200 - r) / 10, truncated, plus 2. For example, r
		// = 50 gives 17 and r = 0 gives 22; the largest possible r, about 181, gives 3.
		int p = (int) (((MAXCOLOR - r) / (MAXCOLOR / (float) 20))) + 2;
		myafview.setStrength(p);
	}

	/**
	 * Attaches an Equalizer at priority 0 to the player's session and sets every band to a level
	 * of -15.
	 */
	private void setupEqualizeFxAndUi() {
		mEqualizer = new Equalizer(0, myMediaPlayer.getAudioSessionId());
		mEqualizer.setEnabled(true);
		//频段
		short bands = mEqualizer.getNumberOfBands();
		final short minEQLevel = mEqualizer.getBandLevelRange()[0];
		final short maxEQLevel = mEqualizer.getBandLevelRange()[1];
		for (short i = 0; i < bands; i++) {
			final short band = i;
			int centerFreq = mEqualizer.getCenterFreq(band) / 1000;
			mEqualizer.setBandLevel(band, (short) -15);
		}
	}

	public void setVisualizerEnabled(boolean enabled) {
	}

	/**
	 * Loads the file at musicInfos[playingId] and starts it after a 100 ms delay. The start is
	 * followed by a UI refresh and arms the completion listener that drives automatic track
	 * changes.
	 */
	public void playMusic() {
		if (myMediaPlayer == null) {
			Log.e("", "myMediaPlayer == null");
			return;
		}
		//重置myMediaPlayer
		myMediaPlayer.reset();
		try {
			//设置当前myMediaPlayer播放的audio资源的路径
			FileInputStream fis = new FileInputStream(musicInfos.get(playingId).getAudioPath());
			try {
				FileDescriptor fd = fis.getFD();
				FileChannel fc = fis.getChannel();
				// The file is passed as a descriptor covering offset 0 to its full length, so the
				// stream can be closed in finally once setDataSource and prepare have returned.
				myMediaPlayer.setDataSource(fd,
						0, fc.size());
				//开始播放音乐
				myMediaPlayer.prepare();
				// The start runs later on mHandler, and UPDATA_UI is sent only after playback has
				// begun, so isPlaying is true by the time the UI reads it.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						myMediaPlayer.start();
						mHandler.sendEmptyMessage(UPDATA_UI);
					}
				}, 100);
				//为myMediaPlayer加入播放完成事件
				myMediaPlayer.setOnCompletionListener(myOnCompletionListener);
			} finally {
				fis.close();
			}
		} //调用setDataSource时需要捕获下面几种异常
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// After an IOException the whole load is tried once more on a freshly reset player; a
			// second failure is only logged.
			e.printStackTrace();
			FileInputStream fis;
			try {
				myMediaPlayer.reset();
				fis = new FileInputStream(musicInfos.get(playingId).getAudioPath());
				try {
					FileDescriptor fd = fis.getFD();
					FileChannel fc = fis.getChannel();
					myMediaPlayer.setDataSource(fd,
							0, fc.size());
					//开始播放音乐
					myMediaPlayer.prepare();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							myMediaPlayer.start();
							mHandler.sendEmptyMessage(UPDATA_UI);
						}
					}, 100);
				} finally {
					fis.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Syncs the artwork animation, the foreground service, the spectrum view and the lights with
	 * the player's current state.
	 */
	private void viewStatus() {
		Log.e(" = ==  ", "viewStatus: ");
		if (myMediaPlayer.isPlaying()) {
			setAnimation(rel_img_bg, isnext);
			startMusicService();
			myafview.isStop(false);
		} else {
			// When paused, db is set to 0 and the current colour is sent once, before the spectrum
			// view is stopped.
			db = 0;
			setMusicColor(Color.argb(0xFF, cred, cgreen, cblue));
			setAnimation(rel_img_bg, isnext);
			myafview.isStop(true);
		}
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	Intent intent;

	/**
	 * 开启服务
	 */
	private void startMusicService() {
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

	/**
	 * 停止服务
	 */
	private void stopMusicService() {
		try {
			// unbindService throws if no binding exists, for example when playback never started,
			// so the error is ignored.
			getActivity().unbindService(conn);
		} catch (Exception e) {
		}
		if (intent != null) {
			getActivity().stopService(intent);
		}
	}


	/**
	 * Updates the seek bar, elapsed time and play/pause icon, then schedules itself again 100 ms
	 * later; it keeps running until removeCallbacks is called.
	 */
	private Runnable progressBarRunnable = new Runnable() {
		@Override
		public void run() {
			seekbar_play.setProgress(myMediaPlayer.getCurrentPosition());
			long musictime = myMediaPlayer.getCurrentPosition() / 1000;
			String showTime = String.format(mTimerFormat, musictime / 60, musictime % 60);
			tv_playtime.setText("" + showTime);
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
	 * Redraws everything that depends on the current track: highlight, animation state, seek bar
	 * range, progress loop, total time and name/artist labels.
	 */
	public void updataUI() {
		if (myMediaPlayer == null) {
			return;
		}
		// A reported duration at or above this value is treated as not ready, and the refresh is
		// skipped.
		if (myMediaPlayer.getDuration() >= 1961778602) {
			return;
		}
		mMusicInfoAdapter.setItem(playingId);
		viewStatus();
		seekbar_play.setMax(myMediaPlayer.getDuration());
		// Any pending progress update is removed before a new one is posted, so repeated calls
		// keep a single 100 ms loop instead of stacking several.
		mHandler.removeCallbacks(progressBarRunnable);
		mHandler.postDelayed(progressBarRunnable, 100);
		if (mMusicInfoAdapter != null) {
			mMusicInfoAdapter.notifyDataSetChanged();
		}
		long musictime = myMediaPlayer.getDuration() / 1000;
		String showTime = String.format(mTimerFormat, musictime / 60, musictime % 60);
		tv_alltime.setText("" + showTime);
		// Defaults the index to 0 before the label lookups below use it.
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
		if (!TextUtils.isEmpty(musicInfos.get(playingId).getArtist()))
			tv_author.setText(musicInfos.get(playingId).getArtist());
	}

	/**
	 * listview适配器
	 **/
	public class MusicInfoAdapter extends BaseAdapter {
		Context context;
		List<MusicInfo> mMusicInfos;
		LayoutInflater inflater;

		public MusicInfoAdapter(Context context, List<MusicInfo> mMusicInfos) {
			this.context = context;
			this.mMusicInfos = mMusicInfos;
			this.inflater = LayoutInflater.from(context);
		}

		public void setData(List<MusicInfo> list) {
			mMusicInfos = list;
			notifyDataSetChanged();
		}

		/**
		 * Sets the tag on the row at position and clears it on every other row. A position outside
		 * the list, such as -1, clears all of them.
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
			MusicInfo item = mMusicInfos.get(position);
			Item mItem = new Item();
			ViewGroup mContent;
			// A recycled row is reused as it is, and its child views are looked up again on every
			// call.
			if (convertView != null) {
				mContent = (ViewGroup) convertView;
			} else {
				mContent = (ViewGroup) inflater.inflate(
						R.layout.play_item, null);
			}
			mItem.list_music_name = (TextView) mContent.findViewById(R.id.muics_name);
			mItem.list_music_artist = (TextView) mContent.findViewById(R.id.music_artists);
			mItem.list_play_time = (TextView) mContent.findViewById(R.id.music_total_time);
			mItem.list_music_name.setText("" + item.getSongName());
			mItem.list_music_artist.setText("" + item.getArtist());
			String showTime = "";
			// Durations are shown as mm:ss; for example, 65000 ms gives "01:05". Both branches
			// below produce the same format.
			long musictime = item.getPlayTime() / 1000;
			if (musictime / 60 != 0) {
				showTime = String.format(mTimerFormat, musictime / 60, musictime % 60);
			} else {
				showTime = String.format(mTimerFormat, musictime / 60, musictime % 60);
			}
			mItem.list_play_time.setText("" + showTime);
			// The tag set by setItem or loadMusicInfo decides whether the row gets the translucent
			// gray background or stays transparent.
			if (item.getTag()) {
				mContent.setBackgroundColor(context.getResources().getColor(R.color.gray_translucent));
			} else {
				mContent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
			if (playingId == -1 && position == 0 || playingId == position) {
			}
			return mContent;
		}
	}

	public class Item {
		public TextView list_music_artist;
		public TextView list_music_name;
		public TextView list_play_time;
	}

	/**
	 * Computes cred/cgreen/cblue from the base colour red/green/blue according to which band mRms
	 * falls in, and adds the scaled diff through addcolor. Readings of -8000 or less leave all
	 * three at 0. Synchronized because the capture callback writes these shared static fields.
	 */
	private synchronized void setcolor(int mRms, double diff) {
		cred = 0;
		cgreen = 0;
		cblue = 0;
		calpha = 0;
		if (mRms > -8000 && mRms <= -3000) {
			// In this band, mRms -5000 gives level (5000 - 3000) × 0.05 = 100, which becomes 0.392
			// after dividing by 255. So base red 150 gives cred 58, and with diff 0, addcolor(150,
			// 58) gives 208.
			double level = (int) ((Math.abs(mRms) - 3000) * 0.05);
			level = level / (float) 255;

			cred = (int) (red * level);
			cgreen = (int) (green * level);
			cblue = (int) (blue * level);
			diff = diff / (float) 255;
			cred = addcolor(red, cred + (int) (red * diff));
			cgreen = addcolor(green, cgreen + (int) (green * diff));
			cblue = addcolor(blue, cblue + (int) (blue * diff));
		}
		if (mRms > -3000 && mRms <= -2000) {
			double level = (int) ((Math.abs(mRms) - 1500) * 0.0667) + 100;
			level = level / (float) 255;
			cred = (int) (red * level);
			cgreen = (int) (green * level);
			cblue = (int) (blue * level);
			diff = diff * 1.25;
			diff = diff / (float) 255;
			cred = addcolor(red, cred + (int) (red * diff));
			cgreen = addcolor(green, cgreen + (int) (green * diff));
			cblue = addcolor(blue, cblue + (int) (blue * diff));
		}

		//1500
		if (mRms > -2000 && mRms <= -1500) {
			double level = (int) ((Math.abs(mRms) - 1500) * 0.0667) + 100;
			level = level / (float) 255;
			cred = (int) (red * level);
			cgreen = (int) (green * level);
			cblue = (int) (blue * level);
			diff = diff / (float) 255;
			cred = addcolor(red, cred + (int) (red * diff));
			cgreen = addcolor(green, cgreen + (int) (green * diff));
			cblue = addcolor(blue, cblue + (int) (blue * diff));
		}

		if (mRms > -1500 && mRms <= -880) {
			double level = (int) ((Math.abs(mRms) - 880) * 0.07) + 50;
			level = level / (float) 255;
			cred = (int) (red * level);
			cgreen = (int) (green * level);
			cblue = (int) (blue * level);
			diff = diff * 1.5;
			diff = diff / (float) 255;
			cred = addcolor(red, cred + (int) (red * diff));
			cgreen = addcolor(green, cgreen + (int) (green * diff));
			cblue = addcolor(blue, cblue + (int) (blue * diff));
		}

		if (mRms > -880 && mRms <= -800) {
			double level = (int) ((Math.abs(mRms) - 800) * 0.9325) + 120;
			level = level / (float) 255;
			cred = (int) (red * level);
			cgreen = (int) (green * level);
			cblue = (int) (blue * level);
			diff = diff * 1.5;
			diff = diff / (float) 255;
			// From this band upward, addcolor gets small offsets (2, 5, then 10) added to the base
			// value, which lifts the loudest readings further.
			cred = addcolor(red + 2, cred + (int) (red * diff));
			cgreen = addcolor(green + 2, cgreen + (int) (green * diff));
			cblue = addcolor(blue + 2, cblue + (int) (blue * diff));
		}

		if (mRms > -800 && mRms <= -700) {
			double level = (int) ((Math.abs(mRms) - 700) * 1.5) + 100;
			level = level / (float) 255;
			cred = (int) (red * level);
			cgreen = (int) (green * level);
			cblue = (int) (blue * level);
			diff = diff * 1.5;
			diff = diff / (float) 255;
			cred = addcolor(red + 5, cred + (int) (red * diff));
			cgreen = addcolor(green + 5, cgreen + (int) (green * diff));
			cblue = addcolor(blue + 5, cblue + (int) (blue * diff));
		}

		// At the loudest readings the scale is a fixed 1.53. For example, base red 150 gives 229,
		// and adding the base value in addcolor clamps it to 255.
		if (mRms > -700) {
			cred = (int) (red * 1.53);
			cgreen = (int) (green * 1.53);
			cblue = (int) (blue * 1.53);
			diff = diff / (float) 255;
			cred = addcolor(red + 10, cred + (int) (red * diff));
			cgreen = addcolor(green + 10, cgreen + (int) (green * diff));
			cblue = addcolor(blue + 10, cblue + (int) (blue * diff));
		}
	}

	/**
	 * Static fields, so the colour being sent is shared by every instance of this fragment. The
	 * c-prefixed values are the output of setcolor, and red/green/blue are the base hue that
	 * getcolorchang moves.
	 */
	public static int cgreen = 50;
	public static int cred = 150;
	public static int cblue = 0;
	public static int calpha = 0;
	public static int red = 150;
	public static int green = 50;
	public static int blue = 0;
	private int colorPhase = 0;
	public int db = 0;

	/**
	 * Sends the latest computed colour with a random brightness step db from 1 to 20, then moves
	 * one channel of the base hue by changenum. The phase is chosen at random on each call, so any
	 * phase change set below is replaced by a new pick on the next call.
	 */
	private void getcolorchang() {
		colorPhase = (int) Math.floor(Math.random() * 6);
		colorPhase = colorPhase < 0 ? 0 : colorPhase;
		colorPhase = colorPhase > 5 ? 5 : colorPhase;
		db = (int) Math.floor(Math.random() * 20) + 1;
		db = db > 20 ? 20 : db;
		// The colour is sent before the base hue changes, so this step's shift shows up only in
		// the next setcolor result.
		setMusicColor(Color.argb(0xFF, cred, cgreen, cblue));
		switch (colorPhase) {
			case 0:
				red = 200;
				blue = 0;
				// For example, green 50 becomes 55 with red fixed at 200 and blue at 0; once green
				// reaches 200 it stays clamped there.
				green += changenum;
				if (green >= 200) {
					green = 200;
					colorPhase = 1;
				}
				break;
			case 1:
				green = 200;
				red -= changenum;
				blue = 0;
				if (red <= 0) {
					red = 0;
					colorPhase = 2;
				}
				break;
			case 2:
				blue += changenum;
				green = 200;
				red = 0;
				if (blue >= 200) {
					blue = 200;
					colorPhase = 3;
				}
				break;
			case 3:
				blue = 200;
				green -= changenum;
				red = 0;
				if (green <= 0) {
					green = 0;
					colorPhase = 4;
				}
				break;
			case 4:
				blue = 200;
				red += changenum;
				green = 0;
				if (red >= 200) {
					red = 200;
					colorPhase = 5;
				}
				break;
			case 5:
				red = 200;
				blue -= changenum;
				green = 0;
				if (blue <= 0) {
					blue = 0;
					colorPhase = 0;
				}
				break;
			case 6:
				red = 100 - changenum;
				blue = 100 - changenum;
				green = 100 - changenum;
				break;
		}
	}

	/**
	 * Returns the sum of the two values, clamped to 5..255. For example, addcolor(150, 58) gives
	 * 208, and addcolor(0, 0) gives 5.
	 */
	private int addcolor(int colorc, int color) {
		color = colorc + color;
		color = color > 255 ? 255 : color;
		color = color < 5 ? 5 : color;
		return color;
	}

	private void setMusicColor(int color) {
		// The colour is sent as packed ARGB together with the current db step and a fixed 100.
		BleOperateTool.getInstance().music(color, db, 100);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSIONSCODE) {
			// If permission is refused, a dialog explains why it is needed; if granted, the
			// library is loaded as in onHiddenChanged.
			if (!verifyPermissions(grantResults)) {
				showMissingPermissionDialog(getString(R.string.need_permission1));
			} else {
				reInit();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopMusicService();
		// The shared handler is cleared only if it still points at this fragment's handler, so a
		// newer instance's registration is kept.
		if (myApplication != null && myApplication.musicHandler == musicHandler) {
			myApplication.musicHandler = null;
		}
		// The Visualizer and Equalizer are released before the MediaPlayer whose audio session
		// they use.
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

	/**
	 * Looks up the album-art file path for albumId and decodes it into a drawable when a path is
	 * found.
	 */
	private void getImage(String albumId) {
		Log.e(" = = = ", "1getImage: " + albumId);
		String url = getAlbumArt(albumId);
		Log.e(" = = = ", "getImage: " + url);
		if (url != null) {
			Bitmap mBitmap = BitmapFactory.decodeFile(url);
			BitmapDrawable mBackgroundDrawable = new BitmapDrawable(mBitmap);
		}
	}

	private String getAlbumArt(String albumId) {

		String[] projection = new String[]{MediaStore.Audio.Albums.ALBUM_ART};
		// Queries the album row by id and reads its art column from the first row, returning null
		// when the query finds no rows.
		Cursor cur = getActivity().getContentResolver()
				.query(Uri.parse("content://media/external/audio/albums/" + albumId),
						projection, null, null, null);
		String album_art = null;
		if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
			cur.moveToNext();
			album_art = cur.getString(0);
		}
		cur.close();
		Log.e(" = = = ", "getAlbumArt: " + album_art);
		return album_art;
	}
}
