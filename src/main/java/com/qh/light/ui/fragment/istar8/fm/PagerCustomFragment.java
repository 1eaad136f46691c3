/*
 * Lets the user pick one of seventeen custom color modes on a wheel, shows that mode's colors in a
 * one-row grid, and edits the selected color through an RGB dialog or a color seek bar. Each
 * mode's color list comes from PreferenceUtil; when none is saved, default lists are built and
 * stored back. Each wheel change, dialog result or seek bar change copies the adapter's colors
 * into an int array and passes it to the CallBack with the one-based mode number. SetCallBack has
 * to run before any of these events, because send and the seek bar listener call the callback
 * without a null check.
 */
package com.qh.light.ui.fragment.istar8.fm;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.ui.adapter.CustomColorlAdapter;
import com.qh.light.ui.views.MSeekBar;
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.ui.views.wh.WheelView;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class PagerCustomFragment extends Fragment {
    /**
     * Last array handed to the callback; it stays null until send first runs with a non-empty
     * list.
     */
    public int[] colors;
    private WheelView wv_custom;
    private CustomColorlAdapter adapter;
    private CountyAdapter countycustom;
    private LinearLayout lin_rgb;
    private TextView tv_r, tv_g, tv_b;
    private MSeekBar seekbar_color;
    /**
     * One-based mode number, so the default 1 matches wheel item 0.
     */
    public int modId = 1;
    public int rgb;
    /**
     * Color shown in the RGB labels; the dialog also opens with it as the starting color.
     */
    private int cacheColor;
    /**
     * Default palette: a mode's j-th default color is entry j, so a mode with four defaults takes
     * all four entries in order.
     */
    private int[] customColor3 = new int[]{0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00};
    /**
     * Only its length (17) is read; it sets the wheel item count and the number of default mode
     * lists.
     */
    private int[] customs = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /**
     * Default color count per mode, index-aligned with customs; no entry may exceed 4, the palette
     * length, e.g. index 15 gets three colors.
     */
    private int[] customsNum = {1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 4};
    private List<List<ChooseColorBean>> moddatalist;
    private CallBack callBack;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_hc_mod_custom, container, false);
        initview(view);
        return view;
    }

    public void SetCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void initview(View view) {
        wv_custom = (WheelView) view.findViewById(R.id.wv_custom);
        lin_rgb = (LinearLayout) view.findViewById(R.id.lin_rgb);
        tv_r = (TextView) view.findViewById(R.id.tv_r);
        tv_g = (TextView) view.findViewById(R.id.tv_g);
        tv_b = (TextView) view.findViewById(R.id.tv_b);
        seekbar_color = (MSeekBar) view.findViewById(R.id.seekbar_color);
        countycustom = new PagerCustomFragment.CountyAdapter();
        List<String> list = new ArrayList<>();
        String mod_str = getString(R.string.mod_str);
        for (int i = 0; i < customs.length; i++) {
            // Label is mod_str plus a two-digit one-based number, e.g. index 0 ends in "01" and
            // index 16 in "17".
            list.add(mod_str + String.format("%02d", i + 1));
        }
        countycustom.strs.addAll(list);
        wv_custom.setAdapter(countycustom);
        wv_custom.setCurrentItem(0);
        // Builds the adapter and moddatalist that the layout callback below attaches and that the
        // listeners use.
        initCustomColor();
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Size the grid to one row of seven square cells once the width is known
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = recyclerview.getLayoutParams();
                // Cell height equals one seventh of the width, e.g. a 700 px wide grid gets height
                // 100 px.
                layoutParams.height = recyclerview.getWidth() / 7;
                recyclerview.setLayoutParams(layoutParams);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 7));
                recyclerview.setAdapter(adapter);
                // Removing the listener keeps the sizing to one pass, since setLayoutParams
                // triggers another layout.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        setListener();
    }

    protected void setListener() {
        wv_custom.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int idx) {
                // Wheel index 0 maps to modId 1, index 16 to 17.
                modId = idx + 1;
                adapter.setDatas(moddatalist.get(idx), idx);
                // With isChangeItem false, setRGBView only displays the selected item's color and
                // does not write it back into the list.
                cacheColor = adapter.getItemColor();
                setRGBView(cacheColor, false);
                send();
            }
        });
        lin_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetRGBDialog setRGBDialog = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        // Writes the dialog's color into the selected grid item before sending the
                        // updated list.
                        setRGBView(color, true);
                        send();
                    }
                }, cacheColor);
                setRGBDialog.show();
            }
        });
        seekbar_color.setOnColorChangedListener(new MSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChange(int i, boolean z) {
                // Takes the mode from the wheel's current position, not from the last selection
                // event.
                modId = wv_custom.getCurrentItem() + 1;
                setRGBView(i, true);
                send();
                // Forwards the seek bar's boolean flag to the callback after the colors are sent.
                callBack.isStop(z);
            }
        });
    }

    /**
     * Copies each bean's color in list order; a null or empty list sends nothing and leaves colors
     * unchanged.
     */
    private void send() {
        List<ChooseColorBean> list = adapter.getData();
        if (null != list && list.size() > 0) {
            int[] colors = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                colors[i] = list.get(i).color;
            }
            PagerCustomFragment.this.colors = colors;
            callBack.onCallBack(colors, modId);
        }
    }

    public void initCustomColor() {
        moddatalist = PreferenceUtil.getModColor();
        // No saved data: each mode i gets customsNum[i] beans, the first marked selected, and the
        // result is persisted.
        if (null == moddatalist) {
            moddatalist = new ArrayList<>();
            for (int i = 0; i < customs.length; i++) {
                List<ChooseColorBean> datas = new ArrayList<>();
                for (int j = 0; j < customsNum[i]; j++) {
                    ChooseColorBean bean = new ChooseColorBean(customColor3[j] & 0xffffffff);
                    if (j == 0) {
                        bean.isSelect = true;
                    }
                    datas.add(bean);
                }
                moddatalist.add(datas);
            }
            PreferenceUtil.setModColor(moddatalist);
        }
        adapter = new CustomColorlAdapter(getActivity(), false);
        // Shows mode 0 first, matching the wheel's starting item.
        adapter.setDatas(moddatalist.get(0), 0);
        cacheColor = adapter.getItemColor();
        setRGBView(cacheColor, false);
        adapter.setOnItemClickListener(new CustomColorlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a cell only refreshes the RGB labels; no color is written and nothing is
                // sent.
                setRGBView(adapter.getItemColor(), false);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * When isChangeItem is true and the adapter exists, the color is stored in the selected item
     * first; labels always update, e.g. 0xff336699 shows 51, 102, 153, each on a background of
     * only that channel.
     */
    public void setRGBView(int color, boolean isChangeItem) {
        if (null != adapter && isChangeItem) {
            adapter.setColor(color, isChangeItem);
        }
        cacheColor = color;
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        tv_r.setText(r + "");
        tv_g.setText(g + "");
        tv_b.setText(b + "");
        tv_r.setBackgroundColor(Color.argb(0xff, r, 0, 0));
        tv_g.setBackgroundColor(Color.argb(0xff, 0, g, 0));
        tv_b.setBackgroundColor(Color.argb(0xff, 0, 0, b));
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

    /**
     * onCallBack receives the mode's colors and its one-based number; isStop receives the seek
     * bar's flag.
     */
    public interface CallBack {
        void onCallBack(int[] colors, int modld);

        void isStop(boolean isStop);
    }
}
