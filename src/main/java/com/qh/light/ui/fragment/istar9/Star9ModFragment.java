/*
 * Lets the user choose a light mode and send it over Bluetooth through BleOperateTool. A radio
 * group switches between three panels and sets the isScenes and isCustom flags. A 32-entry wheel
 * and a six-slot quick-pick row choose a numbered mode, and a 17-entry wheel with a per-mode color
 * list and three RGB sliders edit custom modes. A grid of ten profiles sends a scene directly,
 * while the other changes go to setMod, which after 100 ms reads modId, the two shared seekbars
 * and isScenes to pick setSense, setCustomMod or setMod. init builds every adapter before
 * setListener attaches the listeners, and the custom color lists, the two seekbar values and the
 * quick-pick slots live in PreferenceUtil.
 */
package com.qh.light.ui.fragment.istar9;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.qh.light.ui.adapter.CustomColorliStar9Adapter;
import com.qh.light.ui.adapter.GridViewAdapter;
import com.qh.light.ui.views.wh.WheelView;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class Star9ModFragment extends BaseFragment {
    /**
     * Mode numbers sent for grid positions 0 to 9; the length must match the ten icons built in
     * init.
     */
    private int[] mods = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};//情景
    /**
     * Quick-pick slot values: slot 0 is the AUTO entry, and getCommonlyMs can overwrite any slot
     * from the stored keys "commonly0" to "commonly5".
     */
    private int[] Commonly = {0, 1, 2, 3, 4, 5};//默认情景
    /**
     * Starting colors for a newly built custom list; initCustomColor indexes it by color slot, so
     * no entry of customsNum may exceed its length of 4.
     */
    private int[] customColor3 = {Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};
    /**
     * Its length of 17 sets both the custom wheel length and how many color lists are built on
     * first run.
     */
    private int[] customs = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};//自定义模式
    /**
     * Color count per custom mode, indexed like customs, so custom mode index 15 starts with 3
     * white colors and index 16 with 4.
     */
    private int[] customsNum = {1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 4};//自定义模式的颜色数量

    //情景模式的
    private WheelView wv_county;
    private CountyAdapter countyadapter;
    public String[] data;
    /**
     * Mode number read when setMod's delayed task runs; wheel position p becomes mode p + 1.
     */
    private int modId = 1;

    private SeekBar seekbar1, seekbar2;
    private RadioGroup lin_mod_type;

    private RelativeLayout mod_scenes, mod_defaut, mod_custom;
    //自定义模式

    private WheelView wv_custom;
    private CountyAdapter countycustom;
    /**
     * Last color set through setRGBView; it is overwritten on every slider move and custom wheel
     * change.
     */
    private int cacheColor;
    /**
     * One color list per custom mode, indexed by custom wheel position and shared with
     * Customadapter.
     */
    private List<List<ChooseColorBean>> moddatalist;
    /**
     * Set only by the radio group; isScenes is read when the delayed send runs, not when setMod is
     * called.
     */
    private boolean isCustom = false, isScenes = false;
    private TextView tv1, tv2;

    private CustomColorliStar9Adapter Customadapter;

    private SeekBar seekBarw1, seekBarw2, seekBarw3;
    private TextView tv_w1, tv_w2, tv_w3;


    private GridView gridView;
    private int[] icno;
    private String[] names;
    private GridViewAdapter gridViewAdapter;

    /**
     * Starting values of the two shared seekbars, read from preferences with a default of 127.
     */
    private int seek1, seek2;
    private RecyclerView recyclerview, commonly_recyclerview;
    private CommonlyModAdapter commonlyModAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both must be set before init, because setMod dereferences myApplication without checking
        // it for null.
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_star9_mod, null);
        init(view);
        return view;
    }


    @Override
    protected void init(View view) {
        wv_county = view.findViewById(R.id.wv_county);
        seekbar1 = view.findViewById(R.id.seekbar1);
        seekbar2 = view.findViewById(R.id.seekbar2);
        lin_mod_type = view.findViewById(R.id.lin_mod_type);
        mod_scenes = view.findViewById(R.id.mod_scenes);
        mod_defaut = view.findViewById(R.id.mod_defaut);
        mod_custom = view.findViewById(R.id.mod_custom);
        wv_custom = view.findViewById(R.id.wv_custom);

        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);

        seekBarw1 = view.findViewById(R.id.seekBarw1);
        seekBarw2 = view.findViewById(R.id.seekBarw2);
        seekBarw3 = view.findViewById(R.id.seekBarw3);

        tv_w1 = view.findViewById(R.id.tv_w1);
        tv_w2 = view.findViewById(R.id.tv_w2);
        tv_w3 = view.findViewById(R.id.tv_w3);
        // Must run before initCommonly, whose slot labels are built from the Commonly values
        // loaded here.
        getCommonlyMs();
        countyadapter = new CountyAdapter();
        countycustom = new CountyAdapter();

        // Shown as a rounded-up percentage of 255: the default 127 gives 49.8, displayed as 50%.
        seek1 = (int) PreferenceUtil.get("seek1", 127);
        seek2 = (int) PreferenceUtil.get("seek2", 127);
        int pdouble1 = (int) Math.ceil((double) seek1 / 255 * 100);
        tv1.setText(pdouble1 + "%");
        int pdouble2 = (int) Math.ceil((double) seek2 / 255 * 100);
        tv2.setText(pdouble2 + "%");
        // The listeners are not attached yet, so restoring these values neither stores nor sends
        // anything.
        seekbar1.setProgress(seek1);
        seekbar2.setProgress(seek2);

        // The array is used only for its length, giving labels mod_str01 to mod_str32.
        data = new String[32];
        String mod_str = getString(R.string.mod_str);
        List<String> strs = new ArrayList<>();

        for (int i = 0; i < data.length; i++) {
            strs.add(mod_str + String.format("%02d", (i + 1)));
        }

        countyadapter.strs.addAll(strs);

        strs.clear();

        // The custom wheel gets one label per custom mode, mod_str01 to mod_str17.
        for (int i = 0; i < customs.length; i++) {
            strs.add(mod_str + String.format("%02d", (i + 1)));
        }
        countycustom.strs.addAll(strs);
        wv_county.setAdapter(countyadapter);
        wv_county.setCurrentItem(0);
        wv_custom.setAdapter(countycustom);
        wv_custom.setCurrentItem(0);

        // Both adapters are created here, before the layout listener below attaches them to their
        // lists.
        initCustomColor();
        initCommonly();
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        commonly_recyclerview = (RecyclerView) view.findViewById(R.id.commonly_recyclerview);


        // Widths are 0 before the first layout pass, so sizing waits for it. A 700 px wide list
        // gets a 100 px height, one row of seven columns each one seventh of the width. The
        // listener then removes itself so later layouts do not rebuild the lists.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = recyclerview.getLayoutParams();

                params.height = recyclerview.getWidth() / 7 ;


                recyclerview.setLayoutParams(params);

                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 7));


                recyclerview.setAdapter(Customadapter);

                ViewGroup.LayoutParams commonlyParams = commonly_recyclerview.getLayoutParams();
                commonlyParams.height = commonly_recyclerview.getWidth() / 6;

                commonly_recyclerview.setLayoutParams(commonlyParams);

                commonly_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));


                commonly_recyclerview.setAdapter(commonlyModAdapter);
                // 移除监听器，防止重复调用
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        gridView = view.findViewById(R.id.gridview);
        icno = new int[]{R.mipmap.e_sports_img, R.mipmap.movie_img, R.mipmap.breathing_img,
                R.mipmap.vitality_img, R.mipmap.aurora_img, R.mipmap.party_img,R.mipmap.romantic_img,
        R.mipmap.candlelight_img, R.mipmap.holiday_ico, R.mipmap.night_ico};
        // Indexed in step with the icons, so the string array needs at least ten entries or the
        // loop throws.
        names = getResources().getStringArray(R.array.pro_files);

        List<GridItem> allItems = new ArrayList<>();
        for (int i = 0; i < icno.length; i++) {
            GridItem gridItem = new GridItem();
            gridItem.item = names[i];
            gridItem.viewid = icno[i];
            allItems.add(gridItem);
        }

        gridViewAdapter = new GridViewAdapter(getActivity(), R.layout.profile_item, allItems);
        gridView.setAdapter(gridViewAdapter);

        setListener();
    }

    /**
     * Builds the six quick-pick entries with a translucent black color and a two-digit label from
     * Commonly, so a slot holding 5 shows "05".
     */
    private void initCommonly() {
        List<ChooseColorBean> datas = new ArrayList<>();
        for (int i = 0; i < Commonly.length; i++) {
            ChooseColorBean colorBean = new ChooseColorBean(getResources().getColor(R.color.black_translucent));
            colorBean.name = String.format("%02d", Commonly[i]);
            // Slot 0 always reads AUTO whatever its stored value, and a click on it selects mode
            // 0.
            if (i == 0) colorBean.name = "AUTO";
            datas.add(colorBean);
        }
        commonlyModAdapter = new CommonlyModAdapter(getActivity(), false);
        commonlyModAdapter.setOnItemClickListener(OnItemClickListener);
        commonlyModAdapter.setDatas(datas);
    }

    /**
     * Turns a quick-pick click into a mode number, moves the scene wheel to it and sends through
     * setMod.
     */
    CommonlyModAdapter.OnItemClickListener OnItemClickListener = new CommonlyModAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (position != 0) {
                try {
                    // The mode comes back from the label, so "05" gives 5; a label that fails to
                    // parse leaves modId at its previous value.
                    modId = Integer.parseInt(((ChooseColorBean) commonlyModAdapter.getData().get(position)).name);
                } catch (Exception e) {
                }
            } else {
                modId = 0;
            }
            // Wheel index is one below the mode, so mode 5 moves the wheel to index 4.
            wv_county.setCurrentItem(modId - 1);
            setMod(isCustom);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    /**
     * Loads the saved custom color lists, or builds and saves defaults when none exist, then shows
     * mode 0's list and loads its selected color into the RGB sliders.
     */
    public void initCustomColor() {
        moddatalist = PreferenceUtil.getModColor9();
        // First run: every custom mode gets customsNum[i] white colors, with the first one
        // selected.
        if (moddatalist == null) {
            moddatalist = new ArrayList<>();
            for (int i = 0; i < customs.length; i++) {
                List<ChooseColorBean> chooseColorBeans = new ArrayList<>();
                for (int j = 0; j < customsNum[i]; j++) {
                    ChooseColorBean colorBean = new ChooseColorBean(customColor3[j]);
                    // Marking the first color selected gives the adapter a current item whose
                    // color getItemColor returns.
                    if (j == 0) colorBean.isSelect = true;
                    chooseColorBeans.add(colorBean);
                }

                moddatalist.add(chooseColorBeans);
            }
            // Saved at once, so the next launch loads this list instead of rebuilding it.
            PreferenceUtil.setModColor9(moddatalist);
        }
        Customadapter = new CustomColorliStar9Adapter(getActivity(), false);
        // Starts on custom mode index 0 to match the custom wheel's starting position.
        Customadapter.setDatas(moddatalist.get(0), 0);
        cacheColor = Customadapter.getItemColor();
        // Listeners are not attached yet, so filling the sliders here sends nothing.
        setSeekPro(cacheColor);
        setRGBView(cacheColor, false);

        Customadapter.setOnItemClickListener(new CustomColorliStar9Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int subPosition) {
                // When the tapped color changes a slider value, that slider's listener writes the
                // color back to the adapter and sends a custom command.
                setSeekPro(Customadapter.getItemColor());

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Splits a color into channels 0 to 255 for the three sliders; 0xFFFF8000 gives 255, 128 and
     * 0.
     */
    public void setSeekPro(int color) {

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        seekBarw1.setProgress(red);
        seekBarw2.setProgress(green);
        seekBarw3.setProgress(blue);

    }

    @Override
    protected void setListener() {

        // Only switches panels and flags; nothing is sent until a later selection or slider
        // change.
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
        }); //情景
        // Keeps the quick-pick highlight in step with the scene wheel, then stores the mode and
        // sends it.
        wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheel, int position) {
                // If no quick-pick or only AUTO is highlighted, the highlight is cleared.
                // Otherwise it moves to the slot holding the chosen mode, or is cleared if none does.
                if (commonlyModAdapter.getPosition() <= 0) {
                    commonlyModAdapter.setUnChecked();
                } else {
                    int slot = -1;
                    // The loop runs downward and keeps overwriting slot, so it ends on the lowest
                    // matching index above 0. With Commonly {0, 3, 7, 3, 4, 5} and wheel position
                    // 2 (mode 3), slot is 1.
                    for (int i = Commonly.length - 1; i > 0; i--) {
                        if (Commonly[i] == position + 1) slot = i;
                    }
                    if (slot > 0) {
                        commonlyModAdapter.setPosition(slot);
                    } else {
                        commonlyModAdapter.setUnChecked();
                    }
                }
                modId = (position + 1);
                setMod(isCustom);
            }
        });
        //自定义
        wv_custom.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheel, int position) {
                modId = (position + 1);
                // Swaps the adapter to this custom mode's color list; modId is 1 to 17 here.
                Customadapter.setDatas(moddatalist.get(position), position);
                cacheColor = Customadapter.getItemColor();
                setRGBView(cacheColor, false);
                setMod(isCustom);
                // Runs after setMod. If it changes any slider value, the slider listeners call
                // setRGBView with true and setMod(true) again.
                setSeekPro(cacheColor);
            }
        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for both user and programmatic changes, storing and sending on every step
                // of a drag.
                PreferenceUtil.put("seek1", progress);
                // 200 gives 78.43, shown as 79%, and 255 gives 100%.
                int pdouble = (int) Math.ceil((double) progress / 255 * 100);
                tv1.setText(pdouble + "%");
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores and sends again with the final value once the drag ends.
                int pdouble = (int) Math.ceil((double) seekBar.getProgress() / 255 * 100);
                tv1.setText(pdouble + "%");
                PreferenceUtil.put("seek1", seekBar.getProgress());
                setMod(isCustom);
            }
        });

        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same flow as the first seekbar, under the "seek2" key and the tv2 label.
                PreferenceUtil.put("seek2", progress);
                int pdouble = (int) Math.ceil((double) progress / 255 * 100);
                tv2.setText(pdouble + "%");
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pdouble = (int) Math.ceil((double) seekBar.getProgress() / 255 * 100);
                tv2.setText(pdouble + "%");
                PreferenceUtil.put("seek2", seekBar.getProgress());
                setMod(isCustom);
            }
        });

        // Profile grid: sends a scene at once without the 100 ms delay and whatever the panel
        // flags are.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 to 9 maps to mode 1 to 10 through mods.
                modId = mods[position];
                if (myApplication != null) {
                    if (myApplication.musicHandler != null) {
                        myApplication.musicHandler.sendEmptyMessage(3);
                    }
                }
                BleOperateTool.getInstance().setSense(modId, seekbar1.getProgress(), seekbar2.getProgress());
                // The highlight moves only after the command is sent.
                gridViewAdapter.setChecked(position);
            }
        });


        seekBarw1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                tv_w1.setText(seekBarw1.getProgress() + "");
                // This local shadows the field. Sliders at 255, 0 and 0 give 0xFFFF0000, which
                // setRGBView writes into the adapter's current color and the field.
                int cacheColor = Color.rgb(seekBarw1.getProgress(), seekBarw2.getProgress(), seekBarw3.getProgress());
                setRGBView(cacheColor, true);
                // Always passes true, so a custom command goes out unless isScenes is set.
                setMod(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the label and send with the value left when the drag ends.
                tv_w1.setText(seekBarw1.getProgress() + "");
                setMod(true);
            }
        });
        seekBarw2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same flow as the red slider, for the green channel.
                tv_w2.setText(seekBarw2.getProgress() + "");
                int cacheColor = Color.rgb(seekBarw1.getProgress(), seekBarw2.getProgress(), seekBarw3.getProgress());
                setRGBView(cacheColor, true);
                setMod(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_w2.setText(seekBarw2.getProgress() + "");
                setMod(true);
            }
        });
        seekBarw3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same flow as the red slider, for the blue channel.
                tv_w3.setText(seekBarw3.getProgress() + "");
                int cacheColor = Color.rgb(seekBarw1.getProgress(), seekBarw2.getProgress(), seekBarw3.getProgress());
                setRGBView(cacheColor, true);
                setMod(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_w3.setText(seekBarw3.getProgress() + "");
                setMod(true);
            }
        });

    }

    /**
     * Sends the current mode after 100 ms. The parameter chooses between a custom and a plain
     * command only when isScenes is false. Each call posts its own task, so rapid slider moves
     * send one command per call, each carrying the values present when it runs.
     */
    private void setMod(final boolean isCustom) {
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        // 延迟100ms后发送模式
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scene panel wins over the parameter and sends modId with both seekbar
                // values.
                if (isScenes) {
                    BleOperateTool.getInstance().setSense(modId, seekbar1.getProgress(), seekbar2.getProgress());
                } else {
                    if (isCustom) {
                        List<ChooseColorBean> data = Customadapter.getData();
                        List<Integer> c3 = new ArrayList<>();
                        // Copies each color of the current custom list, then the loop below pads
                        // it: a one-color mode sends [c, 0, 0, 0], and a list of four or more is
                        // sent unpadded.
                        for (int i = 0; i < data.size(); i++) {
                            c3.add(data.get(i).color);
                        }
                        // 不足4个颜色时补0
                        for (int i = 0; i < 4 - data.size(); i++) {
                            c3.add(0);
                        }
                        BleOperateTool.getInstance().setCustomMod(modId, c3, seekbar1.getProgress(), seekbar2.getProgress());
                    } else {
                        // Plain mode command with no colors.
                        BleOperateTool.getInstance().setMod(modId, seekbar1.getProgress(), seekbar2.getProgress());
                    }
                }
            }
        }, 100);
    }

    /**
     * Writes the color into the adapter's current item only when isNoPro is true, and stores it in
     * cacheColor either way.
     */
    public void setRGBView(int color, boolean isNoPro) {


        if (Customadapter != null) {
            if (isNoPro) {
                Customadapter.setColor(color, true, false);
            }
        }
        cacheColor = color;


    }

    /**
     * Wheel adapter backed by a plain string list that init fills before attaching it.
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
     * The index argument is ignored; each call returns a new fragment with no arguments set.
     */
    public static Star9ModFragment newInstance(int index) {
        Star9ModFragment fragment = new Star9ModFragment();

        return fragment;
    }


    /**
     * Copies stored quick-pick values into Commonly; -2 marks an unset key, so unset slots keep
     * their built-in values.
     */
    public void getCommonlyMs() {
        for (int i = 0; i < Commonly.length; i++) {
            int ms = (int) PreferenceUtil.get("commonly" + i, -2);

            if (ms != -2) {

                Commonly[i] = (int) PreferenceUtil.get("commonly" + i, -2);
            }
        }
    }
}
