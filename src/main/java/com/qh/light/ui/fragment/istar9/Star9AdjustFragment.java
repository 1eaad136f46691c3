/*
 * Shows three channel sliders, a fourth slider labelled as a percentage and a six-item preset
 * grid, and sends the combined colour over BLE whenever any of them changes. init binds the views
 * and builds the grid adapter, then setListener wires every control so each change ends in
 * setColor. setColor reads the current progress of all four sliders, builds a MyColor and passes
 * it to the BleOperateTool singleton. Presets and the max label only move the sliders, so the
 * sliders hold the state that gets sent.
 */
package com.qh.light.ui.fragment.istar9;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.bean.MyColor;
import com.qh.light.ui.adapter.ModAdapter;
import com.qh.light.utils.BleOperateTool;

import java.util.ArrayList;
import java.util.List;

public class Star9AdjustFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv1, tv2, tv3,tv4;
    /**
     * The three w-sliders feed the red, green and blue arguments of Color.rgb in setColor, in that
     * order; seekbar1 supplies the third MyColor argument.
     */
    private SeekBar seekBarw1,seekBarw2,seekBarw3,seekbar1;

    private TextView tv_max;

    /**
     * Icons for the preset grid; their order must match the position cases in the item click
     * listener, so adding or reordering an entry means changing that switch too.
     */
    private int[] modImgs=new int[]{
            R.mipmap.l1_img,
            R.mipmap.l2_img,
            R.mipmap.l3_img,
            R.mipmap.l1l2_img,
            R.mipmap.l2l3_img,
            R.mipmap.l1l3_img};

    private ModAdapter adapter;

    /**
     * The showStar argument is not read; every call returns a fragment with no arguments set.
     */
    public static Star9AdjustFragment newInstance(int showStar) {
        Star9AdjustFragment MusicAdjustFragment = new Star9AdjustFragment();
        return MusicAdjustFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_star9_adjust, null);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        RecyclerView recyclerview1 = view.findViewById(R.id.recyclerview);
        List<ChooseColorBean> list = new ArrayList<>();
        // One ChooseColorBean per icon, in array order, so grid position i maps to modImgs[i].
        for(int i=0;i<modImgs.length;i++){
           ChooseColorBean cl= new ChooseColorBean(modImgs[i]);
           list.add(cl);
        }

        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        seekBarw1 = (SeekBar) view.findViewById(R.id.seekBarw1);
        seekBarw2 = (SeekBar) view.findViewById(R.id.seekBarw2);
        seekBarw3 = (SeekBar) view.findViewById(R.id.seekBarw3);
        seekbar1 = (SeekBar) view.findViewById(R.id.seekbar1);
        tv4 = (TextView) view.findViewById(R.id.tv4);
        tv_max = view.findViewById(R.id.tv_max);

        adapter = new ModAdapter(list,mContext);
        // Six columns put all six presets in a single row.
        recyclerview1.setLayoutManager(new GridLayoutManager(mContext,6));
        recyclerview1.setAdapter(adapter);
        // Must run after the fields above are assigned, since setListener dereferences every
        // slider, label and the adapter.
        setListener();
    }

    @Override
    protected void setListener() {
        seekBarw1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressChanged also fires for programmatic setProgress calls, so preset and
                // max clicks update this label and send a colour too.
                tv1.setText("" + seekBarw1.getProgress());
                setColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the label update and send on release, so a drag ends with one more send
                // of the final value.
                tv1.setText("" + seekBarw1.getProgress());
                setColor();
            }
        });


        seekBarw2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv2.setText("" + seekBarw2.getProgress());
                setColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv2.setText("" + seekBarw2.getProgress());
                setColor();
            }
        });

        seekBarw3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv3.setText("" + seekBarw3.getProgress());
                setColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv3.setText("" + seekBarw3.getProgress());
                setColor();
            }
        });


        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label never shows below 1%: progress 0 is displayed as 1%.
                int progress1 =seekbar1.getProgress();
                if(progress1<1)
                    progress1=1;
                tv4.setText(progress1+"%");
                // setColor applies its own floor, so for progress 0 or 1 the label reads 1% while
                // 7 is sent.
                setColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress1 =seekbar1.getProgress();
                if(progress1<1)
                    progress1=1;
                tv4.setText(progress1+"%");
                setColor();
            }
        });

        tv_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each setProgress that changes a value fires that slider's listener, which sends
                // a colour; the explicit call afterwards sends 255, 255, 255 once more even when
                // nothing changed.
                seekBarw1.setProgress(255);
                seekBarw2.setProgress(255);
                seekBarw3.setProgress(255);
                setColor();
            }
        });

        // Each preset item sets a fixed combination of the three channels
        adapter.setOnItemClickListener(new ModAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow modImgs order: 0 to 2 set one channel to 255, 3 to 5 set two.
                // Example: position 4 gives 0, 255, 255. Each changed slider sends through its
                // listener, so the last send carries the full combination; if no value changes,
                // nothing is sent. Positions outside 0 to 5 do nothing.
                switch (position) {
                    case 0:
                        seekBarw1.setProgress(255);
                        seekBarw2.setProgress(0);
                        seekBarw3.setProgress(0);
                        break;
                    case 1:
                        seekBarw1.setProgress(0);
                        seekBarw2.setProgress(255);
                        seekBarw3.setProgress(0);
                        break;
                    case 2:
                        seekBarw1.setProgress(0);
                        seekBarw2.setProgress(0);
                        seekBarw3.setProgress(255);

                        break;
                    case 3:
                        seekBarw1.setProgress(255);
                        seekBarw2.setProgress(255);
                        seekBarw3.setProgress(0);

                        break;

                    case 4:
                        seekBarw1.setProgress(0);
                        seekBarw2.setProgress(255);
                        seekBarw3.setProgress(255);

                        break;

                    case 5:
                        seekBarw1.setProgress(255);
                        seekBarw2.setProgress(0);
                        seekBarw3.setProgress(255);

                        break;

                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    public void setColor() {
        // Message 3 is posted only when both the application and its music handler exist; the
        // colour is sent either way.
        if (myApplication != null && myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        // Example: progress 0 or 1 becomes 7; progress 2 is sent as 2.
        int seek11=seekbar1.getProgress();
        if(seek11<=1)
            seek11=7;
        int redValue=seekBarw1.getProgress();
        int greenValue=seekBarw2.getProgress();
        int blueValue=seekBarw3.getProgress();
        // Color.rgb packs the three progress values into an opaque ARGB int.
        int color=Color.rgb(redValue,greenValue,blueValue);
        // The second MyColor argument is always 0 here.
        MyColor myColor = new MyColor(color, (byte) 0, seek11);
        BleOperateTool.getInstance().color(myColor);

    }

    /**
     * Sends a caller-supplied packed colour instead of reading the channel sliders; only progress
     * 0 is replaced by 7 here, so progress 1 is sent as 1, unlike in setColor().
     */
    public void setColor(int i) {
        if (myApplication != null && myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        int seek11=seekbar1.getProgress();
        if(seek11<=0)
            seek11=7;
        MyColor myColor = new MyColor(i, (byte) 0, seek11);
        BleOperateTool.getInstance().color(myColor);

    }
}
