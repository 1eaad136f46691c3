/*
 * Lets the user pick a connected BLE light from BleOperateTool's device map and view or edit its
 * six timer slots. setData rebuilds the device list and calls setTimedata, which parses the
 * selected device's stored timing bytes into TimeDatas, keyed by slot 0 to 5; TimeAdapter draws
 * its six rows from that table. Tapping a row opens TimingDialog, whose result is sent with
 * setLightTimming followed by CheckDate, and setData runs again 500 ms later. The row checkbox
 * goes through MyOnClickListener, which sends the same command and posts message 0 to timingHander
 * to reload. selectMac is the shared selection, and the views and mTimeAdapter must exist before
 * setData runs.
 */
package com.qh.light.ui.fragment.cf;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qh.light.R;
import com.qh.light.bean.DevBean;
import com.qh.light.bean.DeviceInfoBean;
import com.qh.light.bean.TimeData;
import com.qh.light.ui.views.dialog.TimingDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class CfTimingBleFragment extends Fragment{
    /**
     * Weekday bits for the day mask; bit 0 is not used, so Monday is 0x02 and Sunday 0x80, and a
     * mask such as MON|FRI equals 0x22.
     */
    public static final int MON  = 1 << 1; //    0000010
    public static final int TUE  = 1 << 2; //    0000100
    public static final int WED  = 1 << 3; //    0001000
    public static final int THU  = 1 << 4; //    0010000
    public static final int FRI  = 1 << 5; //    0100000
    public static final int SAT  = 1 << 6; //    1000000
    public static final int SUN  = 1 << 7; //    10000000
    /**
     * Equals all seven day bits ORed together; getDay shows the single everyday label only when
     * the mask is exactly this value.
     */
    public static final int EVERYDAY = 0xfe; //   11111110
    private RelativeLayout re_bg;
    /**
     * Formats hour and minute as two-digit fields, so hour 7 and minute 5 give 07:05.
     */
    public String mTimerFormat = "%02d:%02d";

    private RelativeLayout rel_devcie;
    private ListView device_list;
    private ListView time_list;
    private TextView tv_select;
    private RelativeLayout re_check;
    /**
     * MAC of the device whose timers are shown; empty means none is chosen, which blocks the timer
     * dialog and makes setTimedata leave the slots empty.
     */
    private String selectMac = "";
    private ArrayList<DevBean> mDataArrayList = new ArrayList<DevBean>();
    /**
     * Parsed timer per slot index 0 to 5, rebuilt by setData and setTimedata and read by
     * TimeAdapter and MyOnClickListener; a missing key shows the row as a blank 00:00 OFF timer.
     */
    public Hashtable<Integer, TimeData> TimeDatas = new Hashtable<>();
    public Context mContext;
    public Resources mResources;
    public TimeAdapter mTimeAdapter;
    /**
     * columnCount is not stored in the arguments.
     */
    public static CfTimingBleFragment newInstance(int columnCount) {
        CfTimingBleFragment fragment = new CfTimingBleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Found with the same id as time_list, so both fields refer to the same ListView.
     */
    private ListView timeList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setData also runs inside initview, so the device list and slots are loaded twice while
        // the view is created; both runs need the views that initview binds.
        View view = inflater.inflate(R.layout.fragment_timing, null);
        initview(view);
        setData();
        setListener();
        return view;
    }

    private void initview(View view) {
        timeList = view.findViewById(R.id.time_list);
        tv_select = view.findViewById(R.id.tv_select);
        re_check = view.findViewById(R.id.re_check);
        rel_devcie = view.findViewById(R.id.rel_devcie);
        device_list = view.findViewById(R.id.device_list);
        time_list = view.findViewById(R.id.time_list);
        mInflator = getLayoutInflater();
        mResources = getResources();
        // The views and mTimeAdapter must be set before the setData call below, because setData
        // attaches the device adapter to device_list and setTimedata notifies mTimeAdapter.
        mTimeAdapter = new TimeAdapter();
        timeList.setAdapter(mTimeAdapter);
        // The slot list stays hidden until a device row is tapped, which makes it visible.
        timeList.setVisibility(View.INVISIBLE);
        setData();
    }

    protected void setListener(){
        // re_check opens the device picker, and tapping the rel_devcie backdrop closes it again.
        re_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_devcie.setVisibility(View.VISIBLE);
                device_list.setVisibility(View.VISIBLE);
            }
        });
        rel_devcie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_devcie.setVisibility(View.GONE);
                device_list.setVisibility(View.GONE);
            }
        });
        device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择mac
                TimeDeviceItem timeDeviceItem = (TimeDeviceItem)view.getTag();
                // The tag is the TimeDeviceItem that MyDeviceAdapter.getView stores on each row,
                // holding that row's MAC.
                if (timeDeviceItem != null) {
                    rel_devcie.setVisibility(View.GONE);
                    device_list.setVisibility(View.GONE);
                    String mac = timeDeviceItem.mac;
                    selectMac = timeDeviceItem.mac;
                    // Marks the tapped row so MyDeviceAdapter paints it in colorPrimary.
                    mMyDeviceAdapter.selectId = position;
                    mMyDeviceAdapter.notifyDataSetChanged();
                    time_list.setVisibility(View.VISIBLE);
                    // TimeDatas is cleared here, so a slot falls back to the empty row if the new
                    // device has no stored bytes.
                    TimeDatas.clear();
                    setTimedata();
                    mTimeAdapter.notifyDataSetChanged();
                }
            }
        });
        time_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //点击设置定时
                if (TextUtils.isEmpty(selectMac)) {
                    ToastUtils.showToast(getString(R.string.select_device));
                    return;
                }
                // An existing slot reuses its parsed TimeData so the dialog starts from the stored
                // values; otherwise a fresh TimeData is created for the empty slot.
                if (TimeDatas.containsKey(position)) {
                    TimeData time = TimeDatas.get(position);
                    if (time != null) {
                        time.mac = selectMac;
                        time.index = position;
                        TimingDialog timingDialog = new TimingDialog(getActivity(), time, new TimingDialog.DialoClickListener() {
                            @Override
                            public void onClick(TimeData time) {
                                if (time != null) {
                                    // Sends the dialog's result for this slot, passing daydata as
                                    // the weekday mask, and CheckDate then asks the device to
                                    // sync.
                                    BleOperateTool.getInstance().setLightTimming(time.mac,//机器ID
                                            time.index,//第几个定时
                                            time.isNO,//是否开状态
                                            time.isWork,//是否启用定时功能
                                            time.hour,//时(24小时制)
                                            time.minite,//分
                                            time.daydata);//选中的星期
                                    BleOperateTool.getInstance().CheckDate(selectMac);//同步
                                    // After 500 ms, setData reloads the device list and re-reads
                                    // the stored timing bytes so the rows reflect the update; this
                                    // Handler posts on the Looper of the thread running the
                                    // callback.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setData();
                                        }
                                    },500);
                                }
                            }
                        });
                        timingDialog.show();
                    }
                } else {
                    // For an empty slot, a new TimeData carries only the MAC and slot index into
                    // the dialog; its callback sends the same command as the existing-slot path.
                    TimeData time = new TimeData();
                    time.mac = selectMac;
                    time.index = position;
                    TimingDialog timingDialog = new TimingDialog(getActivity(), time, new TimingDialog.DialoClickListener() {
                        @Override
                        public void onClick(TimeData time) {
                            if (time != null) {
                                BleOperateTool.getInstance().setLightTimming(time.mac,//机器ID
                                        time.index,//第几个定时
                                        time.isNO,//是否开状态
                                        time.isWork,//是否启用定时功能
                                        time.hour,//时(24小时制)
                                        time.minite,//分
                                        time.daydata);//选中的星期
                                BleOperateTool.getInstance().CheckDate(selectMac);//同步
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setData();
                                    }
                                },500);
                            }
                        }
                    });
                    timingDialog.show();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        Log.e("--", "requestCode " + requestCode);
        // Any returned result, whatever its request or result code, reloads the devices and slots.
        setData();
        mTimeAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        // Reloading on every resume picks up devices and timings that changed while the fragment
        // was hidden; onResume follows onCreateView, so the views that setData uses exist.
        setData();
        // The device picker overlay is always closed on resume.
        rel_devcie.setVisibility(View.GONE);
        device_list.setVisibility(View.GONE);

        Log.e("t", " t onResume");
        super.onResume();
    }
    /**
     * Raw timing bytes last read for selectMac, or null when no device is chosen or none are
     * stored; each slot occupies a 14-byte group.
     */
    public byte []timeData ;
    /**
     * Message 0 triggers a full reload through setData, and other codes are ignored; returning
     * false lets the Handler's own handleMessage run as well.
     */
    public Handler timingHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0 ) {
                Log.e("--", "-timingHander- 0");
                setData();
            }
            return false;
        }
    });

    private void setData() {
        // Rebuilds the device list from the current BleOperateTool device map, skipping entries
        // with no bleDevice, then re-parses the slots.
        mDataArrayList.clear();
        cachemac.clear();
        for (String key : BleOperateTool.getInstance().getDeviceInfo().keySet()) {
            DeviceInfoBean deviceInfoBean = BleOperateTool.getInstance().getDeviceInfo().get(key);
            if (deviceInfoBean != null) {
                if (deviceInfoBean.bleDevice != null) {
                    mDataArrayList.add(new DevBean(deviceInfoBean.bleDevice.getName(),
                            deviceInfoBean.bleDevice.getMac()));
                }
            }
        }
        // The device adapter is created on the first call only and afterwards just receives new
        // data.
        if (mMyDeviceAdapter == null) {
            mMyDeviceAdapter = new MyDeviceAdapter();
            device_list.setAdapter(mMyDeviceAdapter);
        }
        mMyDeviceAdapter.setDeviceData(mDataArrayList);
        mMyDeviceAdapter.notifyDataSetChanged();
        // Clearing first drops the previous slots before setTimedata refills them.
        TimeDatas.clear();
        setTimedata();
    }

    private void setTimedata() {
        // timeData stays null unless a device is selected, is present in the device map with a
        // bleDevice, and has an entry in BleOperateTool.timings; in every other case TimeDatas is
        // left empty.
        timeData = null;
        Hashtable<String,DeviceInfoBean> deviceInfoBeans = BleOperateTool.getInstance().getDeviceInfo();
        if (deviceInfoBeans != null){
            if (!TextUtils.isEmpty(selectMac)) {
                if (deviceInfoBeans.containsKey(selectMac)) {
                    if (deviceInfoBeans.get(selectMac).bleDevice != null){
                        if (BleOperateTool.getInstance().timings != null) {
                            timeData = BleOperateTool.getInstance().timings.get(selectMac);
                        }
                    }
                }
            }
        }
        if (timeData != null) {
            // Slot i starts at offset 14*i: byte +8 is the weekday mask, +5 the hour, +6 the
            // minute, and +1 equal to 0xf0 marks the timer enabled. For slot 2 that reads the day
            // at 36, hour at 33, minute at 34 and enabled flag at 29.
            for (int i = 0; i < 6; i++) {
                TimeData time = new TimeData();
                // Only the day byte is masked to the range 0 to 255, and 0xff there makes
                // TimeAdapter and MyOnClickListener treat the slot as unset; hour and minute keep
                // their signed byte values.
                time.day = timeData[14*i + 8] &0xff;//时间数据
                time.hour = timeData[14*i + 5];
                time.minite = timeData[14*i + 6];
                if ((timeData[14*i + 1] &0xff) == 0xf0) {//启用状态
                    time.isWork = true;
                }
                // The on/off state comes from the byte at 14*i+14, which is byte 42 for slot 2;
                // 0xf0 there means the timer turns the light on.
                if ((timeData[14*i + 0 + 14] &0xff) == 0xf0) {//开关状态
                    time.isNO = true;
                }
                TimeDatas.put(i,time);
            }
        }
        // Refreshes the rows even when nothing was parsed, so cleared slots render blank.
        mTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the label of each set weekday bit in Monday-to-Sunday order, each followed by two
     * spaces, so 0x0A (MON 0x02 plus WED 0x08) gives the Monday and Wednesday labels. A mask of
     * exactly 0xfe is replaced by the everyday label, and 0 gives an empty string.
     */
    private String getDay(int data) {
        String day = "";
        if ((data&MON) == MON)
            day += mResources.getString(R.string.MON) + "  " ;
        if ((data&TUE) == TUE)
            day += mResources.getString(R.string.TUE)+ "  " ;
        if ((data&WED) == WED)
            day += mResources.getString(R.string.WED)+ "  " ;
        if ((data&THU) == THU)
            day += mResources.getString(R.string.THU)+ "  " ;
        if ((data&FRI) == FRI)
            day += mResources.getString(R.string.FRI)+ "  " ;
        if ((data&SAT) == SAT)
            day += mResources.getString(R.string.SAT)+ "  " ;
        if ((data&SUN) == SUN)
            day += mResources.getString(R.string.SUN)+ "  " ;
        if (data == EVERYDAY)
            day = mResources.getString(R.string.EVERYDAY);
        return day;
    }
    public Hashtable<String, String> cachemac = new Hashtable<>();

    /**
     * Views of one slot row; TimeAdapter stores it as the row's tag, and MyOnClickListener updates
     * its checkbox.
     */
    public class TimeViewHolder {

        TextView tx_timing;
        TextView operation_switch;
        TextView tx_day;
        CheckBox time_open;
        ImageView img1;
    }
    /**
     * Tag of a device row; MyDeviceAdapter fills it, and the device list's item click reads mac
     * from it to set selectMac.
     */
    public class TimeDeviceItem {
        public TextView tv_mac;
        public ImageView img_select;
        public String mac ;
    }


    private class TimeAdapter extends BaseAdapter {
        /**
         * Holds six placeholders only to fix the row count at six, one per timer slot.
         */
        private ArrayList mArrayList = new ArrayList();
        /**
         * Taken from the host activity when the adapter is built, so the adapter has to be created
         * while the fragment is attached.
         */
        private LayoutInflater mInflator = getActivity().getLayoutInflater();
        /**
         * Last view built for each slot and returned by getItem; it is null before a slot's first
         * getView.
         */
        private HashMap<Integer, View> mItemHashMap = new HashMap<>();
        public TimeAdapter() {
            for (int i = 0; i < 6; i++) {
                mArrayList.add(i);
            }
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemHashMap.containsKey(position) ? mItemHashMap.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the holder
            // branch below only reuses a holder if the fresh view already carries a tag.
            convertView = this.mInflator.inflate(R.layout.time_item, null);
            final TimeViewHolder viewTimeHolder = (TimeViewHolder)convertView.getTag();
            TimeViewHolder timeViewHolder;
            if (viewTimeHolder == null) {
                timeViewHolder = new TimeViewHolder();
                timeViewHolder.tx_timing = (TextView) convertView.findViewById(R.id.tx_timing);
                timeViewHolder.operation_switch = (TextView) convertView.findViewById(R.id.operation_switch);
                timeViewHolder.tx_day = (TextView) convertView.findViewById(R.id.tx_day);
                timeViewHolder.time_open = (CheckBox) convertView.findViewById(R.id.time_open);
                timeViewHolder.img1 = (ImageView)convertView.findViewById(R.id.img1);
            } else {
                timeViewHolder = viewTimeHolder;
            }
            // Each rebuild gets a new listener whose isWork starts false; it is set true below
            // only for an enabled, set slot, so the first tap on that box turns it off.
            MyOnClickListener myOnClickListener = new MyOnClickListener(position, timeViewHolder);

            //checkBox的监听器绑定
            timeViewHolder.time_open.setOnClickListener(myOnClickListener);

            // A slot whose day byte is 0xff keeps this 00:00 text and the layout's defaults for
            // its other views.
            timeViewHolder.tx_timing.setText("00:00");
            if(TimeDatas != null) {
                if (TimeDatas.containsKey(position)) {
                    TimeData timeData = TimeDatas.get(position);
                    if (timeData != null) {
                        if (timeData.day < 0xff) {

                            String time = String.format(mTimerFormat, timeData.hour, timeData.minite);
                            timeViewHolder.tx_timing.setText("" + time);
                            timeViewHolder.tx_day.setText("" + getDay(timeData.day));
                            if (timeData.isWork) {
                                timeViewHolder.time_open.setChecked(true);
                                myOnClickListener.setIsWork(true);
                                timeViewHolder.time_open.setOnClickListener(myOnClickListener);
                            } else {
                                timeViewHolder.time_open.setChecked(false);
                            }


                            // isNO selects the on label and the highlighted icon; otherwise the
                            // off label and the default icon are used.
                            if (timeData.isNO) {
                                timeViewHolder.operation_switch.setText(mResources.getString(R.string.NO));
                                timeViewHolder.img1.setBackground(getResources().getDrawable(R.mipmap.operation_light_selected_icn));
                            } else {
                                timeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
                                timeViewHolder.img1.setBackground(getResources().getDrawable(R.mipmap.operation_light_default_icn));
                            }
                        }
                    }
                } else {
                    // A slot with no parsed data renders as a disabled 00:00 OFF timer with no
                    // days.
                    String time = String.format(mTimerFormat, 0, 0);
                    timeViewHolder.tx_timing.setText("" + time);
                    timeViewHolder.tx_day.setText("");
                    timeViewHolder.time_open.setChecked(false);
                    timeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));

                }
            }else{
                String time = String.format(mTimerFormat, 0, 0);
                timeViewHolder.tx_timing.setText("" + time);
                timeViewHolder.tx_day.setText("");
                timeViewHolder.time_open.setChecked(false);
                timeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
            }
            // Records the view for getItem and stores the holder on it as its tag.
            this.mItemHashMap.put(position, convertView);
            convertView.setTag(timeViewHolder);
            return convertView;
        }
    }


    /**
     * Toggles a slot's enabled state from its row checkbox, sends the change to the device when
     * the slot is set, then triggers a reload.
     */
    private class MyOnClickListener implements View.OnClickListener {
        //将holder作为成员变量写进去，点击时即可直接调用
        private TimeViewHolder mTimeViewHolder;
        /**
         * Mirrors the checkbox state the row was drawn with, and onClick flips it on every tap.
         */
        private boolean isWork = false;
        private   int position;
        public MyOnClickListener(int position,TimeViewHolder timeViewHolder) {
            this.position = position;
            this.mTimeViewHolder = timeViewHolder;
        }
        public MyOnClickListener setIsWork(boolean isWork) {
            this.isWork = isWork;
            return this;
        }
        @Override
        public void onClick(View v) {
            Log.e("--", "position = " + position + " isWork = "+ isWork);
            // The box is set from the flipped isWork rather than left to the CheckBox's own
            // toggle, which keeps the two in step.
            if (isWork) {
                mTimeViewHolder.time_open.setChecked(false);
                isWork = false;
            } else {
                mTimeViewHolder.time_open.setChecked(true);
                isWork = true;
            }
            // When the slot has no parsed TimeData, only the checkbox changes and nothing is sent.
            TimeData time = TimeDatas.get(position);
            if (time != null){
                time.isWork  = isWork;
                // Only a set slot (day below 0xff) is sent, using its stored day mask; tapping an
                // enabled slot 3, for example, sends slot 3 with the enabled flag false and its
                // stored on/off state, hour, minute and days.
                if (time.day < 0xff) {
                    BleOperateTool.getInstance().setLightTimming(selectMac,//机器ID
                            position,//第几个定时
                            time.isNO,//是否开状态
                            time.isWork,//是否启用定时功能
                            time.hour,//时(24小时制)
                            time.minite,//分
                            time.day);//选中的星期
                    BleOperateTool.getInstance().CheckDate(selectMac);//同步
                }
            }
            if (mTimeAdapter != null)
                mTimeAdapter.notifyDataSetChanged();
            // Message 0 makes timingHander run setData, which rebuilds TimeDatas from the stored
            // bytes, so the rows then show what BleOperateTool.timings holds for the device.
            timingHander.sendEmptyMessage(0);
        }

    }

    private MyDeviceAdapter mMyDeviceAdapter;
    private LayoutInflater mInflator;
    private class MyDeviceAdapter extends BaseAdapter {
        /**
         * Index of the chosen device row, or -1 for none; it is set by the device list's item
         * click.
         */
        public int selectId = -1;
        /**
         * Text colours of the first inflated row, kept to restore unselected rows.
         */
        private ColorStateList defaultMacColor;
        public ArrayList<DevBean> macs = new ArrayList<>();
        private LayoutInflater mInflator = getActivity().getLayoutInflater();

        public MyDeviceAdapter() {
        }

        /**
         * Copies the entries into the adapter's own list, so a later clearing of mDataArrayList in
         * setData does not empty the adapter.
         */
        public void setDeviceData(ArrayList<DevBean> data) {
            macs.clear();
            macs.addAll(data);
        }
        public boolean setselect(String mac) {
            for (int i = 0 ;i < macs.size();i++) {
                if (mac.equals(macs.get(i))) {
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

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled convertView brings back the TimeDeviceItem tag from its earlier call;
            // otherwise a new item is filled from the freshly inflated view.
            TimeDeviceItem item = new TimeDeviceItem();
            if (convertView == null) {
                convertView = mInflator.inflate(R.layout.time_device_item, null);
                item.tv_mac = (TextView) convertView.findViewById(R.id.tv_mac);
                if (defaultMacColor == null) {
                    defaultMacColor = item.tv_mac.getTextColors();
                }
                item.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            }else {
                item = (TimeDeviceItem) convertView.getTag();
            }
            // The size check skips the text and MAC for a position past the list; the device name
            // is shown when present, else its MAC.
            if (macs.size() > position) {
                DevBean deviceInfo = macs.get(position);
                if (!TextUtils.isEmpty(deviceInfo.name)) {
                    item.tv_mac.setText("" + deviceInfo.name);
                } else {
                    item.tv_mac.setText("" + deviceInfo.mac);
                }
                item.mac = deviceInfo.mac;
            }
            // Only the selected row gets colorPrimary; other rows get back the layout's text colour.
            if(selectId == position){
                item.tv_mac.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                item.tv_mac.setTextColor(defaultMacColor);
            }
            convertView.setTag(item);
            return convertView;
        }
    }
}
