/*
 * Shows a wheel of custom mode names above a six-column colour grid whose colours are kept as a
 * JSON integer list under the "modcolor10" preference. getCommonColors reads that list, seeding
 * three defaults when it is empty, and turns it into grid items followed by two marker items with
 * values 111 and 222. The grid's click listener sends those two positions to add() and del() and
 * any other position to an RGB picker dialog. add and del rewrite the stored list and rebuild the
 * grid, the picker changes the adapter's colour, and each then refreshes colors and mod and
 * reports them through CallBack when one is set. Selecting a wheel item reports the same pair.
 */
package com.qh.light.ui.fragment.istar4.fm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qh.light.R;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.ui.adapter.ModColorlShAdapter;
import com.qh.light.ui.views.SpaceItemDecoration;
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.ui.views.wh.WheelView;
import com.qh.light.utils.PreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen with a wheel of custom mode names and a six-column grid of colours; the colour list lives
 * in the "modcolor10" preference as JSON. CallBack receives the colours and the wheel position.
 */
public class PagerCustom4Fragment extends Fragment {
    private CountyAdapter countyadapter;
    private WheelView wv_county;
    private CallBack callBack;
    private RecyclerView recyclerview;
    private int[] modselects = new int[]{-1, 0, 1, 2, 3, 4};
    /**
     * Opaque red, green and blue in ARGB; they seed the stored list when it is missing or empty,
     * and commonColor[0] is the colour add() appends.
     */
    private int[] commonColor = new int[]{0xffff0000, 0xff00ff00, 0xff0000ff};
    private ModColorlShAdapter modColorlAdapter;
    public int rgb;
    /**
     * colors and mod hold the latest colour array and wheel position; colors stays null until the
     * grid's first layout creates the adapter.
     */
    public int[] colors;
    public int mod = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_hc_mod_custom4, container, false);
        initview(view);
        return view;
    }

    public void SetCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void initview(View view) {

        String[] stringArray = getResources().getStringArray(R.array.mod_customs);
        wv_county = (WheelView) view.findViewById(R.id.wv_custom);
        recyclerview = view.findViewById(R.id.recyclerview);

        List<String> adapters = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            adapters.add(stringArray[i]);

        }

        // The wheel is filled from the mod_customs string array and starts on item 0, which
        // matches the initial value of mod.
        countyadapter = new CountyAdapter();
        countyadapter.strs.addAll(adapters);
        wv_county.setAdapter(countyadapter);
        wv_county.setCurrentItem(0);


        initList();
        wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheel, int position) {

                // Colours are read from the adapter at selection time, so the callback reflects
                // edits made earlier through add, del or the picker.
                colors = modColorlAdapter.getData();
                mod = position;
                if (callBack != null) {
                    callBack.onCallBack(colors, mod);
                }
            }
        });
    }

    public interface CallBack {
        void onCallBack(int[] color, int mod);
    }


    private class CountyAdapter extends WheelView.WheelAdapter {
        private List<String> strs;

        CountyAdapter() {
            strs = new ArrayList();
        }

        protected int getItemCount() {
            return this.strs.size();
        }

        protected String getItem(int index) {
            return (String) this.strs.get(index);
        }
    }

    private void initList() {
        List<ChooseColorBean> list = getCommonColors();
        // The adapter sizes each cell from the measured grid width divided by 6 (a 720 px grid
        // gives 120 px cells), so it is built on a global layout pass; before layout getWidth()
        // returns 0.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                modColorlAdapter = new ModColorlShAdapter(list, getActivity(), false, recyclerview.getWidth() / 6);
                recyclerview.setAdapter(modColorlAdapter);
                recyclerview.addItemDecoration(new SpaceItemDecoration(10));
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                modColorlAdapter.setOnItemClickListener(OnItemClickListener);
                colors = modColorlAdapter.getData();

                // Removing the listener after the first pass keeps later layouts from building
                // another adapter and stacking another SpaceItemDecoration.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    ModColorlShAdapter.OnItemClickListener OnItemClickListener = new ModColorlShAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // Clicks reporting 111 grow the stored list and 222 shrink it; these are the marker
            // values getCommonColors appends after the colours. Any other position opens the
            // dialog seeded with the adapter's current item colour.
            if (position ==111) {
                add();
            }else if (position ==222) {
                //del
                del();
            }else{
                new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int rgb, boolean confirm) {
                        // Only a confirmed choice is applied, and colors and mod are refreshed
                        // only when a callback is set.
                        if(confirm){
                            modColorlAdapter.setColor(rgb,true);
                            if (callBack != null) {
                                callBack.onCallBack(modColorlAdapter.getData(), wv_county.getCurrentItem());
                                colors = modColorlAdapter.getData();
                                mod = wv_county.getCurrentItem();
                            }
                        }
                    }
                }, modColorlAdapter.getItemColor()).show();
            }

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Removes the last stored colour unless three or fewer remain, so this path never takes the
     * list below three; five stored colours become four, are written back, and the grid is rebuilt
     * from getCommonColors.
     */
    private void del() {
        Type ts3 = new TypeToken<List<Integer>>(){}.getType();
        List<Integer> list=new Gson().fromJson(PreferenceUtil.get("modcolor10", "")+"",ts3);
        if (list != null && list.size() <= 3) {
            return;
        }
        if (list.size()>=1){
            list.remove(list.size()-1);
        }
        PreferenceUtil.put("modcolor10",new Gson().toJson(list)+"");
        List<ChooseColorBean> list2 = getCommonColors();
        modColorlAdapter.setmDatas(list2);
        if (callBack != null) {
            colors = modColorlAdapter.getData();
            mod = wv_county.getCurrentItem();
            callBack.onCallBack(modColorlAdapter.getData(), wv_county.getCurrentItem());
        }





    }
    /**
     * Appends commonColor[0] unless six or more colours are stored, so this path caps the list at
     * six; four stored colours become five.
     */
    private void add() {
        int modColor =commonColor[0];
        Type ts3 = new TypeToken<List<Integer>>(){}.getType();
        List<Integer> list=new Gson().fromJson(PreferenceUtil.get("modcolor10", "")+"",ts3);
        if (list != null && list.size() >= 6) {
            return;
        }
        list.add(modColor);
        PreferenceUtil.put("modcolor10",new Gson().toJson(list)+"");
        List<ChooseColorBean> list2 = getCommonColors();
        modColorlAdapter.setmDatas(list2);
        if (callBack != null) {
            colors = modColorlAdapter.getData();
            mod = wv_county.getCurrentItem();
            callBack.onCallBack(modColorlAdapter.getData(), wv_county.getCurrentItem());
        }

    }
    /**
     * When the stored text parses to null or an empty list, the else branch writes the three
     * default colours back, so the next add or del finds a stored list.
     */
    public List<ChooseColorBean> getCommonColors(){
        Type ts3 = new TypeToken<List<Integer>>(){}.getType();
        List<Integer> list=new Gson().fromJson(PreferenceUtil.get("modcolor10", "")+"",ts3);
        List<ChooseColorBean> list2 = new ArrayList<>();
        if (list != null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                list2.add(new ChooseColorBean(list.get(i)));
                // The break comes after the add, so at most the first 14 stored colours (indexes 0
                // to 13) become items.
                if (i>12){
                    break;
                }
            }

            // Every branch appends both markers; only a list longer than 12 puts 222 before 111.
            if (list.size() > 12) {
                list2.add(new ChooseColorBean(222));
                list2.add(new ChooseColorBean(111));
                return list2;
            } else if (list.size() <= 3) {
                list2.add(new ChooseColorBean(111));
                list2.add(new ChooseColorBean(222));
                return list2;
            } else {
                list2.add(new ChooseColorBean(111));
                list2.add(new ChooseColorBean(222));
                return list2;
            }

        }else{
            List<Integer> list3 = new ArrayList<>();
            for (int i = 0; i < commonColor.length; i++) {
                list3.add(commonColor[i]);
            }
            PreferenceUtil.put("modcolor10",new Gson().toJson(list3)+"");
            for (int i = 0; i < commonColor.length; i++) {
                list2.add(new ChooseColorBean(commonColor[i]));
            }
            list2.add(new ChooseColorBean(111));
            list2.add(new ChooseColorBean(222));
            return list2;
        }
    }
}
