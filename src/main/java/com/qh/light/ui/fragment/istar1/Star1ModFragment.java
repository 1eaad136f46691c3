/*
 * Lets the user pick a light mode and send it over BLE through BleOperateTool. A radio group
 * switches between a default-mode pane, a scene grid and a custom-mode pane, and the flags
 * isScenes and isCustom record which one is active. Wheels, quick-pick buttons, two 0–255 seek
 * bars, a color bar and an RGB dialog all update shared fields (modId, points, cacheColor and the
 * custom color adapter) and then call setMod. setMod sends the matching command 100 ms later,
 * using whatever those fields hold at that moment. Custom colors, point counts, seek bar values
 * and quick-pick mode numbers are kept through PreferenceUtil.
 */
package com.qh.light.ui.fragment.istar1;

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
import com.qh.light.bean.CustomModiStart1Bean;
import com.qh.light.bean.GridItem;
import com.qh.light.ui.adapter.CommonlyModAdapter;
import com.qh.light.ui.adapter.CustomColorliStar1Adapter;
import com.qh.light.ui.adapter.GridViewAdapter;
import com.qh.light.ui.views.MSeekBar;
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.ui.views.dialog.WheelDialog;
import com.qh.light.ui.views.wh.WheelView;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class Star1ModFragment extends BaseFragment {

    private WheelView wv_county, wv_custom;
    private CountyAdapter countyadapter, countycustom;
    /**
     * Maps a scene-grid position to the mode number sent for it, so position 0 sends 1 and
     * position 9 sends 10; it needs one entry per grid icon.
     */
    private int[] mods = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Mode numbers behind the six quick-pick buttons. Slot 0 is always shown as AUTO, and
     * getCommonlyMs overwrites any slot that has a stored value.
     */
    private int[] Commonly = {0, 1, 2, 3, 4, 5};
    private SeekBar seekbar1, seekbar2;
    private RadioGroup lin_mod_type;
    private RelativeLayout mod_scenes, mod_defaut, mod_custom;
    /**
     * Default palette for new custom modes: bean j-th color comes from index j, so no custom mode
     * may start with more than six colors.
     */
    private int[] customColor3 = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFFFF00FF, 0xFF00FFFF};
    private TextView tv1, tv2, img_num_length;
    private CustomColorliStar1Adapter adapter;
    private List<CustomModiStart1Bean> moddatalist;
    /**
     * Replaced in init by 57 entries, each holding its own index, so the custom wheel gets 57
     * items.
     */
    private int[] customs = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /**
     * Replaced in init by 57 per-mode color counts, which initCustomColor uses when it builds
     * default beans.
     */
    private int[] customsNum = {1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 4};
    /**
     * One flag for each of the 57 custom modes, indexed by the custom wheel position. A 0 hides
     * the points label and forces points to 0 for that mode.
     */
    private int[] setPoints = {1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 1, 1};
    private LinearLayout lin_rgb;
    private TextView tv_r, tv_g, tv_b;
    private MSeekBar seekbar_color;
    private GridView gridView;
    public String[] data;
    /**
     * Mode number sent by setMod. Wheel handlers store the wheel index plus one, and the AUTO
     * quick pick stores 0.
     */
    private int modId = 1;
    private int seek1;
    private int seek2;
    private GridViewAdapter gridViewAdapter;
    private int[] icno;
    private String names[];
    /**
     * Set by the radio group. setMod checks isScenes before isCustom, so the scene command wins if
     * both are set.
     */
    private boolean isCustom = false;
    private boolean isScenes = false;
    /**
     * Point count sent with custom modes. It is read from the selected bean, or set through the
     * wheel dialog.
     */
    private int points = 0;
    /**
     * Last color shown in the RGB labels, and the starting color of the RGB dialog.
     */
    private int cacheColor;
    private CommonlyModAdapter commonlyModAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.layout_start1_mod, null);
        init(view);
        return view;
    }

    /**
     * Builds all views and data, then wires the listeners. The order matters: the custom arrays
     * must be resized before initCustomColor, and Commonly must be loaded before initCommonly.
     */
    @Override
    protected void init(View view) {
        // Resizing to 57 entries lets customs and customsNum line up with setPoints and with the
        // stored custom-mode list.
        customsNum = new int[57];
        customs = new int[57];
        // number of colors used by each custom mode
        int num = 1;
        // Color count by index range: 0–6 get 1, 7–29 get 2, 30–35 get 3, 36–40 get 4, 41–47 get
        // 5, 48–54 get 6, and 55–56 get 0. For example, i = 33 falls in the 30–35 range and gets
        // 3.
        for (int i = 0; i < 57; i++) {
            customs[i] = i;
            if (i < 7) {
                num = 1;
            }
            if (i >= 7 && i < 30) {
                num = 2;
            }
            if (i >= 30 && i < 36) {
                num = 3;
            }
            if (i >= 36 && i < 41) {
                num = 4;
            }
            if (i >= 41 && i < 48) {
                num = 5;
            }
            if (i >= 48 && i < 55) {
                num = 6;
            }
            if (i == 55) {
                num = 0;
            }
            if (i == 56) {
                num = 0;
            }
            customsNum[i] = num;

        }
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
        img_num_length = (TextView) view.findViewById(R.id.img_num_length);
        lin_rgb = (LinearLayout) view.findViewById(R.id.lin_rgb);
        tv_r = (TextView) view.findViewById(R.id.tv_r);
        tv_g = (TextView) view.findViewById(R.id.tv_g);
        tv_b = (TextView) view.findViewById(R.id.tv_b);
        seekbar_color = (MSeekBar) view.findViewById(R.id.seekbar_color);
        getCommonlyMs();
        countyadapter = new CountyAdapter();
        countycustom = new CountyAdapter();
        // Both seek bars start from their stored 0–255 values and default to 127 when nothing is
        // stored.
        seek1 = (int) (PreferenceUtil.get("seek1", 127));
        seek2 = (int) (PreferenceUtil.get("seek2", 127));

        // Converts 0–255 into a percent rounded up: 127 gives ceil(49.8) = 50%, and 255 gives
        // 100%.
        int inum1 = (int) Math.ceil(((double) seek1 / 255) * 100);
        tv1.setText(inum1 + "%");
        int inum2 = (int) Math.ceil(((double) seek2 / 255) * 100);
        tv2.setText(inum2 + "%");
        seekbar1.setProgress(seek1);
        seekbar2.setProgress(seek2);
        // Only the length of this array is used here: it makes the default wheel show 100 entries,
        // from the mode label plus "01" up to the label plus "100".
        data = new String[100];
        String strm = getString(R.string.mod_str);
        List<String> str = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            str.add(strm + String.format("%02d", i + 1));
        }
        countyadapter.strs.addAll(str);
        str.clear();
        // Reuses the cleared list to give the custom wheel one label per custom mode (57 labels).
        for (int i = 0; i < customs.length; i++) {
            str.add(strm + String.format("%02d", i + 1));
        }
        countycustom.strs.addAll(str);

        wv_county.setAdapter(countyadapter);
        wv_county.setCurrentItem(0);
        wv_custom.setAdapter(countycustom);
        wv_custom.setCurrentItem(0);
        initCustomColor();
        initCommonly();
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        RecyclerView commonlyrecyclerview = (RecyclerView) view.findViewById(R.id.commonly_recyclerview);
        // Sizing waits for the first layout pass, because getWidth() is 0 before then. Each grid's
        // height is set to one cell's width, so a single row of square cells fits.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams mParams = recyclerview.getLayoutParams();
                mParams.height = recyclerview.getWidth() / 7;
                recyclerview.setLayoutParams(mParams);
                // Layout managers and adapters are attached here, after initCustomColor and
                // initCommonly have already created both adapters.
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 7));
                recyclerview.setAdapter(adapter);

                ViewGroup.LayoutParams cparams = commonlyrecyclerview.getLayoutParams();
                cparams.height = commonlyrecyclerview.getWidth() / 6;
                commonlyrecyclerview.setLayoutParams(cparams);
                commonlyrecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                commonlyrecyclerview.setAdapter(commonlyModAdapter);
                // Removing the listener makes the sizing and adapter setup run only once, instead
                // of on every later layout pass.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        gridView = (GridView) view.findViewById(R.id.gridview);
        icno = new int[]{R.mipmap.e_sports_img, R.mipmap.movie_img, R.mipmap.breathing_img, R.mipmap.vitality_img,
                R.mipmap.aurora_img, R.mipmap.party_img, R.mipmap.romantic_img, R.mipmap.candlelight_img, R.mipmap.holiday_ico, R.mipmap.night_ico};
        // names is indexed in step with icno, so the profile string array needs at least ten
        // entries.
        names = getResources().getStringArray(R.array.pro_files);
        List<GridItem> gdata = new ArrayList<>();
        GridItem gridItem;
        for (int i = 0; i < icno.length; i++) {
            gridItem = new GridItem();
            gridItem.item = names[i];
            gridItem.viewid = icno[i];
            gdata.add(gridItem);
        }
        gridViewAdapter = new GridViewAdapter(getActivity(), R.layout.profile_item, gdata);
        gridView.setAdapter(gridViewAdapter);
        setListener();
    }

    /**
     * Builds six quick-pick entries whose names hold their mode numbers as two-digit text (for
     * example, 5 becomes "05"). Entry 0 is labeled AUTO instead, and the click handler reads these
     * names back.
     */
    private void initCommonly() {
        List<ChooseColorBean> cdatalist = new ArrayList<>();
        for (int i = 0; i < Commonly.length; i++) {
            ChooseColorBean dd = new ChooseColorBean(getResources().getColor(R.color.black_translucent));
            dd.name = String.format("%02d", Commonly[i]);
            if (i == 0) {
                dd.name = "AUTO";
            }
            cdatalist.add(dd);
        }
        commonlyModAdapter = new CommonlyModAdapter(getActivity(), false);
        commonlyModAdapter.setOnItemClickListener(OnItemClickListener);
        commonlyModAdapter.setDatas(cdatalist);
    }

    /**
     * A quick pick at a position other than 0 parses its name back into modId; if parsing fails,
     * modId keeps its previous value. Position 0 sets modId to 0. The default wheel is then moved
     * to modId - 1, and the mode is sent.
     */
    CommonlyModAdapter.OnItemClickListener OnItemClickListener = new CommonlyModAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            if (pos != 0) {
                try {
                    modId = Integer.parseInt(commonlyModAdapter.getData().get(pos).name);
                } catch (Exception e) {

                }
            } else {
                modId = 0;
            }
            wv_county.setCurrentItem(modId - 1);
            setMod(isCustom);
        }

        @Override
        public void onItemLongClick(View view, int pos) {


        }
    };

    /**
     * Loads the stored custom-mode list, or builds and stores a default one, then shows mode 0's
     * colors, point count and first color.
     */
    public void initCustomColor() {
        moddatalist = PreferenceUtil.getModColorNew();
        if (moddatalist == null) {
            moddatalist = new ArrayList<>();
            for (int i = 0; i < customs.length; i++) {
                CustomModiStart1Bean bean = new CustomModiStart1Bean();
                // Only the last two default modes (indexes 55 and 56) start with a point count of
                // 1; all others keep the bean's own default.
                if (i == customs.length - 1 || i == customs.length - 2) {
                    bean.point = 1;
                }
                for (int j = 0; j < customsNum[i]; j++) {
                    ChooseColorBean dd = new ChooseColorBean(customColor3[j]);
                    // The first color of each default mode starts selected, so getItemColor has a
                    // color to return right away.
                    if (j == 0) {
                        dd.isSelect = true;
                    }
                    bean.list.add(dd);
                }
                moddatalist.add(bean);
            }
            PreferenceUtil.setModColorNew(moddatalist);
        }
        adapter = new CustomColorliStar1Adapter(getActivity(), false);
        adapter.setDatas(moddatalist.get(0).list, 0);
        points = moddatalist.get(0).point;
        img_num_length.setText(points + "");
        cacheColor = adapter.getItemColor();
        setRGBView(cacheColor, false);
        adapter.setOnItemClickListener(new CustomColorliStar1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Tapping a color only shows its RGB values (isUpdate false), so nothing is
                // written back to the adapter or sent.
                setRGBView(adapter.getItemColor(), false);
            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });
    }

    @Override
    protected void setListener() {
        // Each button shows one pane and sets the two flags. The flags decide which command setMod
        // builds next, and changing panes sends nothing by itself.
        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                }
            }
        });
        // Opens a wheel dialog that starts at the current point count. When confirmed, it stores
        // the new count on the stored bean at adapter.num, replaces moddatalist with that freshly
        // stored list, and sends the mode.
        img_num_length.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WheelDialog wheelDialog = new WheelDialog(getActivity(), getActivity().getString(R.string.points1), "",
                        getActivity().getString(R.string.cancel), getActivity().getString(R.string.ok),
                        points, new WheelDialog.WheelClickListener() {
                    @Override
                    public void onClickPwd(String str) {
                        points = Integer.parseInt(str);
                        img_num_length.setText(str);
                        int pos = adapter.num;
                        List<CustomModiStart1Bean> lsit = PreferenceUtil.getModColorNew();
                        if (lsit != null) {
                            lsit.get(pos).point = points;
                        }
                        moddatalist.clear();
                        moddatalist = lsit;
                        PreferenceUtil.setModColorNew(lsit);
                        setMod(isCustom);
                    }

                    @Override
                    public void Cancel() {

                    }
                });
                wheelDialog.show();
            }
        });


        // Selecting a default-wheel item sets modId to the index plus one and sends it in the
        // current mode.
        wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int index) {
                // With no quick pick highlighted, it stays cleared. Otherwise the highlight moves
                // to the quick pick storing mode index + 1, or is cleared if none does.
                if (commonlyModAdapter.getPosition() <= 0) {
                    commonlyModAdapter.setUnChecked();
                } else {
                    int pickPos = -1;
                    for (int i = 1; i < Commonly.length; i++) {
                        if (Commonly[i] == index + 1) {
                            pickPos = i;
                            break;
                        }
                    }
                    if (pickPos > 0) {
                        commonlyModAdapter.setPosition(pickPos);
                    } else {
                        commonlyModAdapter.setUnChecked();
                    }
                }
                modId = index + 1;
                setMod(isCustom);
            }
        });
        // Switches the custom pane to the selected mode. It shows that mode's stored points unless
        // setPoints hides them, loads its colors into the adapter, and sends the mode.
        wv_custom.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int index) {
                modId = index + 1;
                points = moddatalist.get(index).point;
                img_num_length.setText(points + "");
                // When the label is hidden, points is zeroed so that setMod sends 0, even though
                // the label text still shows the stored count.
                if (setPoints[index] == 0) {
                    img_num_length.setVisibility(View.GONE);
                    points = 0;
                } else {
                    img_num_length.setVisibility(View.VISIBLE);
                }
                adapter.setDatas(moddatalist.get(index).list, index);
                cacheColor = adapter.getItemColor();
                setRGBView(cacheColor, false);
                setMod(isCustom);
            }
        });
        // The value reported by the color bar is used directly as the color. It is written into
        // the adapter's selected slot, and the selected custom wheel mode is sent.
        seekbar_color.setOnColorChangedListener(new MSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChange(int progress, boolean isStop) {
                // modId is taken from the custom wheel, since a quick pick or the default wheel
                // may have changed it since this pane was shown.
                modId = wv_custom.getCurrentItem() + 1;
                setRGBView(progress, true);
                setMod(isCustom);

            }
        });
        // Every progress change is stored and sent, including changes from code such as
        // setProgress in init. Release then stores and sends the final value once more.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("seek1", progress);
                int inum = (int) Math.ceil(((double) progress / 255) * 100);
                tv1.setText(inum + "%");
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int inum = (int) Math.ceil(((double) seekBar.getProgress() / 255) * 100);
                tv1.setText(inum + "%");
                PreferenceUtil.put("seek1", seekBar.getProgress());
                setMod(isCustom);
            }
        });
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("seek2", progress);
                int inum = (int) Math.ceil(((double) progress / 255) * 100);
                tv2.setText(inum + "%");
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int inum = (int) Math.ceil(((double) seekBar.getProgress() / 255) * 100);
                tv2.setText(inum + "%");
                PreferenceUtil.put("seek2", seekBar.getProgress());
                setMod(isCustom);
            }
        });
        // A scene tap sends the scene command at once, with no 100 ms delay, and marks that grid
        // item as checked.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                modId = mods[i];
                if (myApplication != null && myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                BleOperateTool.getInstance().setSense(modId,
                        seekbar1.getProgress(), seekbar2.getProgress());
                gridViewAdapter.setChecked(i);
            }

        });
        // Opens the RGB dialog at the cached color. Its callback writes the color into the adapter
        // and sends the mode whatever the confirm flag is.
        lin_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetRGBDialog rgbDialog = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        setRGBView(color, true);
                        setMod(isCustom);
                    }
                }, cacheColor);
                rgbDialog.show();
            }
        });
    }


    /**
     * Each call posts its own delayed send, so rapid changes such as seek bar drags produce one
     * command per change. Every command reads the fields at the moment it runs.
     */
    private void setMod(boolean isCustom) {
        if (myApplication != null && myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        // A Handler created without arguments is bound to the current thread's Looper, so the send
        // runs on the thread that called setMod.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isScenes field is checked first. The isCustom parameter only decides between
                // the custom command and the plain mode command.
                if (isScenes) {
                    BleOperateTool.getInstance().setSense(modId,
                            seekbar1.getProgress(), seekbar2.getProgress());
                } else {
                    if (isCustom) {
                        List<ChooseColorBean> list = adapter.getData();
                        List<Integer> datalist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            datalist.add(list.get(i).color);
                        }
                        // pad to six color slots
                        for (int i = 0; i < 6 - list.size(); i++) {
                            datalist.add(0);
                        }
                        BleOperateTool.getInstance().setCustomMod1(modId, datalist, seekbar1
                                .getProgress(), seekbar2.getProgress(), points);
                    } else {
                        BleOperateTool.getInstance().setMod(modId,
                                seekbar1.getProgress(), seekbar2.getProgress());
                    }
                }
            }
        }, 100);
    }

    /**
     * Backs each wheel with a plain list of labels.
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
     * Shows a color's red, green and blue values, each on its own pure-channel background, and
     * caches the color. For example, 0xFF00FF00 shows 0, 255, 0. With isUpdate set and an adapter
     * present, the color is also written into the adapter's current slot.
     */
    public void setRGBView(int check, boolean isUpdate) {
        if (null != adapter) {
            if (isUpdate) {
                adapter.setColor(check, true);
            }
        }
        cacheColor = check;
        tv_r.setText(Color.red(cacheColor) + "");
        tv_g.setText(Color.green(cacheColor) + "");
        tv_b.setText(Color.blue(cacheColor) + "");
        tv_r.setBackgroundColor(Color.argb(255, Color.red(cacheColor), 0, 0));
        tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(cacheColor), 0));
        tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(cacheColor)));
    }

    /**
     * The position argument is ignored; every instance is built the same way.
     */
    public static Star1ModFragment newInstance(int position) {
        Star1ModFragment f = new Star1ModFragment();
        return f;
    }

    /**
     * Reads the keys "commonly0" to "commonly5" using -2 as the "not stored" marker, so only slots
     * with a stored value replace their default mode number.
     */
    public void getCommonlyMs() {
        for (int i = 0; i < Commonly.length; i++) {
            int datas = (int) (PreferenceUtil.get("commonly" + i, -2));
            if (datas != -2) {
                Commonly[i] = (int) (PreferenceUtil.get("commonly" + i, -2));
            }
        }
    }
}
