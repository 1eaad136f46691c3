/*
 * Android fragment for picking a lighting mode and sending it to the device over Bluetooth LE
 * through BleOperateTool. A 32-entry wheel, six shortcut tiles and two 0–255 sliders set the
 * shared fields modId and the slider values. A radio group sets isScenes and isCustom, and every
 * change goes through setMod, which sends either a scene or a mode command 100 ms later. A color
 * palette is kept as a JSON list of ints under "modcolor10" in preferences. getCommonColors
 * rebuilds that palette from storage after each add or delete.
 */
package com.qh.light.ui.fragment.istar10;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.ui.adapter.CommonlyModAdapter;
import com.qh.light.ui.adapter.ModColorlShAdapter;
import com.qh.light.ui.views.MSeekBar;
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.ui.views.wh.WheelView;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Star10ModFragment extends BaseFragment {
    private WheelView wv_county;
    private CountyAdapter countyadapter;
    private SeekBar seekbar1, seekbar2;
    private RelativeLayout mod_defaut, mod_custom;//自定义
    private TextView tv1, tv2;
    private RadioGroup lin_mod_type;
    private LinearLayout lin_rgb;
    private TextView tv_r, tv_g, tv_b;
    private MSeekBar seekbar_color;
    private CommonlyModAdapter commonlyModAdapter;
    private int mods[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Six shortcut mode numbers; getCommonlyMs replaces each slot with the stored "commonly"+index
     * value before initCommonly turns them into tiles.
     */
    private int Commonly[] = {0, 1, 2, 3, 4, 5};

    /**
     * initCustomColor gives the i1-th color of every custom mode the i1-th entry here, so no
     * customsNum value may exceed this array's length of 4.
     */
    private int customColor3[] = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00};
    private int[] customs = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /**
     * Paired index by index with customs: entry i is how many colors custom mode i starts with,
     * e.g. the last mode gets 4 (red, green, blue, yellow).
     */
    private int[] customsNum = {1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 4};

    /**
     * Default palette that getCommonColors writes to "modcolor10" when the stored list is missing
     * or empty.
     */
    private int commonColor[] = {0xffff0000, 0xff00ff00, 0xff0000ff};

    public String[] data;
    private int seek1, seek2;
    private ModColorlShAdapter adapter;
    /**
     * Last color shown in the RGB labels; SetRGBDialog opens with it as its starting color.
     */
    private int cacheColor = 0;
    private List<List<ChooseColorBean>> moddatalist;
    private String[] names;
    /**
     * Mode number sent to the device: wheel index + 1, a shortcut tile's parsed number, or 0 for
     * the AUTO tile.
     */
    private int modId = 1;
    private boolean isCustom = false;
    /**
     * isScenes and isCustom are set only by the radio group; setMod reads isScenes when its
     * delayed task runs.
     */
    private boolean isScenes = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_scenes_star10, null);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        wv_county = (WheelView) view.findViewById(R.id.wv_county);
        seekbar1 = view.findViewById(R.id.seekbar1);
        seekbar2 = view.findViewById(R.id.seekbar2);
        lin_mod_type = view.findViewById(R.id.lin_mod_type);
        mod_defaut = view.findViewById(R.id.mod_defaut);
        mod_custom = view.findViewById(R.id.mod_custom);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        lin_rgb = view.findViewById(R.id.lin_rgb);
        tv_r = view.findViewById(R.id.tv_r);
        tv_g = view.findViewById(R.id.tv_g);
        tv_b = view.findViewById(R.id.tv_b);
        seekbar_color = view.findViewById(R.id.seekbar_color);
        getCommonlyMs();
        countyadapter = new CountyAdapter();
        // With nothing stored the sliders start at 127, shown as ceil(127 / 255 × 100) =
        // ceil(49.8) = 50%.
        seek1 = (int) PreferenceUtil.get("seek1", 127);
        seek2 = (int) PreferenceUtil.get("seek2", 127);
        int percentage = (int) Math.ceil((seek1 / 255.0 * 100));
        tv1.setText(percentage + "%");
        percentage = (int) Math.ceil((seek2 / 255.0 * 100));
        tv2.setText(percentage + "%");
        seekbar1.setProgress(seek1);
        seekbar2.setProgress(seek2);
        // Only the array's length is used, to produce 32 wheel labels such as the mode string
        // followed by "01" through "32".
        data = new String[32];

        String modstr = getString(R.string.mod_str);
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < data.length; i++) {
            strings.add(modstr + String.format("%02d", (i + 1)));
        }
        countyadapter.strs.addAll(strings);
        strings.clear();
        for (int i = 0; i < customs.length; i++) {
            strings.add(modstr + String.format("%02d", (i + 1)));
        }

        wv_county.setAdapter(countyadapter);
        // Index 0 on the wheel corresponds to mode 1.
        wv_county.setCurrentItem(0);
        // This call also seeds "modcolor10" with the default palette on first use, so later
        // add/del calls find a stored list.
        List<ChooseColorBean> colorList = getCommonColors();
        initCommonly();
        final RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        final RecyclerView commonlyrecyclerview = (RecyclerView) view.findViewById(R.id.commonly_recyclerview);
        // The grids are sized from their measured widths, which are zero before layout. The
        // listener therefore waits for the first layout pass and removes itself, so the adapters
        // are built once.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each palette cell is a fifth of the grid width, matching the 5-column layout
                // manager.
                adapter = new ModColorlShAdapter(colorList, mContext, false, recyclerview.getWidth() / 5);
                recyclerview.setAdapter(adapter);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 5));
                adapter.setOnItemClickListener(OnItemClickListener1);
                ViewGroup.LayoutParams params = commonlyrecyclerview.getLayoutParams();
                // A height of width / 6 gives a single row of square cells across the 6-column
                // grid.
                params.height = commonlyrecyclerview.getWidth() / 6;
                commonlyrecyclerview.setLayoutParams(params);
                commonlyrecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                commonlyrecyclerview.setAdapter(commonlyModAdapter);
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        setListener();
    }

    private void initCommonly() {
        List<ChooseColorBean> datas = new ArrayList<>();
        for (int i = 0; i < Commonly.length; i++) {
            // Each tile's name is its two-digit mode number; OnItemClickListener parses it back
            // into modId. Slot 0 is labelled AUTO whatever its stored value.
            ChooseColorBean chooseColorBean = new ChooseColorBean(getResources().getColor(R.color.black_translucent));
            chooseColorBean.name = String.format("%02d", Commonly[i]);
            if (i == 0) {
                chooseColorBean.name = "AUTO";
            }
            datas.add(chooseColorBean);
        }
        commonlyModAdapter = new CommonlyModAdapter(getActivity(), false);
        commonlyModAdapter.setOnItemClickListener(OnItemClickListener);
        commonlyModAdapter.setDatas(datas);
    }

    public void initCustomColor() {
        // Loads the stored per-mode color lists; only when none exist does it build 17 lists of
        // customsNum colors each, marks the first color of each as selected, and saves them.
        moddatalist = PreferenceUtil.getModColor();
        if (moddatalist == null) {
            moddatalist = new ArrayList<>();
            for (int i = 0; i < customs.length; i++) {
                List<ChooseColorBean> list1 = new ArrayList<>();
                for (int i1 = 0; i1 < customsNum[i]; i1++) {
                    ChooseColorBean bean = new ChooseColorBean(customColor3[i1]);
                    if (i1 == 0) {
                        bean.isSelect = true;
                    }
                    list1.add(bean);
                }
                moddatalist.add(list1);
            }
            PreferenceUtil.setModColor(moddatalist);
        }
    }


    @Override
    protected void setListener() {
        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs only flips the flags and panel visibility; nothing is sent until
                // the next setMod call. Scene mode hides both panels.
                switch (checkedId) {
                    case R.id.radiobutton1:
                        isScenes = false;
                        isCustom = false;
                        mod_defaut.setVisibility(View.VISIBLE);
                        mod_custom.setVisibility(View.GONE);
                        break;
                    case R.id.radiobutton2:
                        isScenes = true;
                        isCustom = false;
                        mod_defaut.setVisibility(View.GONE);
                        mod_custom.setVisibility(View.GONE);
                        break;
                    case R.id.radiobutton3:
                        isScenes = false;
                        isCustom = true;
                        mod_defaut.setVisibility(View.GONE);
                        mod_custom.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int position) {
                // When the shortcut adapter reports position 0 or less its check is cleared;
                // otherwise it is moved to position + 1.
                if (commonlyModAdapter.getPosition() <= 0) {
                    commonlyModAdapter.setUnChecked();
                } else {
                    commonlyModAdapter.setPosition(position + 1);
                }

                // Wheel index 4 becomes modId 5.
                modId = position + 1;
                setMod(isCustom);
            }
        });
        seekbar_color.setOnColorChangedListener(new MSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean isFromUser) {
                // The bar's color updates the RGB labels and the palette before the mode is
                // resent.
                setRGBView(color, true);
                setMod(isCustom);
            }

        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the work of onProgressChanged so the final slider value is stored and
                // sent once more when the drag ends.
                int percentage = (int) Math.ceil((seekBar.getProgress() / 255.0 * 100));
                tv1.setText(percentage + "%");
                PreferenceUtil.put("seek1", seekBar.getProgress());
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress step is saved and calls setMod, so a drag queues one delayed
                // command per step.
                PreferenceUtil.put("seek1", progress);
                int percentage = (int) Math.ceil((progress / 255.0 * 100));
                tv1.setText(percentage + "%");
                setMod(isCustom);
            }
        });
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int percentage = (int) Math.ceil((seekBar.getProgress() / 255.0 * 100));
                tv2.setText(percentage + "%");
                PreferenceUtil.put("seek2", seekBar.getProgress());
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("seek2", progress);
                int percentage = (int) Math.ceil((progress / 255.0 * 100));
                tv2.setText(percentage + "%");
                setMod(isCustom);
            }
        });
        lin_rgb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each dialog callback updates the labels with the returned color and resends the
                // mode.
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
     * Wheel adapter backed by a plain string list that init fills with the 32 mode labels.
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
     * A tile named "07" sets modId 7 and moves the wheel to index 6. The AUTO tile sets modId 0
     * and passes -1 to the wheel. If the name does not parse, modId keeps its previous value.
     */
    CommonlyModAdapter.OnItemClickListener OnItemClickListener = new CommonlyModAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            try {
                if (position != 0) {
                    modId = Integer.parseInt(commonlyModAdapter.getData().get(position).name);

                } else {
                    modId = 0;
                }
            } catch (Exception e) {
            }
            wv_county.setCurrentItem(modId - 1);
            setMod(isCustom);

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * 设置模式
     *
     * @param isCustomb 是否自定义
     */
    private void setMod(boolean isCustomb) {
        // When the application's musicHandler exists it receives message 3 before any mode command
        // is sent.
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        // The task reads modId and both slider progresses only when it runs 100 ms later, so it
        // sends the values current at that moment. In custom mode without scenes, nothing is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isScenes) {
                    BleOperateTool.getInstance().setSense(modId, seekbar1.getProgress(), seekbar2.getProgress());
                } else if (!isCustomb) {
                    BleOperateTool.getInstance().setMod(modId, seekbar1.getProgress(), seekbar2.getProgress());
                }

            }
        }, 100);
    }

    /**
     * Updates the palette adapter when ischangecolor is set and the adapter exists, then records
     * the color and shows each channel. For 0xff3366cc, red shows 51 on a 0xff330000 background.
     */
    public void setRGBView(int color, boolean ischangecolor) {
        if (adapter != null) {
            if (ischangecolor) {
                adapter.setColor(color, true);
            }
        }
        cacheColor = color;
        tv_r.setText("" + Color.red(color));
        tv_g.setText("" + Color.green(color));
        tv_b.setText("" + Color.blue(color));
        // 设置背景颜色
        tv_r.setBackgroundColor(Color.argb(0xff, Color.red(color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(0xff, 0, Color.green(color), 0));
        tv_b.setBackgroundColor(Color.argb(0xff, 0, 0, Color.blue(color)));
    }


    public static Star10ModFragment newInstance(int playmodeitemIndex) {
        return new Star10ModFragment();
    }


    public void getCommonlyMs() {
        for (int i = 0; i < Commonly.length; i++) {
            // -2 is the lookup default, so a stored value replaces the built-in slot only when one
            // exists.
            if ((int) PreferenceUtil.get("commonly" + i, -2) != -2) {
                Commonly[i] = (int) PreferenceUtil.get("commonly" + i, -2);
            }
        }
    }

    ModColorlShAdapter.OnItemClickListener OnItemClickListener1 = new ModColorlShAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // 111 and 222 are the values getCommonColors gives the trailing add and delete tiles.
            if (position == 111) {
                add();
            } else if (position == 222) {
                del();
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };


    private void del() {
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> colorlist = new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor10", "")), listType);
        // At least three colors are always kept: a stored list of three or fewer is left
        // unchanged. Five colors become four.
        if (colorlist != null && colorlist.size() <= 3) {
            return;
        }
        if (colorlist.size() >= 3) {
            colorlist.remove(colorlist.size() - 1);
        }
        // The list is saved first, because getCommonColors rebuilds the grid from preferences
        // rather than from this local list.
        PreferenceUtil.put("modcolor10", String.valueOf(new Gson().toJson(colorlist)));
        List<ChooseColorBean> colorList = getCommonColors();
        adapter.setmDatas(colorList);
    }

    private void add() {
        // The new color is the one currently selected on seekbar_color; a list that already holds
        // 12 colors stays unchanged.
        int color = seekbar_color.getColor();
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> colorlist = new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor10", "")), listType);
        if (colorlist != null && colorlist.size() >= 12) {
            return;
        }
        colorlist.add(color);
        PreferenceUtil.put("modcolor10", String.valueOf(new Gson().toJson(colorlist)));
        List<ChooseColorBean> colorList = getCommonColors();
        adapter.setmDatas(colorList);
    }

    /**
     * For a stored list such as red, green, blue, yellow it returns four color cells followed by
     * the 111 and 222 tiles, six entries in all.
     */
    public List<ChooseColorBean> getCommonColors() {
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> colorlist = new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor10", "")), listType);
        List<ChooseColorBean> list = new ArrayList<>();
        if (colorlist != null && colorlist.size() > 0) {
            for (int i = 0; i < colorlist.size(); i++) {
                list.add(new ChooseColorBean(colorlist.get(i)));
                // The check runs after the add, so indices 0 to 13 are copied: at most 14 colors.
                if (i > 12) {
                    break;
                }
            }
            // Lists longer than 12 end with the 222 tile before the 111 tile, the reverse of the
            // shorter-list order below.
            if (colorlist.size() > 12) {
                list.add(new ChooseColorBean(222));
                list.add(new ChooseColorBean(111));
                return list;
            }
        } else {
            // A missing or empty list is replaced by the three default colors, both in storage and
            // in the returned cells.
            List<Integer> clist = new ArrayList<>();
            for (int i = 0; i < commonColor.length; i++) {
                clist.add(commonColor[i]);
            }
            PreferenceUtil.put("modcolor10", String.valueOf(new Gson().toJson(clist)));
            for (int i = 0; i < commonColor.length; i++) {
                list.add(new ChooseColorBean(commonColor[i]));
            }
            list.add(new ChooseColorBean(111));
            list.add(new ChooseColorBean(222));

            return list;
        }

        // For stored lists of 1 to 12 colors, both branches below append the add tile (111)
        // followed by the delete tile (222).
        if (colorlist.size() > 3) {
            list.add(new ChooseColorBean(111));
            list.add(new ChooseColorBean(222));
            return list;
        }
        if (colorlist.size() <= 3) {
            list.add(new ChooseColorBean(111));
            list.add(new ChooseColorBean(222));
        }
        return list;
    }
}
