/*
 * Drives a light-control screen that turns user picks into BleOperateTool mode commands. A radio
 * group switches between three panels: built-in modes (a 32-entry wheel plus six shortcut tiles),
 * ten scene tiles, and seventeen custom colour groups. The switch sets isScenes and isCustom, and
 * those flags decide which BleOperateTool call setMod makes. Listeners write the shared fields
 * modId, cacheColor and isWhite, then call setMod or Change. setMod waits 100 ms and reads those
 * fields and both slider positions only when it runs. Slider values and custom colour groups are
 * stored through PreferenceUtil.
 */
package com.qh.light.ui.fragment.istar4;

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
import com.qh.light.ui.adapter.CustomColorliStar4Adapter;
import com.qh.light.ui.adapter.GridViewAdapter;
import com.qh.light.ui.views.MSeekBar;
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.ui.views.wh.WheelView;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ModStar4Fragment extends BaseFragment {
    private WheelView wv_county;
    private SeekBar seekbar1;
    private SeekBar seekbar2;
    private RadioGroup lin_mod_type;
    private RelativeLayout mod_scenes;
    private RelativeLayout mod_defaut;
    private RelativeLayout mod_custom;
    private GridView gridView;
    /**
     * Maps a scene grid position to the mode number sent for it, so position 0 sends mode 1 and
     * position 9 sends mode 10.
     */
    private int[] mods = new int[]{1, 2, 3, 4, 5, 6, 7, 8,9,10};
    /**
     * Mode numbers shown on the six shortcut tiles; getCommonlyMs may replace them with stored
     * values, and entry 0 is always labelled AUTO instead.
     */
    private int[] Commonly = new int[]{0, 1, 2, 3, 4, 5};
    /**
     * Starting colours that every custom group gets when nothing is stored yet.
     */
    private int[] customColor3=new int[]{Color.RED,Color.GREEN,Color.BLUE};
    private GridViewAdapter gridViewAdapter;
    private CountyAdapter countyadapter;
    private CountyAdapter countycustom;
    public String[] data;
    private int seek1, seek2;
    private LinearLayout lin_rgb;
    private WheelView wv_custom;
    private MSeekBar seekbar_color;
    private TextView tv1, tv2, tv_r, tv_g, tv_b;
    private RadioGroup radioGroup1;
    private List<List<ChooseColorBean>> moddatalist;
    private CustomColorliStar4Adapter adapter;
    private CommonlyModAdapter commonlyModAdapter;
    private int cacheColor;
    private int[] icno;
    /**
     * Only the length (17) is read here; it sets how many custom groups and custom wheel labels
     * exist.
     */
    private  int[] customs=new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};
    private int[] customsNum=new int[]{1,1,1,2,2,2,2,2,2,2,2,2,2,2,2,3,4};
    /**
     * Mode number sent by setMod; wheels use index + 1, and the AUTO tile sets 0.
     */
    private int modId = 0;
    private boolean isCustom = false;
    private boolean isScenes=false;
    private boolean isWhite;
    /**
     * Colour used instead of cacheColor when the white option is checked, with the first slider's
     * alpha applied in Change.
     */
    private int wColor=Color.YELLOW;
    private String[] names;

    CommonlyModAdapter.OnItemClickListener OnItemClickListener = new CommonlyModAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if(position!=0){
                try {
                    // Tile names are two-digit numbers, so "07" parses to mode 7; if parsing
                    // fails, modId keeps its previous value.
                    modId=Integer.parseInt(((ChooseColorBean) commonlyModAdapter.getData().get(position)).name);
                }catch (Exception e){
                }
            }else {
                modId=0;
            }
            // Moves the built-in wheel to match the tile, since wheel index is mode minus one.
            wv_county.setCurrentItem(modId-1);
            setMod(isCustom);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    public ModStar4Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setMod uses myApplication without a null check, so these fields must be set before any
        // listener fires.
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view=inflater.inflate(R.layout.fragment_scenes_star4, null);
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
        radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
        seekbar_color = (MSeekBar) view.findViewById(R.id.seekbar_color);

        // Must run before initCommonly so the shortcut tiles are built from any stored mode
        // numbers.
        getCommonlyMs();

        countyadapter = new CountyAdapter();
        countycustom= new CountyAdapter();
        seek1 = (int) PreferenceUtil.get("seek1", 127);
        seek2 = (int) PreferenceUtil.get("seek2", 127);
        // Converts the stored 0–255 value to a rounded-up percentage, for example 127 / 255 * 100
        // = 49.8, shown as 50%.
        int tv1i= (int) Math.ceil((seek1) * 1.0 / 255 * 100);
        tv1.setText(tv1i + "%");
        int tv2i= (int) Math.ceil((seek2) * 1.0 / 255 * 100);
        tv2.setText(tv2i + "%");
        seekbar1.setProgress(seek1);
        seekbar2.setProgress(seek2);
        // Only the length of this array is used, giving the wheel 32 labels.
        data = new String[32];
        String str = getString(R.string.mod_str);
        //初始化wheelview中item的数据装填
        List<String> mlist = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            // Labels look like the mode string followed by 01, 02 and so on, so label index i
            // stands for mode i + 1.
            mlist.add(str + String.format("%02d", (i + 1)));
        }
        countyadapter.strs.addAll(mlist);
        // The same list is reused for the custom wheel; addAll copied it into the first adapter,
        // so clearing it does not empty that wheel.
        mlist.clear();
        for (int i = 0; i < customs.length; i++) {
            mlist.add(str + String.format("%02d", (i + 1)));
        }
        countycustom.strs.addAll(mlist);
        wv_county.setAdapter(countyadapter);
        wv_county.setCurrentItem(0);

        wv_custom.setAdapter(countycustom);
        wv_custom.setCurrentItem(0);

        // Builds the colour adapter before setListener so wheel and colour listeners have an
        // adapter to act on.
        initCustomColor();
        initCommonly();
        RecyclerView recyclerview=view.findViewById(R.id.recyclerview);
        RecyclerView commonlyrecyclerview=view.findViewById(R.id.commonly_recyclerview);

        // Sizing waits for the first layout pass because widths are zero before it.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = recyclerview.getLayoutParams();
                // Height of width / 7 gives one row of square cells in the 7-column grid; the
                // shortcut grid uses width / 6 for its 6 columns.
                lp.height = recyclerview.getWidth()/7;
                recyclerview.setLayoutParams(lp);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 7));
                recyclerview.setAdapter(adapter);

                ViewGroup.LayoutParams lpp = commonlyrecyclerview.getLayoutParams();
                lpp.height = commonlyrecyclerview.getWidth()/6;
                commonlyrecyclerview.setLayoutParams(lpp);
                commonlyrecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                commonlyrecyclerview.setAdapter(commonlyModAdapter);

                // Removed after the first pass because setLayoutParams triggers another layout,
                // which would otherwise call this again on every pass.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        gridView = (GridView) view.findViewById(R.id.gridview);
        icno = new int[]{R.mipmap.e_sports_img, R.mipmap.movie_img, R.mipmap.breathing_img,
                R.mipmap.vitality_img, R.mipmap.aurora_img, R.mipmap.party_img, R.mipmap.romantic_img,
                R.mipmap.candlelight_img, R.mipmap.holiday_ico, R.mipmap.night_ico};
        // The string array must hold at least as many entries as icno (10), or the loop below goes
        // out of bounds.
        names = getResources().getStringArray(R.array.pro_files);

        List<GridItem> mData = new ArrayList<GridItem>();
        for (int i = 0; i < icno.length; i++) {
            GridItem gridItem = new GridItem();
            gridItem.item = names[i];
            gridItem.viewid = icno[i];
            mData.add(gridItem);
        }
        gridViewAdapter = new GridViewAdapter(getActivity(), R.layout.profile_item, mData);
        gridView.setAdapter(gridViewAdapter);

        setListener();
    }

    private void initCommonly() {
        List<ChooseColorBean> colorBeans = new ArrayList<>();
        for (int i = 0; i < Commonly.length; i++) {
            // Every shortcut tile uses the same translucent background colour; only its name
            // differs.
            ChooseColorBean bean = new ChooseColorBean(getResources().getColor(R.color.black_translucent));
            bean.name= String.format("%02d" , Commonly[i]);
            if (i == 0) {
                bean.name="AUTO";
            }
            colorBeans.add(bean);
        }
        commonlyModAdapter = new CommonlyModAdapter(getActivity(),false);
        commonlyModAdapter.setOnItemClickListener(OnItemClickListener);
        commonlyModAdapter.setDatas(colorBeans);
    }

    public void initCustomColor() {
        // Holds one colour list per custom group, indexed by custom wheel position.
        moddatalist = PreferenceUtil.getModColor4();
        //第一次使用的时候给每组模式三个颜色；
        if (moddatalist == null) {
            moddatalist = new ArrayList<>();
            for (int i = 0; i < customs.length; i++) {
                List<ChooseColorBean> csColors = new ArrayList<>();
                for (int j = 0; j < customColor3.length; j++) {
                    ChooseColorBean bean=new ChooseColorBean(customColor3[j]);
                    if(j==0){
                        bean.isSelect=true;
                    }
                    csColors.add(bean);
                }
                moddatalist.add(csColors);
            }
        }
        // Saved before the control entries below are appended.
        PreferenceUtil.setModColor4(moddatalist);
        for (int m = 0; m < moddatalist.size(); m++) {
            // Entry -1 is the delete tile and -2 the add tile. A group of 3 colours gets both and
            // shows 5 cells. A group of 6 or more gets only delete, so it cannot grow past 6 from
            // here.
            if (moddatalist.get(m).size() <= 5) {
                moddatalist.get(m).add(new ChooseColorBean(-1));
                moddatalist.get(m).add(new ChooseColorBean(-2));
            } else {
                moddatalist.get(m).add(new ChooseColorBean(-1));
            }
        }
        adapter = new CustomColorliStar4Adapter(getActivity(),false);
        adapter.setDatas(moddatalist.get(0),0);
        // Takes the selected colour of group 0 as the working colour, shown without pushing it
        // back into the adapter.
        cacheColor = adapter.getItemColor();
        setRGBView(cacheColor, false,isWhite);
        adapter.setOnItemClickListener(new CustomColorliStar4Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position,int colorId) {
                if (colorId == -1) {
                    adapter.delColor();
                } else if (colorId == -2) {
                    // A new colour is a copy of the current working colour.
                    adapter.addColor(cacheColor);
                } else {
                    setRGBView(adapter.getItemColor(), false,isWhite);
                }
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
                // Only the panel matching the checked button stays visible; the flags set here
                // choose the command type in setMod.
                switch (checkedId) {
                    case R.id.radiobutton1:
                        isScenes=false;
                        isCustom=false;
                        mod_defaut.setVisibility(View.VISIBLE);
                        mod_scenes.setVisibility(View.GONE);
                        mod_custom.setVisibility(View.GONE);
                        break;
                    case R.id.radiobutton2:
                        isScenes=true;
                        isCustom=false;
                        mod_defaut.setVisibility(View.GONE);
                        mod_scenes.setVisibility(View.VISIBLE);
                        mod_custom.setVisibility(View.GONE);
                        break;
                    case R.id.radiobutton3:
                        isScenes=false;
                        isCustom=true;
                        mod_defaut.setVisibility(View.GONE);
                        mod_scenes.setVisibility(View.GONE);
                        mod_custom.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int position) {
                // When no shortcut tile is active (position 0 or below), all tiles are cleared.
                // Otherwise the highlight follows the wheel, since tile position is wheel index +
                // 1 here.
                if (commonlyModAdapter.getPosition() <= 0) {
                    commonlyModAdapter.setUnChecked();
                }else{
                    commonlyModAdapter.setPosition(position+1);
                }
                modId = position + 1;
                setMod(isCustom);
            }
        });

        wv_custom.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int position) {
                modId = position + 1;
                // Shows the chosen group's colours and makes its selected colour the working
                // colour before sending.
                adapter.setDatas(moddatalist.get(position),position);
                cacheColor = adapter.getItemColor();
                setRGBView(cacheColor, false,isWhite);
                setMod(isCustom);
            }
        });

        seekbar_color.setOnColorChangedListener(new MSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean up) {
                // Mode is taken from the custom wheel, because this slider is only used for custom
                // colours.
                modId = wv_custom.getCurrentItem() + 1;
                cacheColor = color;
                Change(true);
            }
        });

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the preview colour is updated; the command is sent once
                // tracking stops.
                Change(false);
                PreferenceUtil.put("seek1", progress);
                tv1.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Change(true);
                tv1.setText(seekBar.getProgress() + "%");
                PreferenceUtil.put("seek1", seekBar.getProgress());
            }
        });

        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("seek2", progress);
                tv2.setText(progress + "%");
                // Unlike the first slider, this one sends on every progress change as well as on
                // release.
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv2.setText(seekBar.getProgress() + "%");
                PreferenceUtil.put("seek2", seekBar.getProgress());
                setMod(isCustom);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scene tiles send immediately, not through setMod, so there is no 100 ms delay
                // and isScenes is not checked.
                modId = mods[position];
                if (myApplication != null) {
                    if(myApplication.musicHandler!=null) {
                        myApplication.musicHandler.sendEmptyMessage(3);
                    }
                }
                BleOperateTool.getInstance().setMod4(modId,false, seekbar1.getProgress(),seekbar2.getProgress());
                gridViewAdapter.setChecked(position);
            }
          });

        lin_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog opens with the working colour; its result replaces the selected colour
               // in the adapter and is sent.
               new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color,boolean confirm) {
                        setRGBView(color, true,isWhite);
                        setMod(isCustom);
                    }
                }, cacheColor).show();
            }
        });

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radiobutton7:
                        isWhite=false;
                        seekbar_color.setVisibility(View.VISIBLE);
                        // Switching back to colour mode takes the colour slider's current value as
                        // the working colour before sending.
                        cacheColor=seekbar_color.getColor();
                        Change(true);
                        break;
                    case R.id.radiobutton8:
                        isWhite=true;
                        seekbar_color.setVisibility(View.GONE);
                        Change(true);
                        break;
                }
            }
        });
    }

    /**
     * The parameter hides the field of the same name, so the custom branch uses the value passed
     * in while isScenes and modId are read from fields when the runnable runs. Rapid calls each
     * post their own delayed send.
     */
    private void setMod(boolean isCustom) {
        if(myApplication.musicHandler!=null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        // The handler is bound to the calling thread's looper; after 100 ms the runnable sends
        // with whatever mode and slider values are current then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isScenes) {
                    BleOperateTool.getInstance().setMod4(modId,false, seekbar1.getProgress(),seekbar2.getProgress());
                }else {
                    if (isCustom) {
                        List<ChooseColorBean> datas = new ArrayList<>();
                        if (adapter.getData() != null) {
                            datas.addAll(adapter.getData());
                        }
                        // Pads the colour list to six entries with colour 0, for example 3 colours
                        // plus 3 zeros. A list already at six or more is sent unchanged.
                        int padding = 6 - datas.size();
                        for (int i = 0; i < padding; i++) {
                            datas.add(new ChooseColorBean(0));
                        }
                        BleOperateTool.getInstance().setCustomMod4(modId, datas, seekbar1.getProgress(), seekbar2.getProgress());
                    } else {
                        // The boolean is true for built-in modes and false for scenes; both send
                        // the two slider positions.
                        BleOperateTool.getInstance().setMod4(modId,true, seekbar1.getProgress(),seekbar2.getProgress());
                    }
                }
            }
        }, 100);
    }

    public void Change(boolean isSeek){
        // Scales progress to an alpha with a floor of 50, for example 10 gives 25 raised to 50,
        // and 60 gives 153.
        int aplt=seekbar1.getProgress()*255/100;
        if(aplt<=50) {
            aplt = 50;
        }
        // Passes isadd as true, so the selected colour in the adapter is replaced by the
        // alpha-applied colour, and cacheColor becomes that colour too.
        setRGBView((isWhite?Color.argb(aplt, Color.red(wColor),
                Color.green(wColor), Color.blue(wColor)):Color.argb(aplt, Color.red(cacheColor),
                Color.green(cacheColor), Color.blue(cacheColor))),true,isWhite);
        // When false, only the preview and the adapter change and no command is sent.
        if(isSeek) {
            setMod(isCustom);
        }
    }

    //点击了颜色后
    public void setRGBView(int color, boolean isadd,boolean isWhite) {
        // With isadd false, only the labels and cacheColor change, which is how a stored colour is
        // displayed without being written back.
        if (adapter != null && isadd) {
            adapter.setColor(color, true,isWhite);
        }
        cacheColor = color;
        tv_r.setText(Color.red(color) + "");
        tv_g.setText(Color.green(color) + "");
        tv_b.setText(Color.blue(color) + "");
        // Each label's background shows only its own channel at full opacity, for example red 200
        // gives a background of (255, 200, 0, 0).
        tv_r.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
    }

    public static ModStar4Fragment newInstance(int index) {
        ModStar4Fragment fragment = new ModStar4Fragment();
        return fragment;
    }

    /**
     * The key "commonly" + index holds a tile's mode number; -2 marks an unset key, and the
     * compiled-in value is kept then.
     */
    public void getCommonlyMs() {
        for (int i = 0; i < Commonly.length; i++) {
            if ((int) PreferenceUtil.get("commonly" + i, -2) != -2) {
                Commonly[i] = (int) PreferenceUtil.get("commonly" + i, -2);
            }
        }
    }


    private void add() {
        for (int i = 0; i < moddatalist.size(); i++) {
            if (moddatalist.get(i).size() <= 5) {
                moddatalist.get(i).add(new ChooseColorBean(-1));
                moddatalist.get(i).add(new ChooseColorBean(-2));
                break;
            }else{
                moddatalist.get(i).add(new ChooseColorBean(-1));
            }
        }
    }

    /**
     * Backs a WheelView with a plain label list that the outer class fills directly through strs
     * before setting the adapter.
     */
    private class CountyAdapter extends WheelView.WheelAdapter {
        private List<String> strs;

        CountyAdapter() {
            strs = new ArrayList<>();
        }

        @Override
        protected int getItemCount() {
            return strs.size();
        }

        @Override
        protected String getItem(int index) {
            // Index must be within 0 to size - 1; there is no bounds check here.
            return strs.get(index);
        }
    }
}
