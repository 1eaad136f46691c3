/*
 * Shows the string list passed under the "data" argument on a wheel and reports the chosen mode
 * number to a CallBack. The arguments must hold that list before the view is created. The tag
 * given to SetCallBack decides whether mode numbers count from zero or from one.
 */
package com.qh.light.ui.fragment.istar8.fm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qh.light.R;
import com.qh.light.ui.views.wh.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PagerFragment extends Fragment {
    private ArrayList<String> items;
    private CountyAdapter countyadapter;
    public WheelView wv_county;
    private CallBack callBack;
    /**
     * Last reported mode; it stays 1 until a selection happens with a callback set.
     */
    public int mod = 1;
    private int tag;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_hc_mod, container, false);
        // Requires an argument bundle carrying a String ArrayList under "data".
        items = (ArrayList<String>) getArguments().get("data");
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
        countyadapter = new PagerFragment.CountyAdapter();
        wv_county = (WheelView) view.findViewById(R.id.wv_county);
        countyadapter.strs.addAll(items);
        wv_county.setAdapter(countyadapter);
        wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int idx) {
                // Without a callback, selections leave mod unchanged.
                if (null != callBack) {
                    // Tag 0 uses zero-based mode numbers, others are one-based
                    if (tag == 0) {
                        // E.g. wheel index 2 gives mode 2 for tag 0 and mode 3 for any other tag.
                        mod = idx;
                    } else {
                        mod = idx + 1;
                    }
                    callBack.onCallBack(mod);
                }
            }
        });
    }

    /**
     * Feeds the strs labels to the wheel by position.
     */
    private class CountyAdapter extends WheelView.WheelAdapter {

        private List<String> strs = new ArrayList<>();

        @Override
        protected int getItemCount() {
            return strs.size();
        }

        @Override
        protected String getItem(int position) {
            return strs.get(position);
        }
    }

    public interface CallBack {
        void onCallBack(int modld);
    }
}
