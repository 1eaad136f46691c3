/*
 * Shows ten scene presets as icon-and-name cells in a grid. Tapping a cell marks it checked,
 * stores its mode number from 1 to 10 and reports it to the CallBack. SetCallBack has to run
 * before any tap, because the click handler calls the callback without a null check.
 */
package com.qh.light.ui.fragment.istar8.fm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.qh.light.R;
import com.qh.light.bean.GridItem;
import com.qh.light.ui.adapter.GridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerSceneFragment extends Fragment {
    /**
     * Mode of the last tapped cell; 1 until the first tap.
     */
    public int mod = 1;
    /**
     * Grid position to mode number: position i gives i + 1, e.g. the third cell gives 3.
     */
    private int[] mods = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private CallBack callBack;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private int[] icno;
    private String[] names;
    private int tag;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_hc_mod_scene, container, false);
        initview(view);
        return view;
    }

    public int getMod() {
        return mod;
    }

    public void SetCallBack(CallBack callBack, int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    private void initview(View view) {
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView = (GridView) view.findViewById(R.id.gridview);
        // Icons are index-aligned with the names array and with mods.
        icno = new int[]{
                R.mipmap.e_sports_img,
                R.mipmap.movie_img,
                R.mipmap.breathing_img,
                R.mipmap.vitality_img,
                R.mipmap.aurora_img,
                R.mipmap.party_img,
                R.mipmap.romantic_img,
                R.mipmap.candlelight_img,
                R.mipmap.holiday_ico,
                R.mipmap.night_ico,
        };
        // The string array needs at least ten entries, since the loop indexes names by the icon
        // count.
        names = getResources().getStringArray(R.array.pro_files);
        List<GridItem> girditems = new ArrayList<GridItem>();
        for (int i = 0; i < icno.length; i++) {
            GridItem item = new GridItem();
            item.item = names[i];
            item.viewid = icno[i];
            girditems.add(item);
        }
        gridViewAdapter = new GridViewAdapter(getActivity(), R.layout.profile_item, girditems);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is mapped to a mode, the checked mark moves to that cell, then the
                // mode is reported.
                mod = mods[i];
                gridViewAdapter.setChecked(i);
                callBack.onCallBack(mod);
            }
        });
    }

    public interface CallBack {
        void onCallBack(int modld);
    }
}
