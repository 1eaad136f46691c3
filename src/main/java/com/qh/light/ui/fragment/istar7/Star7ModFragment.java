/*
 * Drives a light's mode screen with three panes, chosen by a radio group: a wheel of preset modes
 * plus a row of six favourites, a grid of scene tiles, and a wheel of seventeen custom modes whose
 * colour chips can be edited. Most controls write the shared modId (and, in custom mode, chip
 * colours) and then call setMod, which sends one Bluetooth command 100 ms later, chosen by the
 * isScenes and isCustom flags, with both seek bars' progress as extra values. init must run first:
 * it builds the adapters in the order the layout listener and click handlers need, then calls
 * setListener.
 */
package com.qh.light.ui.fragment.istar7;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.bean.GridItem;
import com.qh.light.ui.adapter.CommonlyModAdapter;
import com.qh.light.ui.adapter.CustomColorlAdapter;
import com.qh.light.ui.adapter.GridViewAdapter;
import com.qh.light.ui.views.MSeekBar;
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.ui.views.wh.WheelView;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：星空灯情景、【模式】
 */

public class Star7ModFragment extends BaseFragment {

	private WheelView wv_county;
	private SeekBar seekbar1;
	private SeekBar seekbar2;

	private RadioGroup lin_mod_type;

	private RelativeLayout mod_scenes;
	private RelativeLayout mod_defaut;
	private RelativeLayout mod_custom;

	private WheelView wv_custom;

	private TextView tv1;
	private TextView tv2;

	private LinearLayout lin_rgb;
	private TextView tv_r;
	private TextView tv_g;
	private TextView tv_b;
	private MSeekBar seekbar_color;

	private List<List<ChooseColorBean>> moddatalist;
	private CustomColorlAdapter adapter;
	private GridView gridView;
	private GridViewAdapter gridViewAdapter;
	private CountyAdapter countyadapter;
	private CountyAdapter countycustom;

	public String[] data;
	private String[] names;
	private int[] icno;
	/**
	 * Scene ids, indexed by tile position in the scenes grid: tile 0 sends 1 and tile 9 sends 10.
	 */
	private int[] mods = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	/**
	 * Mode numbers of the six favourite slots; getCommonlyMs may overwrite them from preferences,
	 * and initCommonly turns each into a two-digit label, with slot 0 always labelled AUTO.
	 */
	private int[] Commonly = {0, 1, 2, 3, 4, 5};//常用模式6个
	/**
	 * Colour of chip j when a custom mode is built from scratch.
	 */
	private int[] customColor3 = {0xFFFF0000, 0xFF00FF00, 0xFF0000ff, 0xFFFFFF00};//默认三点颜色
	private int[] customs = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};//自定义模式的 17个
	/**
	 * Chip count of each custom mode, same index as customs; values run from 1 to 4, so chip j
	 * always finds a colour in customColor3.
	 */
	private int[] customsNum = {1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 4};//自定义模式的 17个

	/**
	 * Colour last shown in the RGB row; it is also the starting colour of SetRGBDialog.
	 */
	private int cacheColor;

	/**
	 * Ids for the preset wheel, picked by the selected wheel index, so the mods7 string array must
	 * have no more entries than this table.
	 */
	public final byte Mods[] = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x2b, 0x2c, 0x2d, 0x2e, 0x2f, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x61, 0x62, 0x63};
	/**
	 * Id carried by the next command; each control overwrites it, so a send uses whatever was set
	 * last.
	 */
	private int modId = 1;

	public static Star7ModFragment newInstance(int s) {
		Star7ModFragment newFragment = new Star7ModFragment();
		return newFragment;
	}

	/**
	 * Mirrors the checked radio button together with isCustom; the switch never sets both to true.
	 */
	private boolean isCustom = false;
	private boolean isScenes = false;//是否为情景，默认不是

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		myApplication = MyApplication.getMyApplication();
		View view = inflater.inflate(R.layout.fragment_scenes_start7, null);
		init(view);
		return view;
	}

	@Override
	protected void init(View view) {
		wv_county = (WheelView) view.findViewById(R.id.wv_county);

		seekbar1 = (SeekBar) view.findViewById(R.id.seekbar1);
		seekbar2 = (SeekBar) view.findViewById(R.id.seekbar2);

		lin_mod_type = (RadioGroup) view.findViewById(R.id.lin_mod_type);

		mod_scenes = (RelativeLayout) view.findViewById(R.id.mod_scenes);
		mod_defaut = (RelativeLayout) view.findViewById(R.id.mod_defaut);
		mod_custom = (RelativeLayout) view.findViewById(R.id.mod_custom);
		wv_custom = (WheelView) view.findViewById(R.id.wv_custom);


		tv1 = (TextView) view.findViewById(R.id.tv1);
		tv2 = (TextView) view.findViewById(R.id.tv2);


		lin_rgb = (LinearLayout) view.findViewById(R.id.lin_rgb);
		tv_r = (TextView) view.findViewById(R.id.tv_r);
		tv_g = (TextView) view.findViewById(R.id.tv_g);
		tv_b = (TextView) view.findViewById(R.id.tv_b);
		seekbar_color = (MSeekBar) view.findViewById(R.id.seekbar_color);


		// Must run before initCommonly, which builds the favourite labels from the Commonly values
		// loaded here.
		getCommonlyMs();
		countyadapter = new CountyAdapter();
		countycustom = new CountyAdapter();


		data = getResources().getStringArray(R.array.mods7);

		List<String> strs = new ArrayList<>();
		for (int i = 0; i < data.length; i++) {
			strs.add(data[i]);
		}
		countyadapter.strs.addAll(strs);

		wv_county.setAdapter(countyadapter);
		wv_county.setCurrentItem(0);

		// Custom modes: their wheel and the colour chips of the chosen one
		for (int i = 0; i < customs.length; i++) {
			// Labels are the mod_str text plus a two-digit number, so index 0 ends in 01 and index
			// 16 ends in 17.
			countycustom.strs.add(getString(R.string.mod_str) + String.format("%02d", i + 1));
		}
		wv_custom.setAdapter(countycustom);
		// Both adapters must exist before the layout listener below attaches them to their lists.
		initCustomColor();
		initCommonly();
		final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		final RecyclerView commonly_recyclerView = (RecyclerView) view.findViewById(R.id.commonly_recyclerview);
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// One row of seven square chips, sized once the width is known
				ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
				// A 700 px wide list gets 100 px of height, making each of the seven cells square.
				layoutParams.height = recyclerView.getWidth() / 7;
				recyclerView.setLayoutParams(layoutParams);
				recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
				recyclerView.setAdapter(adapter);
				// The favourite modes: one row of six
				ViewGroup.LayoutParams commonlyParams = commonly_recyclerView.getLayoutParams();
				commonlyParams.height = commonly_recyclerView.getWidth() / 6;
				commonly_recyclerView.setLayoutParams(commonlyParams);
				commonly_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
				commonly_recyclerView.setAdapter(commonlyModAdapter);
				// Removed after the first pass, so sizing and adapter setup happen once; only
				// recyclerView carries the listener, and it also sets up the favourites list.
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// Scenes: a tile per scene, named from pro_files
		gridView = (GridView) view.findViewById(R.id.gridview);
		icno = new int[]{R.mipmap.e_sports_img, R.mipmap.movie_img, R.mipmap.breathing_img, R.mipmap.vitality_img, R.mipmap.aurora_img, R.mipmap.party_img,
				R.mipmap.romantic_img, R.mipmap.candlelight_img, R.mipmap.holiday_ico, R.mipmap.night_ico};
		names = getResources().getStringArray(R.array.pro_files);
		List<GridItem> gridItems = new ArrayList<>();
		// names must hold at least as many entries as icno (ten), or names[i] fails.
		for (int i = 0; i < icno.length; i++) {
			GridItem item = new GridItem();
			item.item = names[i];
			item.viewid = icno[i];
			gridItems.add(item);
		}
		gridViewAdapter = new GridViewAdapter(getActivity(), R.layout.profile_item, gridItems);
		gridView.setAdapter(gridViewAdapter);

		setListener();

	}

	/**
	 * 常见模式
	 */
	private void initCommonly() {
		List<ChooseColorBean> testDatas = new ArrayList<>();
		for (int i = 0; i < Commonly.length; i++) {
			ChooseColorBean bean = new ChooseColorBean(getResources().getColor(R.color.black_translucent));
			bean.name = String.format("%02d", Commonly[i]);
			// Slot 0 is always shown as AUTO, whatever value Commonly[0] holds.
			if (i == 0) {
				bean.name = "AUTO";
			}
			testDatas.add(bean);
		}
		commonlyModAdapter = new CommonlyModAdapter(getActivity(), false);
		commonlyModAdapter.setOnItemClickListener(OnItemClickListener);
		commonlyModAdapter.setDatas(testDatas);
	}

	/**
	 * 自定义颜色
	 */
	public void initCustomColor() {
		// Saved per-mode chip lists are read from preferences; only when nothing is stored (null)
		// is the default set built and written back.
		moddatalist = PreferenceUtil.getModColor();
		if (moddatalist == null) {
			moddatalist = new ArrayList<>();

			// For example, customsNum[3] is 2, so mode 3 gets a red and a green chip, with the
			// first marked selected.
			for (int i = 0; i < customs.length; i++) {
				List<ChooseColorBean> testDatas = new ArrayList<>();
				for (int j = 0; j < customsNum[i]; j++) {
					ChooseColorBean bean = new ChooseColorBean(customColor3[j]);
					if (j == 0) {
						bean.isSelect = true;
					}
					testDatas.add(bean);
				}
				moddatalist.add(testDatas);
			}

			PreferenceUtil.setModColor(moddatalist);

		}

		adapter = new CustomColorlAdapter(getActivity(), false);
		// The panel opens on custom mode 0, and the RGB row shows its current chip colour without
		// changing the chip.
		adapter.setDatas(moddatalist.get(0), 0);
		cacheColor = adapter.getItemColor();
		setRGBView(cacheColor, false);
		adapter.setOnItemClickListener(new CustomColorlAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Tapping a chip only updates the RGB row; no command is sent.
				setRGBView(adapter.getItemColor(), false);
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});


	}

	@Override
	protected void setListener() {

		lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Switching panes only flips the flags and visibility; no command goes out until a
				// control calls setMod.
				switch (checkedId) {
					case R.id.radiobutton1:
						isScenes = false;
						isCustom = false;
						mod_defaut.setVisibility(View.VISIBLE);
						mod_scenes.setVisibility(View.GONE);
						mod_custom.setVisibility(View.GONE);

						break;
					case R.id.radiobutton2:
						isScenes = true;
						isCustom = false;
						mod_defaut.setVisibility(View.GONE);
						mod_scenes.setVisibility(View.VISIBLE);
						mod_custom.setVisibility(View.GONE);

						break;
					case R.id.radiobutton3:
						isScenes = false;
						isCustom = true;
						mod_defaut.setVisibility(View.GONE);
						mod_scenes.setVisibility(View.GONE);
						mod_custom.setVisibility(View.VISIBLE);

						break;
					default:
						break;
				}
			}
		});


		wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(WheelView view, int index) {
				// The id comes from the Mods table, not the index itself.
				modId = Mods[index];
				setMod(isCustom);
			}
		});

		wv_custom.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(WheelView view, int index) {
				// Custom ids are the wheel index plus one, 1 to 17; the mode's chip list is loaded
				// first so setMod reads its colours.
				modId = index + 1;

				adapter.setDatas(moddatalist.get(index), index);
				cacheColor = adapter.getItemColor();
				setRGBView(cacheColor, false);

				setMod(isCustom);
			}
		});

		seekbar_color.setOnColorChangedListener(new MSeekBar.OnColorChangedListener() {
			@Override
			public void onColorChange(int color, boolean isFromUser) {
				// Re-reads the custom wheel, because controls in other panes may have overwritten
				// modId.
				modId = wv_custom.getCurrentItem() + 1;
				setRGBView(color, true);
				setMod(isCustom);
			}
		});
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only this bar's value is saved, under the key seek1.
				PreferenceUtil.put("seek1", progress);
				// Progress becomes a percentage of 255 rounded up: 128 gives 50.2, shown as 51%.
				int percent = (int) Math.ceil((double) progress / (double) 255 * 100);
				tv1.setText(percent + "%");

				setMod(isCustom);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int percent = (int) Math.ceil((double) seekBar.getProgress() / (double) 255 * 100);
				tv1.setText(percent + "%");
				PreferenceUtil.put("seek1", seekBar.getProgress());

				// Both the change and release callbacks send, so releasing a drag sends one more
				// command with the final value.
				setMod(isCustom);
			}
		});

		seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This bar's range is 31: progress 15 gives 48.4, shown as 49%.
				int percent = (int) Math.ceil((double) progress / (double) 31 * 100);
				tv2.setText(percent + "%");

				setMod(isCustom);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int percent = (int) Math.ceil((double) seekBar.getProgress() / (double) 31 * 100);
				tv2.setText(percent + "%");
				setMod(isCustom);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				modId = mods[position];
				// Sends message 3 to the application's music handler, when one exists, before the
				// scene command.
				if (myApplication.musicHandler != null) {
					myApplication.musicHandler.sendEmptyMessage(3);
				}
				// Scene tiles send setSense at once, skipping setMod and its 100 ms delay, then
				// mark the tapped tile.
				BleOperateTool.getInstance().setSense(modId, seekbar1.getProgress(), seekbar2.getProgress());
				gridViewAdapter.setChecked(position);
			}
		});

		lin_rgb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens on cacheColor; the returned colour is pushed into the selected
				// chip and sent, and the confirm flag is not read here.
				new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
					@Override
					public void onClick(int color, boolean confirm) {
						setRGBView(color, true);
						setMod(isCustom);
					}
				}, cacheColor).show();


			}
		});


	}

	/**
	 * 点击通用模式
	 */
	CommonlyModAdapter.OnItemClickListener OnItemClickListener = new CommonlyModAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			// Non-zero slots parse their two-digit label back to a number, so "05" gives 5; a
			// label that fails to parse leaves modId unchanged.
			if (position != 0) {
				try {
					modId = Integer.parseInt(commonlyModAdapter.getData().get(position).name);

				} catch (Exception e) {
				}
			}else{
				modId = 0;
			}
			// The preset wheel moves to modId minus one, so favourite 5 shows the fifth wheel
			// entry.
			wv_county.setCurrentItem(modId -1);
			setMod(isCustom);
		}

		@Override
		public void onItemLongClick(View view, int position) {

		}


	};
	private int seek1, seek2;//速度值
	private CommonlyModAdapter commonlyModAdapter;


	/**
	 * The isCustom parameter is fixed when the call is made, but isScenes is read when the delayed
	 * task runs; scenes take priority, then presets, then custom.
	 */
	private void setMod(final boolean isCustom) {
		if (myApplication.musicHandler != null) {
			myApplication.musicHandler.sendEmptyMessage(3);
		}

		// Handler binds to the calling thread's looper, here the UI thread the listeners run on.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isScenes) {
					BleOperateTool.getInstance()
							.setSense(modId, seekbar1.getProgress(), seekbar2.getProgress());
				} else if (!isCustom) {
					BleOperateTool.getInstance()
							.setMod7(modId, seekbar1.getProgress(), 31 - seekbar2.getProgress());
				} else {
					List<ChooseColorBean> data = adapter.getData();
					List<Integer> colorList = new ArrayList<>();

					for (int i = 0; i < data.size(); i++) {
						colorList.add(data.get(i).color);
					}
					// pad the color list to four entries
					for (int i = 0; i < 4 - data.size(); i++) {
						colorList.add(0);
					}

					BleOperateTool.getInstance()
							.setCustomMod(modId, colorList, seekbar1.getProgress(), seekbar2.getProgress());

				}
			}
		}, 100);

	}

	/**
	 * With isSetMod true the colour goes to the chip adapter first; the labels then show each
	 * channel from 0 to 255 on a background of that channel alone, so 0xFF8040C0 gives a red label
	 * reading 128 on (128,0,0).
	 */
	public void setRGBView(int color, boolean isSetMod) {
		if (adapter != null && isSetMod) {
			adapter.setColor(color, true);
		}
		cacheColor = color;
		tv_r.setText(Color.red(color) + "");
		tv_g.setText(Color.green(color) + "");
		tv_b.setText(Color.blue(color) + "");

		tv_r.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
		tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
		tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
	}


	/**
	 * List-backed wheel adapter; init fills strs directly before attaching it to a wheel.
	 */
	private class CountyAdapter extends WheelView.WheelAdapter {
		private List<String> strs = new ArrayList<>();

		@Override
		protected int getItemCount() {
			return strs.size();
		}

		@Override
		protected String getItem(int index) {
			return strs.get(index);
		}
	}

	/**
	 * 获取通用模式的数据
	 */
	public void getCommonlyMs() {
		// -2 marks a missing preference, so only stored slots replace the default values 0 to 5.
		for (int i = 0; i < Commonly.length; i++) {
			if ((int) PreferenceUtil.get("commonly" + i, -2) != -2) {
				Commonly[i] = (int) PreferenceUtil.get("commonly" + i, -2);
			}
		}
	}

}
