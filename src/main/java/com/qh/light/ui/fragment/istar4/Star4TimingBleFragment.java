/*
 * Shows the six timer slots stored on one chosen BLE light and lets the user edit them. setData
 * rebuilds the device picker from BleOperateTool's device table, then setTimedata splits the
 * selected device's raw timer block into TimeData entries kept in TimeDatas under slot index 0 to
 * 5. TimeAdapter draws one row per slot from that table, and its dialogs and the on/off checkbox
 * send edited slots back through setLightTimming4. Messages to timingHander, which onCreateView
 * registers on the application object, trigger refreshes. selectMac ties all of this to one
 * device, and the empty string means none is chosen.
 */
package com.qh.light.ui.fragment.istar4;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.DevBean;
import com.qh.light.bean.DeviceInfoBean;
import com.qh.light.bean.TimeData;
import com.qh.light.ui.views.TimingStar4Dialog;
import com.qh.light.ui.views.dialog.ColorDialog;
import com.qh.light.ui.views.dialog.ModDialog;
import com.qh.light.ui.views.dialog.SelectDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class Star4TimingBleFragment extends BaseFragment {


    /**
     * Day bits as they appear in a slot's day byte, one bit per weekday from bit 1 up to bit 7;
     * bit 0 is not given a day.
     */
    public static final int MON = 0x02;

    public static final int TUE = 0x04;

    public static final int WED = 0x08;

    public static final int THU = 0x10;

    public static final int FRI = 0x20;

    public static final int SAT = 0x40;

    public static final int SUN = 0x80;
    /**
     * All seven weekday bits together: 0x02+0x04+0x08+0x10+0x20+0x40+0x80 = 0xFE, which getDay
     * shows as a single everyday label.
     */
    public static final int EVERYDAY = 0xFE;

    private ListView timeList;
    public TimeAdapter mTimeAdapter;
    public Context mContext;
    public Resources mResources;
    /**
     * Formats hour and minute with two digits each, so hour 7 and minute 5 give "07:05".
     */
    public String mTimerFormat = "%02d:%02d";

    private LayoutInflater mInflator;

    /**
     * Raw timer block of the selected device, as last read from BleOperateTool.timings;
     * setTimedata resets it to null before each read.
     */
    public byte[] timeData;

    /**
     * Records the hidden flag in tag, which timingHander checks before it refreshes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tag = hidden;
    }

    /**
     * Clears the application's handler reference only if it still points at this fragment's
     * handler, so a handler registered later by another instance stays in place. Pending messages
     * are dropped so none reach this fragment once its views are gone.
     */
    @Override
    public void onDestroyView() {
        if (myApplication != null && myApplication.timingHandler == timingHander) {
            myApplication.timingHandler = null;
        }
        timingHander.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private TextView tv_select;
    private RelativeLayout re_check;

    /**
     * MAC of the device whose slots are shown; the empty string means no device is selected and
     * blocks slot editing.
     */
    private String selectMac = "";
    private ArrayList<DevBean> mDataArrayList = new ArrayList<>();
    private ListView device_list;
    private RelativeLayout rel_devcie;
    private MyDeviceAdapter mMyDeviceAdapter;
    /**
     * Parsed timer slots keyed by slot index 0 to 5; a missing key means the device data had no
     * usable block.
     */
    public Hashtable<Integer, TimeData> TimeDatas = new Hashtable<>();
    /**
     * Mirrors the last hidden state passed to onHiddenChanged; starts false.
     */
    private boolean tag = false;
    /**
     * Bound to the same view id as timeList, so both fields refer to one ListView.
     */
    private ListView time_list;
    private RelativeLayout re_bg;


    /**
     * 返回一个Fragment对象
     **/
    public static Star4TimingBleFragment newInstance(int content) {
        Star4TimingBleFragment fragment = new Star4TimingBleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: init must bind the views and create mTimeAdapter before setData touches the
     * device list, the select label and the adapter, and the listeners need those views too.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_timing, null);
        init(view);
        setData();
        setListener();
        // Registered last, so messages from elsewhere arrive only after the views and adapters
        // exist.
        myApplication.timingHandler = timingHander;

        return view;
    }


    /**
     * Binds the views and the slot adapter, then loads device data once.
     */
    @Override
    protected void init(View view) {
        timeList = (ListView) view.findViewById(R.id.time_list);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        re_check = (RelativeLayout) view.findViewById(R.id.re_check);
        rel_devcie = (RelativeLayout) view.findViewById(R.id.rel_devcie);
        device_list = (ListView) view.findViewById(R.id.device_list);
        time_list = (ListView) view.findViewById(R.id.time_list);
        mInflator = getLayoutInflater();
        mResources = getResources();
        mTimeAdapter = new TimeAdapter();
        timeList.setAdapter(mTimeAdapter);
        // The slot list stays hidden until a device is picked in the device list click handler.
        timeList.setVisibility(View.INVISIBLE);
        setData();
    }

    @Override
    protected void setListener() {

        // Opens the device overlay and reloads the device list so it reflects the current device
        // table.
        re_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device_list.setVisibility(View.VISIBLE);
                setData();
                rel_devcie.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the overlay background closes it without changing the selection.
        rel_devcie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_devcie.setVisibility(View.GONE);
                device_list.setVisibility(View.GONE);
            }
        });

        // The row holder set in MyDeviceAdapter.getView carries the row's MAC and name, so the
        // selection is read from it rather than from the data list.
        device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TimeDeviceItem mTimeDeviceItem = (TimeDeviceItem) view.getTag();
                if (mTimeDeviceItem != null) {
                    rel_devcie.setVisibility(View.GONE);
                    device_list.setVisibility(View.GONE);
                    String mac = mTimeDeviceItem.mac;
                    selectMac = mTimeDeviceItem.mac;
                    tv_select.setText("" + mTimeDeviceItem.name);
                    // Marks the row so MyDeviceAdapter colours it as selected on the next redraw.
                    mMyDeviceAdapter.selectId = position;
                    mMyDeviceAdapter.notifyDataSetChanged();
                    time_list.setVisibility(View.VISIBLE);
                    // Old slots are cleared before the new device's block is parsed, so nothing
                    // from the previous device stays visible.
                    TimeDatas.clear();
                    setTimedata();
                    mTimeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Each row opens TimingStar4Dialog for its slot; the MAC and index are set on the TimeData
        // so the write addresses the right device and slot.
        time_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // No device chosen: only a toast is shown.
                if (TextUtils.isEmpty(selectMac)) {
                    ToastUtils.showToast(getString(R.string.select_device));
                } else {
                    if (TimeDatas.containsKey(position)) {
                        TimeData data = TimeDatas.get(position);
                        if (data != null) {
                            data.mac = selectMac;
                            data.index = position;
                            new TimingStar4Dialog(getActivity(), data, new TimingStar4Dialog.DialoClickListener() {
                                @Override
                                public void onClick(TimeData data) {
                                    if (data != null) {
                                        BleOperateTool.getInstance().setLightTimming4(data);
                                        BleOperateTool.getInstance().checkData4(selectMac);
                                        // After writing the slot and calling checkData4, the list
                                        // is rebuilt 500 ms later from whatever
                                        // BleOperateTool.timings then holds for this device.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setData();
                                            }
                                        }, 500);
                                    }
                                }
                            }).show();
                        }

                    } else {

                        // A slot with no parsed data starts as a fresh TimeData carrying only the
                        // MAC and slot index.
                        TimeData mTimeData = new TimeData();
                        mTimeData.mac = selectMac;
                        mTimeData.index = position;

                        new TimingStar4Dialog(getActivity(), mTimeData, new TimingStar4Dialog.DialoClickListener() {
                            @Override
                            public void onClick(TimeData data) {
                                if (data != null) {
                                    BleOperateTool.getInstance().setLightTimming4(data);
                                    BleOperateTool.getInstance().checkData4(selectMac);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setData();
                                        }
                                    }, 500);

                                }
                            }
                        }).show();

                    }
                }
            }
        });
    }

    /**
     * Any returning activity result triggers a full reload of devices and slots.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("--", "requestCode " + requestCode);
        setData();
        mTimeAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        Log.e("t", " t onResume");
        super.onResume();
    }

    /**
     * Message 0 carries a MAC in obj; if it is the selected MAC, the selection is cleared. Message
     * 1 only asks for a refresh. Both reload through setData only while tag is true.
     */
    public Handler timingHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(" = =  ", "timingHander: " + msg.what + tag);
            // An obj whose text is empty or differs from selectMac is ignored.
            if (msg.what == 0) {
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    if (msg.obj.toString().equals(selectMac)) {
                        selectMac = "";
                        if (tag) {
                            setData();
                        }
                    }


                }
            }

            // MyOnClickListener sends this after toggling a slot.
            if (msg.what == 1) {
                if (tag) {
                    setData();
                }
            }
            // Returning false leaves the message unconsumed, so Handler's own handleMessage also
            // runs.
            return false;
        }
    });

    public Hashtable<String, String> cachemac = new Hashtable<>();

    /**
     * Rebuilds the device list from the tool's device table, listing only entries that have a
     * bleDevice, then reparses the selected device's slots.
     */
    private void setData() {
        mDataArrayList.clear();
        cachemac.clear();

        for (String mac : BleOperateTool.getInstance().getDeviceInfo().keySet()) {

            DeviceInfoBean mDeviceInfoBean = BleOperateTool.getInstance().getDeviceInfo().get(mac);
            if (mDeviceInfoBean != null) {
                if (mDeviceInfoBean.bleDevice != null) {
                    mDataArrayList.add(new DevBean(mDeviceInfoBean.bleDevice.getName(), mDeviceInfoBean.bleDevice.getMac()));
                }
            }
        }
        // The device adapter is created lazily on the first call and reused afterwards.
        if (mMyDeviceAdapter == null) {
            mMyDeviceAdapter = new MyDeviceAdapter();
            device_list.setAdapter(mMyDeviceAdapter);
        }
        mMyDeviceAdapter.setDeviceData(mDataArrayList);
        if (mMyDeviceAdapter != null) {
            // With no selection the label goes back to the select-device prompt; otherwise the
            // chosen name stays.
            if ("".equals(selectMac)) {
                tv_select.setText(R.string.select_device);
            }
        }
        mMyDeviceAdapter.notifyDataSetChanged();
        // Slots are cleared and reparsed on each reload, so they always reflect the latest block
        // for selectMac.
        TimeDatas.clear();
        setTimedata();


    }

    /**
     * Reads the selected device's block only when the device is in the device table with a
     * bleDevice and BleOperateTool.timings is present; otherwise TimeDatas stays empty and every
     * row shows 00:00 with OFF.
     */
    private void setTimedata() {
        timeData = null;
        Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
        if (deviceInfo != null) {
            if (deviceInfo.containsKey(selectMac)) {
                if (deviceInfo.get(selectMac).bleDevice != null) {
                    if (BleOperateTool.getInstance().timings != null)
                        timeData = BleOperateTool.getInstance().timings.get(selectMac);
                }
            }
        }


        // 6 timer slots, 16 bytes each
        if (timeData != null) {
            // Only a block of exactly 100 bytes is parsed; other lengths leave all slots empty.
            if (timeData.length == 100) {
                for (int i = 0; i < 6; i++) {
                    TimeData mTimeData = new TimeData();
                    // Slot i starts at byte i*16, so slot 2 starts at 32 and reads its day from
                    // byte 38, hour from 35 and minute from 36.
                    mTimeData.day = (timeData[i * 16 + 6] & 0xFF);
                    // A day byte of 0xFF becomes 0, so a parsed slot shows no days.
                    if ((timeData[i * 16 + 6] & 0xFF) > 0xFE) {
                        mTimeData.day = 0x00;
                    }
                    mTimeData.hour = timeData[i * 16 + 3] & 0xFF;
                    mTimeData.minite = timeData[i * 16 + 4] & 0xFF;
                    // Hours of 25 and above and minutes of 60 and above are shown as 0.
                    mTimeData.hour = mTimeData.hour >= 25 ? 0 : mTimeData.hour;
                    mTimeData.minite = mTimeData.minite >= 60 ? 0 : mTimeData.minite;
                    // The slot counts as enabled only when byte 2 is exactly 0xF0.
                    if ((timeData[i * 16 + 2] & 0xFF) == 0xf0) {

                        mTimeData.isWork = true;
                    }
                    // Byte 7 equal to 0x23 marks the slot as turning the light on; any other value
                    // leaves isNO false.
                    if ((timeData[i * 16 + 7] & 0xFF) == 0x23) {

                        mTimeData.isNO = true;
                    }


                    // accord is 0 only for 0xF0 at byte 8; every other value gives 1.
                    if ((timeData[i * 16 + 8] & 0xFF) == 0xF0) {
                        mTimeData.accord = 0;
                    } else {
                        mTimeData.accord = 1;
                    }

                    // Flag, styleH, styleBn, adjustCW and adjustBn take the raw signed byte, so
                    // values 0x80 and above arrive negative. adjustR, adjustG, adjustB and
                    // adjustWW are masked to 0 to 255. For the last slot, offsets 16 and 17 are
                    // bytes 96 and 97, still inside the block.
                    mTimeData.Flag = timeData[i * 16 + 9];
                    mTimeData.styleH = timeData[i * 16 + 17];
                    mTimeData.styleBn = timeData[i * 16 + 16];
                    mTimeData.adjustR = timeData[i * 16 + 10] & 0xFF;
                    mTimeData.adjustG = timeData[i * 16 + 11] & 0xFF;
                    mTimeData.adjustB = timeData[i * 16 + 12] & 0xFF;
                    mTimeData.adjustWW = timeData[i * 16 + 14] & 0xFF;
                    mTimeData.adjustCW = timeData[i * 16 + 13];
                    mTimeData.adjustBn = timeData[i * 16 + 15];

                    // Slots are stored under their index, matching the row position used by
                    // TimeAdapter and the click handlers.
                    TimeDatas.put(i, mTimeData);

                }
            }
        }
        mTimeAdapter.notifyDataSetChanged();
        mTimeAdapter.notifyDataSetChanged();
    }


    /**
     * Toggles a slot's enabled state from its row checkbox and writes the slot to the device.
     */
    private class MyOnClickListener implements View.OnClickListener {

        /**
         * Starts false; getView calls setIsWork(true) for rows whose slot is enabled, so the first
         * click flips from the shown state.
         */
        private boolean isWork = false;
        private int position;
        private TimeViewHolder mTimeViewHolder;

        public MyOnClickListener(int position, TimeViewHolder mTimeViewHolder) {
            this.position = position;
            this.mTimeViewHolder = mTimeViewHolder;
        }

        /**
         * Returns this, so the call can be chained inside setOnClickListener.
         */
        public MyOnClickListener setIsWork(boolean isWork) {
            this.isWork = isWork;
            return this;
        }

        @Override
        public void onClick(View view) {

            Log.e("--", "position = " + position + " isWork = " + isWork);
            // The checkbox and the stored state are flipped together; a second click on the same
            // listener flips them back.
            if (isWork) {
                mTimeViewHolder.time_open.setChecked(false);
                isWork = false;
            } else {
                mTimeViewHolder.time_open.setChecked(true);
                isWork = true;
            }

            // With no parsed slot at this position only the checkbox changes and nothing is
            // written.
            TimeData mTimeData = TimeDatas.get(position);
            if (mTimeData != null) {
                mTimeData.isWork = isWork;
                mTimeData.mac = selectMac;
                mTimeData.index = position;
                // daydata is filled from day before the write.
                mTimeData.daydata = mTimeData.day;
                // A day of 0xFF or more skips the write to the device.
                if (mTimeData.day < 0xFF) {
                    BleOperateTool.getInstance().setLightTimming4(mTimeData);
                    BleOperateTool.getInstance().checkData4(selectMac);
                }

            }
            if (mTimeAdapter != null) {
                mTimeAdapter.notifyDataSetChanged();
            }
            // Asks timingHander to reload, which happens only while tag is true.
            timingHander.sendEmptyMessage(1);
        }
    }

    /**
     * Holds the views of one slot row; TimeAdapter.getView fills it.
     */
    public class TimeViewHolder {
        TextView tx_timing;
        CheckBox time_open;
        TextView operation_switch;
        TextView tx_day;
        ImageView img1;
        LinearLayout lin_1;
        LinearLayout lin_2;
        RelativeLayout rel_003;
        TextView tv_b;
        TextView tv_b2;
        TextView tv_b3;
        TextView tv_p;
        ImageView img_color;
        TextView tv_modid;

    }

    /**
     * Always reports six rows, one per timer slot, whether or not TimeDatas has data for them.
     */
    private class TimeAdapter extends BaseAdapter {

        /**
         * Holds the numbers 0 to 5 only to give getCount its value of 6.
         */
        private ArrayList mArrayList = new ArrayList<>();

        /**
         * Last view built for each position; getItem returns these views rather than TimeData.
         */
        private HashMap<Integer, View> mItemHashMap = new HashMap<>();

        private LayoutInflater mInflator;

        public TimeAdapter() {
            super();
            mInflator = getActivity().getLayoutInflater();
            for (int i = 0; i < 6; i++) {
                mArrayList.add(i);
            }
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            if (mItemHashMap.containsKey(i))
                return mItemHashMap.get(i);
            else
                return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds each row fresh and wires its click handlers, then fills it from TimeDatas, or
         * with 00:00 and OFF when the slot is missing.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {


            // convertView is not reused, so a new row is inflated on every call.
            View view = mInflator.inflate(R.layout.time_item, null);
            // A freshly inflated view carries no tag, so the holder is built in the block below.
            TimeViewHolder viewHolder = (TimeViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new TimeViewHolder();
                viewHolder.tx_timing = (TextView) view.findViewById(R.id.tx_timing);
                viewHolder.operation_switch = (TextView) view.findViewById(R.id.operation_switch);
                viewHolder.tx_day = (TextView) view.findViewById(R.id.tx_day);
                viewHolder.time_open = (CheckBox) view.findViewById(R.id.time_open);
                viewHolder.img1 = (ImageView) view.findViewById(R.id.img1);
                viewHolder.lin_1 = (LinearLayout) view.findViewById(R.id.lin_1);
                viewHolder.lin_2 = (LinearLayout) view.findViewById(R.id.lin_2);
                viewHolder.rel_003 = (RelativeLayout) view.findViewById(R.id.rel_003);
                viewHolder.tv_b = (TextView) view.findViewById(R.id.tv_b);
                viewHolder.tv_b2 = (TextView) view.findViewById(R.id.tv_b2);
                viewHolder.tv_b3 = (TextView) view.findViewById(R.id.tv_b3);
                viewHolder.tv_p = (TextView) view.findViewById(R.id.tv_p);
                viewHolder.img_color = (ImageView) view.findViewById(R.id.img_color);
                viewHolder.tv_modid = (TextView) view.findViewById(R.id.tv_modid);

            }

            // One listener per row build; it is reused below with setIsWork(true) for enabled
            // slots.
            MyOnClickListener listener = new MyOnClickListener(position, viewHolder);
            viewHolder.time_open.setOnClickListener(listener);
            // The action area lets the user pick, through SelectDialog, whether to edit the slot's
            // colour or its mode.
            viewHolder.rel_003.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SelectDialog(mContext, 0, new SelectDialog.DialoSelectlickListener() {

                        @Override
                        public void onClick(int tag) {
                            // data stays null when the slot has no parsed entry; the colour or
                            // mode dialog then receives null.
                            TimeData data = null;
                            if (TimeDatas.containsKey(position)) {
                                data = TimeDatas.get(position);
                                if (data != null) {
                                    data.mac = selectMac;
                                    data.index = position;
                                    data.daydata = data.day;
                                    Log.e(" = = =  ", "onClick: "+data.toString());
                                }
                            }
                            // Choice 0 opens the colour dialog; every other choice opens the mode
                            // dialog. Both write with setLightTimming4 and reload at once, without
                            // checkData4 or a delay.
                            if (tag == 0) {
                                new ColorDialog(mContext, data, mContext.getString(R.string.select_color), "", mContext.getString(R.string.cancel), mContext.getString(R.string.ok), new ColorDialog.ColorClickListener() {
                                    @Override
                                    public void onClick(TimeData data) {
                                        if (data != null) {
                                            BleOperateTool.getInstance().setLightTimming4(data);
                                            setData();
                                        }
                                    }
                                }).show();
                            } else {
                                new ModDialog(mContext, data, mContext.getString(R.string.select_mod), "", mContext.getString(R.string.cancel), mContext.getString(R.string.ok), new ModDialog.ModClickListener() {
                                    @Override
                                    public void onClick(TimeData data) {
                                        if (data != null) {
                                            BleOperateTool.getInstance().setLightTimming4(data);
                                            setData();
                                        }

                                    }
                                }).show();
                            }
                        }
                    }).show();
                }
            });

            // Default text, replaced below when the slot has a day value under 255.
            viewHolder.tx_timing.setText("00:00");


            if (TimeDatas != null) {
                TimeData mTimeData;
                if (TimeDatas.containsKey(position)) {
                    mTimeData = TimeDatas.get(position);
                    // Time, days, checkbox and on/off text are filled only for a non-null slot
                    // with a day under 255.
                    if (mTimeData != null && mTimeData.day < 255) {
                        String s = String.format(mTimerFormat, mTimeData.hour, mTimeData.minite);
                        viewHolder.tx_timing.setText("" + s);
                        viewHolder.tx_day.setText("" + getDay(mTimeData.day));
                        Log.e(" = = = ", "getView: " + position + mTimeData.isWork);
                        // An enabled slot gets the listener preset to enabled, so one click turns
                        // it off.
                        if (mTimeData.isWork) {
                            viewHolder.time_open.setChecked(true);
                            viewHolder.time_open.setOnClickListener(listener.setIsWork(true));
                        } else {
                            viewHolder.time_open.setChecked(false);
                        }
                        if (mTimeData.isNO) {
                            viewHolder.operation_switch.setText(mResources.getString(R.string.NO));
                            viewHolder.img1.setBackground(getResources().getDrawable(R.mipmap.operation_light_selected_icn));
                        } else {
                            viewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
                            viewHolder.img1.setBackground(getResources().getDrawable(R.mipmap.operation_light_default_icn));
                        }
                    }

                    // The action details show only for slots that switch the light on.
                    if (mTimeData.isNO) {
                        viewHolder.rel_003.setVisibility(View.VISIBLE);
                        viewHolder.tv_p.setVisibility(View.VISIBLE);

                        // Flag 1 shows a colour swatch tinted from adjustR, adjustG and adjustB
                        // plus adjustBn as a brightness percentage. Other Flag values except 2
                        // keep tv_p shown and leave both detail layouts as the layout defines
                        // them.
                        if (mTimeData.Flag == 1) {
                            viewHolder.tv_p.setVisibility(View.GONE);
                            viewHolder.lin_1.setVisibility(View.VISIBLE);
                            viewHolder.lin_2.setVisibility(View.GONE);

                            viewHolder.img_color.setColorFilter(Color.rgb(mTimeData.adjustR, mTimeData.adjustG, mTimeData.adjustB));
                            viewHolder.tv_b.setText((mTimeData.adjustBn) + "%");

                        } else if (mTimeData.Flag == 2) {
                            viewHolder.tv_p.setVisibility(View.GONE);
                            viewHolder.lin_1.setVisibility(View.GONE);
                            viewHolder.lin_2.setVisibility(View.VISIBLE);
                            // Modes are shown counting from 1, so styleH 0 shows as the mode label
                            // followed by 1.
                            viewHolder.tv_modid.setText(mContext.getString(R.string.mod_str) + (mTimeData.styleH + 1));

                            viewHolder.tv_b2.setText(mTimeData.styleBn + "%");
                            viewHolder.tv_b3.setText(mTimeData.styleSp + "%");
                        }
                    } else {
                        viewHolder.rel_003.setVisibility(View.GONE);
                    }

                } else {
                    // No parsed slot at this position: a blank row reading 00:00 and OFF.
                    String s = String.format(mTimerFormat, 0, 0);
                    viewHolder.tx_timing.setText("" + s);
                    viewHolder.tx_day.setText("");
                    viewHolder.time_open.setChecked(false);
                    viewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
                }
            } else {
                String s = String.format(mTimerFormat, 0, 0);
                viewHolder.tx_timing.setText("" + s);
                viewHolder.tx_day.setText("");
                viewHolder.time_open.setChecked(false);
                viewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
            }


            // Kept so getItem can return the row; the tag stores the holder on the view.
            mItemHashMap.put(position, view);
            view.setTag(viewHolder);
            return view;
        }
    }

    /**
     * Builds the day label by appending each set weekday bit's name followed by two spaces; 0x06
     * gives the Monday name, then Tuesday. A day equal to 0xFE replaces the whole label with the
     * everyday string, and 0 gives an empty string.
     */
    private String getDay(int day) {
        String daytxt = "";
        if ((day & 0x02) == 0x02) {
            daytxt = daytxt + mResources.getString(R.string.MON) + "  ";
        }
        if ((day & 0x04) == 0x04) {
            daytxt = daytxt + mResources.getString(R.string.TUE) + "  ";
        }
        if ((day & 0x08) == 0x08) {
            daytxt = daytxt + mResources.getString(R.string.WED) + "  ";
        }
        if ((day & 0x10) == 0x10) {
            daytxt = daytxt + mResources.getString(R.string.THU) + "  ";
        }
        if ((day & 0x20) == 0x20) {
            daytxt = daytxt + mResources.getString(R.string.FRI) + "  ";
        }
        if ((day & 0x40) == 0x40) {
            daytxt = daytxt + mResources.getString(R.string.SAT) + "  ";
        }
        if ((day & 0x80) == 0x80) {
            daytxt = daytxt + mResources.getString(R.string.SUN) + "  ";
        }
        if (day == 0xFE) {
            daytxt = mResources.getString(R.string.EVERYDAY);

        }

        return daytxt;
    }


    /**
     * Holder for one device row; the device list click handler reads mac and name from it to make
     * the selection.
     */
    public class TimeDeviceItem {
        public TextView tv_mac;
        public String mac;
        public ImageView img_select;
        public String name;
    }

    /**
     * Lists the connected devices by name, or by MAC when the name is empty, and colours the
     * selected row.
     */
    private class MyDeviceAdapter extends BaseAdapter {
        public ArrayList<DevBean> macs = new ArrayList<>();
        private LayoutInflater mInflator = getActivity().getLayoutInflater();
        /**
         * Position of the highlighted row; -1 means none.
         */
        public int selectId = -1;
        private ColorStateList mDefaultColor;

        public MyDeviceAdapter() {
        }


        /**
         * Copies the entries into macs, so later changes to the caller's list do not reach the
         * adapter until the next call.
         */
        public void setDeviceData(ArrayList<DevBean> infoBeanList) {
            macs.clear();
            macs.addAll(infoBeanList);

        }

        /**
         * Selects the row whose MAC equals mac and returns true; with no match the selection
         * resets to -1 and it returns false.
         */
        public boolean setselect(String mac) {
            for (int i = 0; i < macs.size(); i++) {
                if (mac.equals(macs.get(i).mac)) {
                    selectId = i;
                    return true;
                }
            }
            selectId = -1;
            return false;
        }

        @Override
        public int getCount() {
            return macs.size();
        }

        /**
         * Returns the position itself rather than a DevBean.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView with its stored holder; a new row gets a fresh holder bound to its
         * views.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            TimeDeviceItem viewHolder = new TimeDeviceItem();
            if (view == null) {
                view = mInflator.inflate(R.layout.time_device_item, null);
                viewHolder.tv_mac = (TextView) view.findViewById(R.id.tv_mac);
                viewHolder.img_select = (ImageView) view.findViewById(R.id.img_select);
                // The first inflated row's text colours are kept so unselected rows can be reset
                // to them after reuse.
                mDefaultColor = viewHolder.tv_mac.getTextColors();


            } else {
                viewHolder = (TimeDeviceItem) view.getTag();
            }

            // Guards against a position beyond the current list; such a row keeps its old text.
            if (macs.size() > position) {
                DevBean mDevBean = macs.get(position);
                if (!TextUtils.isEmpty(mDevBean.name)) {
                    viewHolder.tv_mac.setText("" + mDevBean.name);
                } else {
                    viewHolder.tv_mac.setText("" + mDevBean.mac);

                }
                viewHolder.mac = mDevBean.mac;
                viewHolder.name = mDevBean.name;
            }

            // Only the selected row is recoloured. Other rows get the colour from the layout back.
            if (selectId == position) {
                viewHolder.tv_mac.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (mDefaultColor != null) {
                viewHolder.tv_mac.setTextColor(mDefaultColor);
            }
            view.setTag(viewHolder);
            return view;
        }


    }


}
