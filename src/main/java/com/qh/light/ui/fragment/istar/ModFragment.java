/*
 * Hosts a light-mode control screen with three panels, default, scenes and custom, switched by a
 * radio group that also sets the isScenes and isCustom flags. Mode wheels, a six-cell quick-pick
 * grid, a scene icon grid, a colour slider, an RGB dialog and two 0–255 seek bars all update the
 * shared fields modId, the seek bar progress and the custom colour list. Most of them then call
 * setMod, which waits 100 ms and sends a scene, custom or default mode command through
 * BleOperateTool, chosen from the flags at that moment. Seek bar values, the quick-pick slots and
 * the custom colour lists are kept in PreferenceUtil.
 */
package com.qh.light.ui.fragment.istar;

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

public class ModFragment extends BaseFragment {

    private WheelView wv_county,wv_custom;
    private SeekBar seekbar1,seekbar2;
    private RadioGroup lin_mod_type;
    /**
     * Mode ids for the scene grid, indexed by clicked grid position, so position 0 sends scene 1.
     */
    private int[] mods = new int[]{1,2,3,4,5,6,7,8,9,10};
    /**
     * Mode numbers for the six quick-pick cells; cell 0 is shown as AUTO, and getCommonlyMs
     * overwrites entries that have stored values.
     */
    private int[] Commonly = new int []{0,1,2,3,4,5};
    private RelativeLayout mod_scenes,mod_defaut,mod_custom;
    private TextView tv1,tv2,tv_r,tv_g ,tv_b;
    public String[] data;
    /**
     * Seed colours (opaque red, green, blue, yellow) taken in order when a custom slot is first
     * created; index j reaches at most customsNum[i] - 1, so no entry there may exceed four.
     */
    private int[] customColor3 = new int[]{0xffff0000,0xff00ff00,0xff0000ff,0xffffff00};


    /**
     * One entry per custom-mode slot (17 in all); only its length is used, for the wheel labels
     * and the number of seeded colour lists.
     */
    private int[] customs = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};
    /**
     * Colour count per custom slot, by slot index: slots 0–2 get one colour, 3–14 two, 15 three
     * and 16 four.
     */
    private int[] customsNum = new int[]{1,1,1,2,2,2,2,2,2,2,2,2,2,2,2,3,4};


    private CountyAdapter countyadapter,countycustom;
    private LinearLayout lin_rgb;
    /**
     * Mode number sent by setMod; wheel rows map to position + 1, and the AUTO quick-pick cell
     * sets it to 0.
     */
    private int modId = 1;
    /**
     * Both false means the default panel; set only by the radio group, and read by setMod when its
     * delayed task runs.
     */
    private boolean isCustom = false,isScenes=false;
    private int seek1,seek2;
    private GridView gridView;
    private MSeekBar seekbar_color;
    /**
     * Colour last shown in the RGB readout; it seeds the RGB dialog when that opens.
     */
    private int cacheColor;
    private GridViewAdapter gridViewAdapter;
    private String[] names;
    private int[] icno;
    private CustomColorlAdapter adapter;
    private CommonlyModAdapter commonlyModAdapter;
    /**
     * Colour lists for the custom slots, indexed by the custom wheel position; the adapter is
     * loaded from here whenever that wheel moves.
     */
    private List<List<ChooseColorBean>> moddatalist;
    /**
     * Supplies wheel labels from strs, which init fills before the adapter is attached.
     */
    private class CountyAdapter extends WheelView.WheelAdapter {
        private List<String> strs= new ArrayList<>();
        @Override
        protected int getItemCount() {
            return strs.size();
        }
        @Override
        protected String getItem(int index) {
            return strs.get(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context and application are set before init, because setMod dereferences myApplication.
        mContext = getActivity();
        myApplication = (MyApplication) MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_scenes,null,false);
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
        // Must run before initCommonly so the quick-pick labels use stored slot values.
        getCommonlyMs();

        countyadapter = new CountyAdapter();
        countycustom = new CountyAdapter();
        seek1 = (int) PreferenceUtil.get("seek1",127);
        seek2 = (int) PreferenceUtil.get("seek2",127);

        // Percent label rounds up from the 0–255 value: the default 127 gives 127/255*100 = 49.8,
        // shown as "50%".
        int p1 = (int) Math.ceil(((double)seek1 / 255d * 100d));
        tv1.setText(p1+"%");
        int p2 = (int) Math.ceil(((double)seek2 / 255d * 100d));
        tv2.setText(p2+"%");
        seekbar1.setProgress(seek1);
        seekbar2.setProgress(seek2);


        // Only the length of this array is used here, giving 32 mode labels.
        data = new String[32];
        List<String> strs = new ArrayList<>();
        for (int i = 0; i < data.length ; i ++){
            // Two-digit suffix, so i = 0 becomes "01" and i = 31 becomes "32".
            strs.add(getString(R.string.mod_str)+String.format("%02d",i+1));
        }

        countyadapter.strs.addAll(strs);

        strs.clear();
        for (int i = 0; i < customs.length ; i ++){
            strs.add(getString(R.string.mod_str)+String.format("%02d",i+1));
        }

        countycustom.strs.addAll(strs);
        wv_county.setAdapter(countyadapter);
        wv_county.setCurrentItem(0);

        wv_custom.setAdapter(countycustom);
        wv_custom.setCurrentItem(0);

        // Creates the custom colour adapter used by the layout listener below and by setRGBView.
        initCustomColor();
        initCommonly();
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        final RecyclerView commonly_recyclerView = (RecyclerView) view.findViewById(R.id.commonly_recyclerview);

        // Size both grids once their widths are known
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

                // Height is a seventh of the width, giving one row of seven square cells; a 700 px
                // width gives 100 px. The quick-pick grid below uses six columns the same way.
                layoutParams.height = recyclerView.getWidth()/7;
                recyclerView.setLayoutParams(layoutParams);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(),7));
                recyclerView.setAdapter(adapter);

                ViewGroup.LayoutParams commoppparams = commonly_recyclerView.getLayoutParams();
                commoppparams.height = commonly_recyclerView.getWidth()/6;
                commonly_recyclerView.setLayoutParams(commoppparams);
                commonly_recyclerView.setLayoutManager(new GridLayoutManager(getContext(),6));
                commonly_recyclerView.setAdapter(commonlyModAdapter);
                // Removed after the first pass so later layouts, including the one that
                // setLayoutParams triggers, do not resize and reattach the adapters again.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);


            }
        });
        //初始化MOD

        gridView = (GridView) view.findViewById(R.id.gridview);
        // Ten scene icons, paired by index with names from pro_files and with mods, so pro_files
        // needs at least ten entries.
        icno = new int[]{R.mipmap.e_sports_img,R.mipmap.movie_img,R.mipmap.breathing_img,R.mipmap.vitality_img,R.mipmap.aurora_img,R.mipmap.party_img,
                R.mipmap.romantic_img,R.mipmap.candlelight_img,R.mipmap.holiday_ico,R.mipmap.night_ico};
        names = getResources().getStringArray(R.array.pro_files);

        List<GridItem> gridItems = new ArrayList<>();
        for (int i = 0; i < icno.length; i ++){
            GridItem item = new GridItem();
            item.item = names[i];
            item.viewid = icno[i];
            gridItems.add(item);
        }
        gridViewAdapter = new GridViewAdapter(getActivity(),R.layout.profile_item,gridItems);
        gridView.setAdapter(gridViewAdapter);
        setListener();
    }

    /**
     * Builds the six quick-pick cells with a translucent background; cell 0 reads AUTO, and the
     * others show their slot value padded to two digits, so 3 becomes "03".
     */
    private void initCommonly() {
        List<ChooseColorBean> commonlyValue = new ArrayList<>();
        for (int i = 0; i < Commonly.length; i ++){
            ChooseColorBean chooseColorBean = new ChooseColorBean(getResources().getColor(R.color.black_translucent));
            chooseColorBean.name = String.format("%02d",Commonly[i]);
            if (i==0){
                chooseColorBean.name = "AUTO";
            }
            commonlyValue.add(chooseColorBean);
        }
        commonlyModAdapter = new CommonlyModAdapter(getActivity(),false);
        commonlyModAdapter.setOnItemClickListener(OnItemClickListener);
        commonlyModAdapter.setDatas(commonlyValue);

    }
    /**
     * Quick-pick click: the cell label is parsed back into modId ("03" gives 3). If parsing fails,
     * modId is left unchanged. The mode wheel is moved to row modId - 1 and the mode is sent.
     */
    CommonlyModAdapter.OnItemClickListener OnItemClickListener=new CommonlyModAdapter.OnItemClickListener(){

        @Override
        public void onItemClick(View view, int position) {
            if (position!=0) {
                try {
                    modId = Integer.parseInt(((ChooseColorBean) commonlyModAdapter.getData().get(position)).name);
                }catch (Exception e){}
            }else {
                modId = 0;
            }
            wv_county.setCurrentItem(modId-1);
            setMod(isCustom);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Loads the custom colour lists from preferences. When none are stored, it seeds one list per
     * slot with customsNum[i] colours, marks the first as selected and saves them. The adapter
     * starts on slot 0, and the readout shows that adapter's item colour.
     */
    public void initCustomColor() {
        moddatalist = PreferenceUtil.getModColor();

        //如果为空 那么就是初始还未设置自定义模式 初始化一个
        if (moddatalist ==  null){
            moddatalist = new ArrayList<>();
            for (int i = 0 ; i < customs.length ; i++){
                List<ChooseColorBean>  chooseColorBeen = new ArrayList<>();
                for (int j = 0 ; j < customsNum[i] ; j ++){
                    ChooseColorBean chooseColorBean  = new ChooseColorBean(customColor3[j]);
                    if (j == 0){
                        chooseColorBean.isSelect = true;
                    }
                    chooseColorBeen.add(chooseColorBean);
                }
                moddatalist.add(chooseColorBeen);
            }
            PreferenceUtil.setModColor(moddatalist);
        }


        adapter = new CustomColorlAdapter(getActivity(),false);
        adapter.setDatas(moddatalist.get(0),0);
        cacheColor = adapter.getItemColor();
        setRGBView(cacheColor,false);
        adapter.setOnItemClickListener(new CustomColorlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // isUp is false, so a cell click only refreshes the readout and does not write a
                // colour back to the adapter.
                setRGBView(adapter.getItemColor(),false);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


    }



    /**
     * Wires every control; most of them end in setMod. Switching the radio group only changes the
     * flags and visibility and sends nothing.
     */
    @Override
    protected void setListener() {
        //模式类型选择改变
        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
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
        //常用模式
        wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wv, int position) {
                //去除常用请选择的模式
                if(commonlyModAdapter.getPosition()>0) {
                    // When a quick-pick cell other than AUTO is highlighted, the highlight follows
                    // the wheel to cell position + 1; otherwise the grid is cleared.
                    commonlyModAdapter.setPosition(position+1);
                }else {
                    commonlyModAdapter.setUnChecked();
                }
                modId = position +1;
                setMod(isCustom);
            }
        });

        //自定义模式
        wv_custom.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wv, int position) {
                modId = position +1;
                // Replaces the adapter's colours with the chosen slot's list before reading the
                // item colour, so the readout matches the new slot.
                adapter.setDatas(moddatalist.get(position),position);//设置选择的
                cacheColor = adapter.getItemColor();
                setRGBView(cacheColor, false);
                setMod(isCustom);
            }
        });
        seekbar_color.setOnColorChangedListener(new MSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean isUp) {
                // modId comes from the custom wheel, so the colour slider always targets the shown
                // custom slot.
                modId  = wv_custom.getCurrentItem() + 1;
                // isUp true writes the slider colour into the adapter, so setMod sends the edited
                // list.
                setRGBView(color,true);
                setMod(isCustom);
            }
        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Persisted and sent on every progress change while dragging. onStopTrackingTouch
                // repeats this with the final value.
                PreferenceUtil.put("seek1",i);
                int p = (int) Math.ceil(((double)i / 255d * 100d));
                tv1.setText(p+"%");
                setMod(isCustom);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int p = (int) Math.ceil(((double)seekBar.getProgress() / 255d * 100d));
                tv1.setText(p+"%");
                PreferenceUtil.put("seek1",seekBar.getProgress());
                setMod(isCustom);
            }
        });
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                PreferenceUtil.put("seek2",i);
                int p = (int) Math.ceil(((double)i / 255d * 100d));
                tv2.setText(p+"%");
                setMod(isCustom);

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int p = (int) Math.ceil(((double)seekBar.getProgress() / 255d * 100d));
                tv2.setText(p+"%");
                PreferenceUtil.put("seek2",seekBar.getProgress());
                setMod(isCustom);
            }
        });
        //场景模式
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The scene is sent directly, without setMod's 100 ms delay. Message 3 goes to
                // musicHandler first, only when it exists.
                modId = mods[position];
                if (myApplication != null && myApplication.musicHandler!=null)  myApplication.musicHandler.sendEmptyMessage(3);
                BleOperateTool.getInstance().setSense(modId,seekbar1.getProgress(),seekbar2.getProgress());
                gridViewAdapter.setChecked(position);
            }
        });
        lin_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with cacheColor. Its result is written into the adapter and
                // sent whatever the confirm flag says.
                new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        setRGBView(color,true);
                        setMod(isCustom);
                    }
                },cacheColor).show();
            }
        });
    }

    /**
     * Sends message 3 to musicHandler when present, then posts the command 100 ms later on a
     * Handler bound to the calling thread's looper. The parameter shadows the isCustom field, but
     * isScenes is read from the field when the task runs, and scenes take priority.
     */
    private void setMod(final boolean isCustom) {
        if (myApplication.musicHandler!=null) myApplication.musicHandler.sendEmptyMessage(3);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isScenes) {
                    BleOperateTool.getInstance().setSense(modId, seekbar1.getProgress(), seekbar2.getProgress());
                }else if(isCustom) {
                    List<ChooseColorBean> data = adapter.getData();
                    List<Integer> colors = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        colors.add(data.get(i).color);
                    }
                    // Pad to four colors
                    for (int i = 0; i < 4 - data.size(); i++) {
                        colors.add(0);
                    }
                    BleOperateTool.getInstance().setCustomMod(modId, colors, seekbar1.getProgress(), seekbar2.getProgress());
                }else{
                    BleOperateTool.getInstance().setMod(modId, seekbar1.getProgress(), seekbar2.getProgress());
                }
            }
        }, 100);
    }

    /**
     * Updates the channel readout and its swatches. 0xff336699 shows 51, 102 and 153, and the red
     * swatch becomes argb(255, 51, 0, 0). Only when isUp is true is the colour also written to the
     * adapter.
     */
    public void setRGBView(int color,boolean isUp) {
        if (adapter != null && isUp) adapter.setColor(color, true);
        cacheColor = color;
        tv_r.setText(""+Color.red(color));
        tv_g.setText(""+Color.green(color));
        tv_b.setText(""+Color.blue(color));
        tv_r.setBackgroundColor(Color.argb(0xff,Color.red(color),0,0));
        tv_g.setBackgroundColor(Color.argb(0xff,0,Color.green(color),0));
        tv_b.setBackgroundColor(Color.argb(0xff,0,0,Color.blue(color)));
    }

    /**
     * The argument is not used; every call returns a fresh fragment.
     */
    public static ModFragment newInstance(int i) {
        return new ModFragment();
    }

    /**
     * -2 marks a missing preference, so slot i keeps its default value i unless a stored value
     * exists.
     */
    public void getCommonlyMs() {
        for (int i = 0; i < Commonly.length; i++) {
            if ((int) PreferenceUtil.get("commonly" + i,-2)!=-2)
                Commonly[i] = (int) PreferenceUtil.get("commonly"+i,-2);
        }
    }

}
