/*
 * Builds a light-mode screen that pairs a horizontal tab strip with a swipeable pager of child
 * pages, plus two seek bars whose 0–255 values are saved in preferences and shown as percentages.
 * init reads the tab names and six item arrays into mSource, and setVp then builds one page per
 * tab: list pages first, a scene page second to last and a custom-colour page last. Picks from
 * child callbacks, page changes or seek-bar releases reach BleOperateTool with both current
 * seek-bar values. Each send first posts message 3 to the application's music handler when that
 * handler exists. tabPosition and isCustom are set in onPageSelected and tell the release handlers
 * which page to resend.
 */
package com.qh.light.ui.fragment.istar8;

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
import com.qh.light.ui.fragment.istar8.fm.PagerCustomFragment;
import com.qh.light.ui.fragment.istar8.fm.PagerFragment;
import com.qh.light.ui.fragment.istar8.fm.PagerSceneFragment;
import com.qh.light.ui.views.NoScrollViewPager1;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class Start8ModFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private NoScrollViewPager1 viewPager;
    private String[] tabs;
    private String[] mod_customs0;
    private String[] mod_customs1;
    private String[] mod_customs2;
    private String[] mod_customs3;
    private String[] mod_customs4;
    private String[] mod_customs5;
    private ModTabAdapter adapter;
    /**
     * One bean per tab, in tab order. Index i here matches page i in Fragmentlist and item i in
     * the tab strip.
     */
    private ArrayList<ModHcBean> mSource = new ArrayList<>();
    private SeekBar seekbar1;
    private SeekBar seekbar2;
    private TextView tv1;
    private TextView tv2;
    private int seek1;
    private int seek2;
    private int tabPosition;
    private LayoutInflater mInflater;
    private List<String[]> mod_customs = new ArrayList<>();
    private List<Fragment> Fragmentlist;
    private boolean isCustom;
    /**
     * Offsets in pixels from onPageScrolled during the current swipe. Only the first two entries
     * are compared.
     */
    ArrayList<Integer> positionOffsetPixels_ = new ArrayList<>();

    public static Start8ModFragment newInstance(int pager) {
        Start8ModFragment mNewsContentFragment = new Start8ModFragment();
        return mNewsContentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View rootView = inflater.inflate(R.layout.fragment_mod_star8, null);
        init(rootView);
        return rootView;
    }

    @Override
    protected void init(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        viewPager = (NoScrollViewPager1) rootView.findViewById(R.id.vp_tb);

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

        seekbar1 = (SeekBar) rootView.findViewById(R.id.seekbar1);
        seekbar2 = (SeekBar) rootView.findViewById(R.id.seekbar2);
        tv1 = (TextView) rootView.findViewById(R.id.tv1);
        tv2 = (TextView) rootView.findViewById(R.id.tv2);



        // Saved progress values on the 0–255 scale. 127 is used when nothing has been stored yet.
        seek1 = (int) PreferenceUtil.get("mod_speed_sh", 127);
        seek2 = (int) PreferenceUtil.get("mod_strength_sh", 127);

        // Converts 0–255 to a rounded-up percent. For example, 127 / 255 * 100 = 49.8, which shows
        // as 50%, and 1 shows as 1% rather than 0%.
        int sd2 = (int) Math.ceil(seek1 / 255.0 * 100);
        tv1.setText(sd2 + "%");

        int qd2 = (int) Math.ceil(seek2 / 255.0 * 100);
        tv2.setText(qd2 + "%");
        // Progress is set before setListener runs, so these initial values fire no listener and
        // send nothing to the device.
        seekbar1.setProgress(seek1);
        seekbar2.setProgress(seek2);

        setListener();
        
        mSource.clear();
        // Only the first bean starts checked. This matches the pager, which opens on page 0.
        for (int i = 0; i < tabs.length; i++) {
            ModHcBean modHcBean = new ModHcBean();
            modHcBean.name = tabs[i];
            if (i == 0) {
                modHcBean.isCheckd = true;
            }
            mSource.add(modHcBean);
            // Only the first six tabs have item arrays. The inner check also leaves the last tab
            // empty, so with eight tabs, tabs 0–5 get items and tabs 6–7 have none.
            if (i < mod_customs.size()) {

                for (int j = 0; j < mod_customs.get(i).length; j++) {
                    if (i < tabs.length - 1)
                    mSource.get(i).items.add(mod_customs.get(i)[j]);
                }
            }
        }
        // A tab click moves the pager, and the pager's onPageSelected then does the sending.
        adapter = new ModTabAdapter(mSource, mContext);
        adapter.setOnItemClickListener(OnItemClickListener);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapter);
        setVp();
    }

    private void setVp() {
        Fragmentlist = new ArrayList<>();
        for (int i = 0; i < mSource.size(); i++) {

            // The page type depends on position from the end. With eight tabs, pages 0–5 are list
            // pages that get their bean's items under "data", page 6 is the scene page and page 7
            // is the custom page.
            if (i < mSource.size() - 2) {
                PagerFragment pagerFragment = new PagerFragment();
                pagerFragment.SetCallBack(PagerFragmentCallBack, i);
                Bundle bundle1 = new Bundle();
                bundle1.putStringArrayList("data", mSource.get(i).items);
                pagerFragment.setArguments(bundle1);
                Fragmentlist.add(pagerFragment);
            } else if (i < mSource.size() - 1) {
                PagerSceneFragment pagerFragment = new PagerSceneFragment();
                pagerFragment.SetCallBack(PagerSceneFragmentCallBack, i);
                Fragmentlist.add(pagerFragment);
            } else {

                PagerCustomFragment pagerCustomFragment = new PagerCustomFragment();
                pagerCustomFragment.SetCallBack(PagerCustomFragmentCallBack);
                Fragmentlist.add(pagerCustomFragment);

            }

        }


        // Keeps every page retained, so the instances in Fragmentlist stay the ones the listeners
        // cast and read from.
        viewPager.setOffscreenPageLimit(mSource.size());
        // The adapter only hands back the prebuilt instances, and the page count is the size of
        // Fragmentlist.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return Fragmentlist.size();
            }

            @Override
            public Fragment getItem(int position) {
                return Fragmentlist.get(position);
            }
        });
    }

    /**
     * Sends the tab index plus one as the type. For example, tab 0 goes out as type 1 with the
     * chosen index inside that tab.
     */
    private void setMod(int type, int modIndex) {
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        BleOperateTool.getInstance().setMod(type + 1, modIndex, seekbar1.getProgress(), seekbar2.getProgress());
    }

    private void setScene(int scene) {
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        BleOperateTool.getInstance().setSense(scene, seekbar1.getProgress(), seekbar2.getProgress());
    }

    /**
     * Pads the colour list to four entries with 0. For example, [a, b] becomes [a, b, 0, 0]. With
     * more than four colours the padding loop does not run and all colours are sent.
     */
    private void sendData(int[] colors, int modId) {
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }

        List<Integer> rgbs = new ArrayList<>();
        for (int k = 0; k < colors.length; k++) {
            rgbs.add(colors[k]);
        }
        for (int k = 0; k < 4 - colors.length; k++) {
            rgbs.add(0);
        }
        BleOperateTool.getInstance().setCustomMod(modId, rgbs, seekbar1.getProgress(), seekbar2.getProgress());
    }

    /**
     * Uses tabPosition, the last page selected, as the type for the chosen index.
     */
    PagerFragment.CallBack PagerFragmentCallBack = new PagerFragment.CallBack() {
        @Override
        public void onCallBack(int mod) {
            setMod(tabPosition, mod);
        }
    };

    PagerCustomFragment.CallBack PagerCustomFragmentCallBack = new PagerCustomFragment.CallBack() {
        @Override
        public void onCallBack(int[] colors, int modId) {
            sendData(colors, modId);
        }

        // Locks pager swiping while isPlay is false and unlocks it when isPlay is true.
        @Override
        public void isStop(boolean isPlay) {
            if (isPlay) {
                viewPager.setNoScroll(false);
            } else {
                viewPager.setNoScroll(true);
            }
        }
    };


    PagerSceneFragment.CallBack PagerSceneFragmentCallBack = new PagerSceneFragment.CallBack() {
        @Override
        public void onCallBack(int scene) {
            setScene(scene);
        }
    };

    @Override
    protected void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offsets pile up during a drag and are cleared when a page is selected or the
                // pager comes to rest.
                // Direction is judged from the first two samples of the current swipe, and the
                // strip moves only after a third sample arrives.
                positionOffsetPixels_.add(positionOffsetPixels);

                // Both branches keep scrolling on every later sample of the same swipe, until the
                // list is cleared. For example, samples 10, 35, 60 on tab 3 count as moving
                // forward and shift the strip 20 px right on the third and each later callback.
                if (positionOffsetPixels_.size() > 2) {
                    if (positionOffsetPixels_.get(1) > positionOffsetPixels_.get(0)) {
                        if (tabPosition > 2) {
                            recyclerview.scrollBy(20, 0);
                        }
                    } else {
                        // On a backward swipe the strip shifts only while tabPosition is below 4.
                        if (tabPosition < 4) {
                            recyclerview.scrollBy(-20, 0);
                        }
                    }
                }


            }

            @Override
            public void onPageSelected(int position) {
                // Clearing here makes the next swipe's direction come from its own first samples.
                positionOffsetPixels_.clear();
                // A list page resends its current choice as soon as it is shown. The scene page
                // sends nothing on selection, and only the custom page sets isCustom.
                if (position < mSource.size() - 2) {
                    isCustom = false;
                    PagerFragment pagerFragment = (PagerFragment) Fragmentlist.get(position);
                    int mod = pagerFragment.getMod();
                    // The position is passed explicitly because tabPosition is not updated until
                    // the line below.
                    setMod(position, mod);
                }  else if (position < mSource.size() - 1) {
                    isCustom = false;
                } else {
                    isCustom = true;
                }
                tabPosition = position;
                adapter.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    positionOffsetPixels_.clear();
                }
            }
        });

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label updates live while dragging, but the device only gets new values on
                // release in onStopTrackingTouch.
                int sd = (int) Math.ceil(i / 255.0 * 100);
                tv1.setText(sd + "%");
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release both fields are refreshed from the bars, but only the speed value is
                // saved here.
                seek1 = seekBar.getProgress();
                Log.e("--", "seekBar.getProgress() = " + seekBar.getProgress());
                seek2 = seekbar2.getProgress();
                PreferenceUtil.put("mod_speed_sh", seekBar.getProgress());
                // Resends the current page's choice with the new bar values. The scene page
                // matches neither branch, so it gets no update from this bar.
                if (isCustom) {
                    PagerCustomFragment pagerFragment = (PagerCustomFragment) Fragmentlist.get(tabPosition);
                    sendData(pagerFragment.colors, pagerFragment.modId);
                } else if (Fragmentlist.get(tabPosition) instanceof PagerFragment) {
                    PagerFragment pagerFragment = (PagerFragment) Fragmentlist.get(tabPosition);
                    setMod(tabPosition, pagerFragment.mod);
                }
            }
        });
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Uses the same rounded-up 0–255 to percent conversion as the speed bar.
                int qd = (int) Math.ceil(i / 255.0 * 100);
                tv2.setText(qd + "%");
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This bar mirrors the speed bar but saves under mod_strength_sh, the key init
                // reads back.
                seek2 = seekBar.getProgress();
                seek1 = seekbar1.getProgress();
                PreferenceUtil.put("mod_strength_sh", seekBar.getProgress());
                // This is the same resend logic as the speed bar, so the scene page again gets
                // nothing.
                if (isCustom) {
                    PagerCustomFragment pagerFragment = (PagerCustomFragment) Fragmentlist.get(tabPosition);
                    sendData(pagerFragment.colors, pagerFragment.modId);
                } else if (Fragmentlist.get(tabPosition) instanceof PagerFragment) {
                    PagerFragment pagerFragment = (PagerFragment) Fragmentlist.get(tabPosition);
                    setMod(tabPosition, pagerFragment.mod);
                }
            }
        });
    }

    ModTabAdapter.OnItemClickListener OnItemClickListener = new ModTabAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int i) {

            // Only moves the pager. Any device command comes from the page listener's
            // onPageSelected.
            viewPager.setCurrentItem(i);
        }

        @Override
        public void onItemLongClick(View view, int i) {

        }
    };


}
