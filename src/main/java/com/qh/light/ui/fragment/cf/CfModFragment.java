/*
 * Drives the light-mode screen. A radio group switches between a numbered-mode panel, a scene grid
 * and a custom-colour panel, and the controls end by sending the current choice through
 * BleOperateTool. The field modId is the shared state: the mode wheel, the six quick-pick cells,
 * the scene grid, the custom wheel and the colour bar all overwrite it, and setMod then sends it
 * with the two seek bar values. isCustom is set true only by the third radio button, and it
 * decides whether setMod sends a plain mode or a custom mode with its colour list. Seek bar
 * values, quick-pick numbers and custom colour lists are read from PreferenceUtil, and seek bar
 * values and default colour lists are also written back to it.
 */
package com.qh.light.ui.fragment.cf;

import android.graphics.Color;
import android.os.Bundle;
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
 * 1.模式
 * (1)普通
 * (2)高级（自定义）
 * <p>
 * 2.速度
 * <p>
 * 3.情景模式
 */

public class CfModFragment extends BaseFragment {

    /**
     * Wheel of 32 numbered modes, whose selected index plus one becomes modId.
     */
    private WheelView wv_county;
    private SeekBar seekbar1;
    private SeekBar seekbar2;
    private CountyAdapter countyadapter;
    private RadioGroup lin_mod_type;
    private RelativeLayout mod_scenes;
    private RelativeLayout mod_defaut;
    private RelativeLayout mod_custom;
    /**
     * Only its length of 32 is read, to size the labels of wv_county.
     */
    public  String[] data;
    /**
     * Wheel of custom modes, one label per entry of customs (17), whose index also selects a list
     * in moddatalist.
     */
    private WheelView wv_custom;
    private CountyAdapter countycustom;
    private CustomColorlAdapter adapter;
    private TextView tv1;
    private TextView tv2;
    /**
     * Startup values read from preferences in init; listeners read the seek bars directly
     * afterwards.
     */
    private int seek1;
    private int seek2;
    private LinearLayout lin_rgb;
    private TextView tv_r;
    private TextView tv_g;
    private TextView tv_b;
    /**
     * Colour shown in the RGB row, and passed as the starting colour to SetRGBDialog.
     */
    private int cacheColor;
    private MSeekBar seekbar_color;
    /**
     * Maps a scene grid position to its id: position 0 gives 1, position 9 gives 10.
     */
    private int[] mods = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Six quick-pick mode numbers; slot 0 is always labelled AUTO, and getCommonlyMs may replace
     * any slot with a stored value.
     */
    private int[] Commonly = {0, 1, 2, 3, 4, 5};
    /**
     * One colour list per custom mode, indexed by the wv_custom position.
     */
    private List<List<ChooseColorBean>> moddatalist;
    /**
     * Default colours handed out in order, so a list of n colours takes the first n entries.
     */
    private int[] customColor3={0xFFFF0000,0xFF00FF00,0xFF0000FF,0xFFffff00};
    private int[] customs = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};
    /**
     * Default colour count for each custom mode, parallel to customs; its largest value, 4,
     * matches the length of customColor3 and the four slots setMod pads to.
     */
    private int [] customsNum= {1,1,1,2,2,2,2,2,2,2,2,2,2,2,2,3,4};
    private int modId = 1;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private int[] icno;
    private String[] names;
    private CommonlyModAdapter commonlyModAdapter;
    private boolean isCustom=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view keeps only the layout params of its own XML.
        View view = inflater.inflate(R.layout.cf_fragment_scenes, null);

        init(view);
        return view;
    }

    @Override
    protected void init(final View view) {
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
        lin_rgb = view.findViewById(R.id.lin_rgb);
        tv_r = view.findViewById(R.id.tv_r);
        tv_g = view.findViewById(R.id.tv_g);
        tv_b = view.findViewById(R.id.tv_b);
        seekbar_color = view.findViewById(R.id.seekbar_color);
        // Must run before initCommonly so stored quick-pick numbers reach the cell labels.
        getCommonlyMs();
        countyadapter = new CountyAdapter();
        countycustom = new CountyAdapter();

        // Missing keys default to 127, shown as ceil(127 / 255 * 100) = ceil(49.8) = 50%.
        seek1=(int)PreferenceUtil.get("seek1",127);
        seek2=(int)PreferenceUtil.get("seek2",127);
        int a= (int) Math.ceil(seek1/255.0*100);
        tv1.setText(a+"%");
        int b= (int) Math.ceil(seek2/255.0*100);
        tv2.setText(b+"%");
        seekbar1.setProgress(seek1);
        seekbar2.setProgress(seek2);
        data = new String[32];
        String mod_str = getString(R.string.mod_str);
        List<String> list = new ArrayList<>();
        // Labels are mod_str plus a three-digit number: i = 0 gives "001", i = 31 gives "032".
        for (int i = 0; i < data.length; i++) {
            list.add( mod_str + (String.format("%03d",i+1)));
        }
        countyadapter.strs.addAll(list);
        // The list is reused, so it is cleared first and the custom wheel gets only its 17 labels.
        list.clear();
        for (int i = 0; i < customs.length; i++) {
            list.add( mod_str + (String.format("%03d",i+1)));
        }
        countycustom.strs.addAll(list);

        wv_county.setAdapter(countyadapter);
        wv_county.setCurrentItem(0);
        wv_custom.setAdapter(countycustom);
        wv_custom.setCurrentItem(0);
        // Both calls create the adapters that the layout listener below attaches, so they must
        // come first.
        initCustomColor();
        initCommonly();
        final RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        final RecyclerView commonlyrecyclerview = view.findViewById(R.id.commonly_recyclerview);
        // Widths are unknown until layout, so each recycler's height is set here to a seventh and
        // a sixth of its width, giving one row of square cells. The listener removes itself after
        // the first pass so the sizing and adapter setup run once.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = recyclerview.getLayoutParams();
                layoutParams.height = recyclerview.getWidth() / 7;
                recyclerview.setLayoutParams(layoutParams);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
                recyclerview.setLayoutManager(gridLayoutManager);
                recyclerview.setAdapter(adapter);
                ViewGroup.LayoutParams layoutParams2 = commonlyrecyclerview.getLayoutParams();
                layoutParams2.height =  commonlyrecyclerview.getWidth() / 6;
                commonlyrecyclerview.setLayoutParams(layoutParams2);
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 6);
                commonlyrecyclerview.setLayoutManager(gridLayoutManager2);
                commonlyrecyclerview.setAdapter(commonlyModAdapter);
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        gridView=view.findViewById(R.id.gridview);
        icno=new int[] {
                R.mipmap.e_sports_img,R.mipmap.movie_img,R.mipmap.breathing_img,R.mipmap.vitality_img,R.mipmap.aurora_img,
                R.mipmap.party_img,R.mipmap.romantic_img,R.mipmap.candlelight_img,R.mipmap.holiday_ico,R.mipmap.night_ico

        };
        // names is indexed by icon position, so pro_files must hold at least ten strings.
        names= getResources().getStringArray(R.array.pro_files);
        List<GridItem> data_list = new ArrayList<GridItem>();
        GridItem item;
        for(int i=0;i<icno.length;i++)
        {
            item=new GridItem();
            item.item=names[i];
            item.viewid=icno[i];
            data_list.add(item);
        }
        gridViewAdapter=new GridViewAdapter(getActivity(), R.layout.profile_item,
                data_list);
        gridView.setAdapter(gridViewAdapter);

        // Listeners are attached only after every adapter and view they touch exists.
        setListener();
    }
    /**
     * Builds six cells from Commonly, each a translucent black bean named by its number in three
     * digits (5 gives "005"), except cell 0, which is named AUTO; the click listener parses these
     * names back.
     */
    private void initCommonly(){
        List<ChooseColorBean>  mlist=new ArrayList<>();
        ChooseColorBean commonlyModbean = null;
        for (int i = 0; i < Commonly.length; i++) {
            commonlyModbean = new ChooseColorBean(getResources().getColor(R.color.black_translucent));
            commonlyModbean.name = String.format("%03d",Commonly[i]);
            if(i==0){
                commonlyModbean.name = "AUTO";
            }
            mlist.add( commonlyModbean);
        }
        commonlyModAdapter = new CommonlyModAdapter(getActivity(), false);
        commonlyModAdapter.setOnItemClickListener(OnItemClickListener);
        commonlyModAdapter.setDatas(mlist);
    }
    /**
     * Tapping AUTO sets modId to 0. Any other cell parses its name, so "007" gives 7, and a name
     * that fails to parse leaves modId unchanged. The mode wheel is then moved to index modId - 1
     * (6 for "007") and the mode is sent.
     */
    CommonlyModAdapter.OnItemClickListener OnItemClickListener = new CommonlyModAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if(position!=0){
                try {
                    modId=Integer.parseInt(((ChooseColorBean) commonlyModAdapter.getData().get(position)).name);
                }catch (Exception e){
                    
                }

            }else{
                modId=0;
            }
            wv_county.setCurrentItem(modId-1);
            setMod(isCustom);
        }
        @Override
        public void onItemLongClick(View view, int position) {

        }
    };
    /**
     * Loads the stored colour lists, or builds defaults when none exist: modes 0 to 2 get red, 3
     * to 14 red and green, 15 three colours and 16 four, each with its first colour marked
     * selected. The defaults are saved, then mode 0's list is shown and its item colour fills the
     * RGB row.
     */
    public void initCustomColor(){
        moddatalist = PreferenceUtil.getModColor();
        if(moddatalist==null){
            moddatalist=new ArrayList<>();
            for (int a = 0; a < customs.length; a++) {
                List<ChooseColorBean>  list=new ArrayList<>();
                for (int i = 0; i < customsNum[a]; i++) {
                    ChooseColorBean bean = new ChooseColorBean(customColor3[i]);
                    if(i==0){
                        bean.isSelect = true;
                    }
                    list.add(bean);
                }
                moddatalist.add(list);
            }
            PreferenceUtil.setModColor(moddatalist);
        }
        adapter=new CustomColorlAdapter(getActivity(), false);
        adapter.setDatas(moddatalist.get(0),0);
        cacheColor = adapter.getItemColor();
        // false only refreshes the display; it does not write the colour back into the list.
        setRGBView(cacheColor,false);
        adapter.setOnItemClickListener(new CustomColorlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a swatch only shows its colour; nothing is sent to the light.
                setRGBView(adapter.getItemColor(),false);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
    @Override
    protected void setListener() {
        // Each button shows one panel and hides the other two; a panel switch sends no command by
        // itself.
        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkid) {
                switch (checkid) {
                    case R.id.radiobutton1:
                        isCustom=false;
                        mod_defaut.setVisibility(View.VISIBLE);
                        mod_scenes.setVisibility(View.GONE);
                        mod_custom.setVisibility(View.GONE);
                        break;
                    case R.id.radiobutton2:
                        isCustom=false;
                        mod_defaut.setVisibility(View.GONE);
                        mod_scenes.setVisibility(View.VISIBLE);
                        mod_custom.setVisibility(View.GONE);
                        break;
                    case R.id.radiobutton3:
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
                // If no quick-pick cell is selected (position 0 or below), the highlight is
                // cleared; otherwise the adapter gets position + 1.
                if (commonlyModAdapter.getPosition() <= 0) {
                    commonlyModAdapter.setUnChecked();
                } else {
                    commonlyModAdapter.setPosition(position + 1);
                }

                // Wheel index to mode id: index 4 gives 5.
                modId = position + 1;
                setMod(isCustom);
            }
        });
        wv_custom.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int position) {
                // Swaps the swatch row to the stored list for the chosen custom mode and shows its
                // item colour without changing that list.
                modId = position + 1;
                adapter.setDatas(moddatalist.get(position),position);
                cacheColor = adapter.getItemColor();
                setRGBView(cacheColor,false);
                setMod(isCustom);
            }
        });
        seekbar_color.setOnColorChangedListener(new MSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean fromuser) {
                // The colour bar always targets the mode on the custom wheel; passing true writes
                // the colour into the adapter before setMod reads its list.
                modId=wv_custom.getCurrentItem() + 1;
                setRGBView(color,true);
                setMod(isCustom);
            }
        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every progress step is saved and sent, so dragging sends many commands. The
                // label rounds up: 200 gives ceil(78.43) = 79%.
                PreferenceUtil.put("seek1",i);
                int a= (int) Math.ceil(i/255.0*100);
                tv1.setText(a+"%");
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends and saves the final value again once the drag ends.
                int a= (int) Math.ceil(seekBar.getProgress()/255.0*100);
                tv1.setText(a+"%");
                PreferenceUtil.put("seek1",seekBar.getProgress());
                setMod(isCustom);
            }
        });
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same save, label and send flow as seekbar1, for the second value.
                PreferenceUtil.put("seek2",i);
                int b2= (int) Math.ceil(i/255.0*100);
                tv2.setText(b2+"%");
                setMod(isCustom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int b2= (int) Math.ceil(seekBar.getProgress()/255.0*100);
                tv2.setText(b2+"%");
                PreferenceUtil.put("seek2",seekBar.getProgress());
                setMod(isCustom);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Scene taps bypass setMod and call setSense with a scene id of 1 to 10, whatever
                // isCustom holds.
                modId= mods[pos];
                BleOperateTool.getInstance().setSense(modId, seekbar1.getProgress(), seekbar2.getProgress());
                gridViewAdapter.setChecked(pos);
            }
        });
        lin_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The dialog opens at cacheColor; its callback applies the colour and sends
                    // the mode whatever the confirm flag says.
                    new SetRGBDialog(getActivity(),new SetRGBDialog.DialoColorClickListener() {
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
     * In custom mode, sends the colours of the shown swatch list, padded with 0 up to four
     * entries, so [red, green] goes out as [red, green, 0, 0]; otherwise sends modId alone. Both
     * paths add the two seek bar values.
     */
    private void setMod(boolean isCustom){

        if(isCustom){
            List<ChooseColorBean> datas = adapter.getData();
            List<Integer> list=new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                list.add(datas.get(i).color);
            }
            // pad the color list to four entries
            for (int i = 0; i < 4-datas.size(); i++) {
                list.add(0);
            }
            BleOperateTool.getInstance().setCustomMod(modId,list, seekbar1.getProgress(), seekbar2.getProgress());
        }else{
            BleOperateTool.getInstance().setMod(modId, seekbar1.getProgress(), seekbar2.getProgress());
        }
    }
    public static CfModFragment newInstance(int index) {
        CfModFragment modFragment = new CfModFragment();

        return modFragment;
    }

    /**
     * Wheel adapter backed by strs, which init fills directly.
     */
    private class CountyAdapter extends WheelView.WheelAdapter{

        private List<String> strs=new ArrayList<>();

        @Override
        protected int getItemCount() {
            return strs.size();
        }

        @Override
        protected String getItem(int position) {
            return strs.get(position);
        }
    }
    /**
     * When isSelectColor is true and the adapter exists, the colour is written into the adapter;
     * cacheColor and the labels are always updated. Each label shows one channel on a background
     * of that channel alone: 0xFFFF8000 gives "255" on red, "128" on mid green and "0" on black.
     */
    public void setRGBView(int color,boolean isSelectColor) {
        if (adapter != null&&isSelectColor) {
            adapter.setColor(color,true);
        }
        cacheColor = color;

        tv_r.setText(""+Color.red(color));
        tv_g.setText(""+Color.green(color));
        tv_b.setText(""+Color.blue(color));
        tv_r.setBackgroundColor(Color.argb(255,Color.red(color),0,0));
        tv_g.setBackgroundColor(Color.argb(255,0,Color.green(color),0));
        tv_b.setBackgroundColor(Color.argb(255,0,0,Color.blue(color)));
    }
    /**
     * Reads keys "commonly0" to "commonly5"; -2 marks a missing key, so that slot keeps its
     * default number.
     */
    public void getCommonlyMs(){
        for (int i = 0; i < Commonly.length; i++) {
            if ((int) PreferenceUtil.get("commonly"+i,-2)!=-2){
                Commonly[i]= (int) PreferenceUtil.get("commonly"+i,-2);
            }
        }
    }
}
