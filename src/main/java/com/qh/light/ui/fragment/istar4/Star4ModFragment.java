/*
 * Builds a mode screen from a horizontal tab strip, a ViewPager with one page per tab, and two
 * seek bars whose values persist under preference keys. Every tab except the last gets a
 * PagerFragment filled with that tab's mode names, and the last tab gets a PagerCustom4Fragment.
 * Selecting a page, picking a mode, confirming custom colours, or releasing a seek bar sends a
 * command through BleOperateTool with both seek bars' progress. Each send first posts message 3 to
 * the application's musicHandler when it exists. tabPosition and isCustom are set on page
 * selection and decide which page the seek bar handlers re-send for.
 */
package com.qh.light.ui.fragment.istar4;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.ModHcBean;
import com.qh.light.ui.adapter.ModTabAdapter;
import com.qh.light.ui.fragment.istar4.fm.PagerCustom4Fragment;
import com.qh.light.ui.fragment.istar8.fm.PagerCustomFragment;
import com.qh.light.ui.fragment.istar8.fm.PagerFragment;
import com.qh.light.ui.fragment.istar8.fm.PagerSceneFragment;
import com.qh.light.ui.views.NoScrollViewPager1;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class Star4ModFragment extends BaseFragment {
    /**
     * Filled in resource order in init, so index i holds the mode names for tab i; only the first
     * six tabs can have a list.
     */
    private List<String[]> mod_customs = new ArrayList<>(); // 模式
    private String[] tabs;
    private String[] mod_customs0;
    private String[] mod_customs1;
    private String[] mod_customs2;
    private String[] mod_customs3;
    private String[] mod_customs4;
    private String[] mod_customs5;
    private ModTabAdapter adapter;
    private RecyclerView recyclerview;
    private ArrayList<ModHcBean> mSource = new ArrayList<>();

    private NoScrollViewPager1 viewPager;
    private List<Fragment> Fragmentlist;
    private LayoutInflater mInflater;

    /**
     * Index of the last selected page, used by both callbacks and the seek bar handlers. It starts
     * at 0, matching the first tab being checked at startup.
     */
    private int tabPosition;
    /**
     * True only while the last (custom) page is selected. It decides whether the seek bar handlers
     * cast the current page to PagerCustom4Fragment or to PagerFragment.
     */
    private boolean isCustom;
    private SeekBar seekbar1;
    private SeekBar seekbar2;
    private TextView tv1;
    private TextView tv2;
    private int seek1;
    private int seek2;

    /**
     * The index argument is ignored and no arguments bundle is set.
     */
    public static Star4ModFragment newInstance(int index) {
        return new Star4ModFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_mod_star8, null);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        viewPager = (NoScrollViewPager1) view.findViewById(
                R.id.vp_tb);
        tabs = getResources().getStringArray(R.array.mod_hc);
        mod_customs0 = getResources().getStringArray(R.array.mod_customs0);
        mod_customs1 = getResources().getStringArray(R.array.mod_customs1);
        mod_customs2 = getResources().getStringArray(R.array.mod_customs2);
        mod_customs3 = getResources().getStringArray(R.array.mod_customs3);
        mod_customs4 = getResources().getStringArray(R.array.mod_customs4);
        mod_customs5 = getResources().getStringArray(R.array.mod_customs5);

        mod_customs.clear();
        mod_customs.add(mod_customs0);
        mod_customs.add(mod_customs1);
        mod_customs.add(mod_customs2);
        mod_customs.add(mod_customs3);
        mod_customs.add(mod_customs4);
        mod_customs.add(mod_customs5);

        seekbar1 = (SeekBar) view.findViewById(R.id.seekbar1);
        seekbar2 = (SeekBar) view.findViewById(R.id.seekbar2);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);

        // 127 is the fallback for both stored values when nothing has been saved yet.
        Integer i = 127;
        seek1 = (Integer) PreferenceUtil.get("mod_speed_sh", i);
        seek2 = (Integer) PreferenceUtil.get("mod_strength_sh", i);
        // Shows the value as a percent of 255, rounded up: 127 / 255 * 100 = 49.8, which displays
        // as 50%; 255 displays as 100% and 0 as 0%.
        int fxq1 = (int) Math
                .ceil(seek1 / 255.0 * 100);
        tv1.setText(fxq1 + "%");
        int fxq2 = (int) Math
                .ceil(seek2 / 255.0 * 100);
        tv2.setText(fxq2 + "%");

        // Progress is set before setListener attaches the change listeners, so restoring the
        // stored values does not post message 3 or send anything.
        seekbar1.setProgress(seek1);
        seekbar2.setProgress(seek2);

        setListener();

        // Builds one entry per tab, with only the first one checked. Mode names are copied only
        // when the tab has a resource array and is not the last tab. For example, with seven tabs,
        // tabs 0–5 get lists and tab 6 gets none. With six tabs, tab 5 would stay empty even
        // though mod_customs5 exists.
        mSource.clear();
        for (int i1 = 0; i1 < tabs.length; i1++) {
            ModHcBean modHcBean = new ModHcBean();
            modHcBean.name = tabs[i1];
            if (i1 == 0)
                modHcBean.isCheckd = true;

            mSource.add(modHcBean);
            if (i1 < mod_customs.size()) {
                for (int i2 = 0; i2 < mod_customs.get(i1).length; i2++) {
                    if (i1 < tabs.length - 1)
                        mSource.get(i1).items.add(mod_customs.get(i1)[i2]);
                }
            }
        }

        // The adapter shares mSource. A tab click only moves the pager, and sending happens in
        // onPageSelected.
        adapter = new ModTabAdapter(mSource, mContext);
        adapter.setOnItemClickListener(OnItemClickListener);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapter);

        setVp();
    }

    /**
     * Creates the pages in the same order as mSource, so page index and tab index match. The last
     * entry is always the custom page.
     */
    private void setVp() {
        Fragmentlist = new ArrayList<>();

        for (int i3 = 0; i3 < mSource.size(); i3++) {

            if (i3 < mSource.size() - 1) {
                PagerFragment fragment = new PagerFragment();
                fragment.SetCallBack(PagerFragmentCallBack, i3);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("data", mSource.get(i3).items);
                fragment.setArguments(bundle);
                Fragmentlist.add(fragment);

            } else {// 自定义
                PagerCustom4Fragment customFragment = new PagerCustom4Fragment();
                customFragment.SetCallBack(PagerCustomFragmentCallBack);
                Fragmentlist.add(customFragment);

            }
        }
        // A limit equal to the page count keeps every page alive, so Fragmentlist entries stay
        // valid for the casts in the listeners.
        viewPager.setOffscreenPageLimit(mSource.size());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return Fragmentlist.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment f = (Fragment) super.instantiateItem(container, position);
                if (f instanceof PagerFragment) {
                    ((PagerFragment) f).SetCallBack(PagerFragmentCallBack, position);
                } else if (f instanceof PagerCustom4Fragment) {
                    ((PagerCustom4Fragment) f).SetCallBack(PagerCustomFragmentCallBack);
                }
                Fragmentlist.set(position, f);
                return f;
            }

            @Override
            public int getCount() {
                return Fragmentlist.size();
            }
        });
    }

    /**
     * Ignores the page index given to SetCallBack and uses tabPosition, so a picked mode is sent
     * for the currently selected tab.
     */
    PagerFragment.CallBack PagerFragmentCallBack = new PagerFragment.CallBack() {
        @Override
        public void onCallBack(int mod) {
            setMod(tabPosition, mod);
        }
    };

    PagerCustom4Fragment.CallBack PagerCustomFragmentCallBack = new PagerCustom4Fragment.CallBack() {
        @Override
        public void onCallBack(int[] colors, int modId) {
            sendData(colors, modId);
        }
    };

    PagerSceneFragment.CallBack PagerSceneFragmentCallBack = new PagerSceneFragment.CallBack() {
        @Override
        public void onCallBack(int scene) {
            setScene(scene);
        }
    };

    /**
     * Posts message 3 first, then sends the tab index, the mode and both raw progress values (not
     * the percentages).
     */
    private void setMod(int tabPosition, int mod) {
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }

        BleOperateTool.getInstance().setMod4(tabPosition,
                mod, seekbar1.getProgress(), seekbar2.getProgress());
    }

    private void setScene(int scene) {
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        BleOperateTool.getInstance().setSense(scene, seekbar1.getProgress(), seekbar2.getProgress());
    }

    /**
     * Pixel offsets reported since the last page selection. The list is cleared in onPageSelected
     * and grows with every scroll callback until then.
     */
    ArrayList<Integer> positionOffsetPixels_ = new ArrayList<>();

    /**
     * 自定义模式中点击确定
     */
    private void sendData(int[] colors, int modId) {
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }

        List<Integer> color0 = new ArrayList<>();
        for (int k = 0; k < colors.length; k++) {
            color0.add(colors[k]);
        }
        // 不足6个补零
        for (int j = 0; j < 6 - colors.length; j++) {
            color0.add(0);
        }
        BleOperateTool.getInstance().setCustomMod4_1(modId,
                color0, seekbar1.getProgress(), seekbar2.getProgress());
    }

    @Override
    protected void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                positionOffsetPixels_.clear();
                // Pages fall into three cases. Pages below size − 2 immediately re-send their
                // current mode. The page at size − 2 is still a PagerFragment but sends nothing on
                // selection. The last page marks custom mode. With seven pages, pages 0–4 send,
                // page 5 is silent and page 6 is custom.
                if (i < mSource.size() - 2) {
                    isCustom = false;
                    PagerFragment pagerFragment = (PagerFragment) Fragmentlist.get(i);
                    int mod = pagerFragment.getMod();
                    setMod(i, mod);
                } else if (i < mSource.size() - 1) {
                    isCustom = false;
                } else {
                    isCustom = true;
                }
                // Updated after setMod, which takes i directly, so the send never uses the
                // previous tab index.
                tabPosition = i;
                adapter.setPosition(i);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // After at least three samples, direction is judged only from the first two
                // offsets. The tab strip then nudges 20 px on every later callback, rightward only
                // when tabPosition > 2 and leftward only when tabPosition < 4.
                positionOffsetPixels_.add(positionOffsetPixels);
                if (positionOffsetPixels_.size() > 2) {
                    if (positionOffsetPixels_.get(1) > positionOffsetPixels_
                            .get(0)) {// 右移
                        if (tabPosition > 2) {
                            recyclerview.scrollBy(20, 0);
                        }
                    } else {// 左移
                        if (tabPosition < 4) {
                            recyclerview.scrollBy(-20, 0);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs only on release, so one drag sends a single command. Both cached values are
                // refreshed before the current page's mode or custom colours are re-sent.
                seek1 = seekBar.getProgress();
                Log.e("--", "seekBar.getProgress() = " + seekBar.getProgress());
                seek2 = seekbar2.getProgress();
                PreferenceUtil.put("mod_speed_sh", seekBar.getProgress());

                if (isCustom) {
                    PagerCustom4Fragment pagerCustomFragment = (PagerCustom4Fragment) Fragmentlist.get(tabPosition);
                    sendData(pagerCustomFragment.colors, pagerCustomFragment.mod);
                } else {
                    PagerFragment pagerFragment = (PagerFragment) Fragmentlist.get(tabPosition);
                    setMod(tabPosition, pagerFragment.mod);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the percent text updates, and message 3 is posted on each
                // change, whether or not the user caused it.
                int fxq = (int) Math.ceil(progress / 255.0 * 100);
                tv1.setText(fxq + "%");
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
            }
        });

        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirrors seekbar1's release handler but persists under the second preference key.
                seek2 = seekBar.getProgress();
                seek1 = seekbar1.getProgress();
                PreferenceUtil.put("mod_strength_sh", seekBar.getProgress());

                if (isCustom) {
                    PagerCustom4Fragment pagerCustomFragment = (PagerCustom4Fragment) Fragmentlist.get(tabPosition);
                    sendData(pagerCustomFragment.colors, pagerCustomFragment.mod);
                } else {
                    PagerFragment pagerFragment = (PagerFragment) Fragmentlist.get(tabPosition);
                    setMod(tabPosition, pagerFragment.mod);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int fxq = (int) Math.ceil(progress / 255.0 * 100);
                tv2.setText(fxq + "%");
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
            }
        });
    }

    // 标题
    ModTabAdapter.OnItemClickListener OnItemClickListener = new ModTabAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // ViewPager fires onPageSelected only when the item changes, so tapping the already
            // selected tab sends nothing.
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

    };
}
