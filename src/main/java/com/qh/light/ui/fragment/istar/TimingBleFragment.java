/*
 * Lets the user pick a Bluetooth light from the devices BleOperateTool reports, then shows, edits
 * and toggles that light's six timer slots. setData rebuilds the device list and calls
 * setTimedata, which parses the selected device's raw timing bytes into TimeDatas, and TimeAdapter
 * renders those slots. Edits from TimingDialog and toggles from MyOnClickListener both send
 * setLightTimming followed by CheckDate, then refresh. selectMac, TimeDatas and timeData are
 * shared by every adapter, listener and the handler. The handler is published on MyApplication so
 * that code outside this fragment can post refresh or deselect messages to it.
 */
package com.qh.light.ui.fragment.istar;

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

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.DevBean;
import com.qh.light.bean.DeviceInfoBean;
import com.qh.light.bean.TimeData;
import com.qh.light.ui.views.dialog.TimingDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class TimingBleFragment extends BaseFragment {

    private RelativeLayout rel_devcie;
    private ListView device_list;
    private ListView time_list;
    /**
     * Weekday bits of a slot's day byte: Monday is 0x02 and each following day doubles, up to
     * Sunday 0x80, so bit 0x01 is never read by getDay.
     */
    public static final int SUN = 0x80;//周日
    public static final int SAT = 0x40;//周六
    public static final int FRI = 0x20;//周五
    public static final int THU = 0x10;//周四
    public static final int WED = 0x08;//周三
    public static final int TUE = 0x04;//周二
    public static final int MON = 0x02;//周一
    /**
     * All seven weekday bits ORed together (0x02 through 0x80); getDay shows a single "every day"
     * label instead of listing them.
     */
    public static final int EVERYDAY = 0xfe;//每天


    /**
     * Formats hour and minute as zero-padded pairs, for example 9 and 5 become "09:05".
     */
    public String mTimerFormat = "%02d:%02d";
    /**
     * Mac of the chosen device; the empty string means nothing is selected, and slot clicks are
     * then refused with a toast.
     */
    private String selectMac = "";

    private ArrayList<DevBean> mDataArrayList = new ArrayList<>();
    private TextView tv_select;
    private ListView timeList;
    private RelativeLayout re_check, re_bg;
    public TimeAdapter mTimeAdapter;
    private MyDeviceAdapter mMyDeviceAdapter;
    private LayoutInflater mInflator;
    /**
     * Parsed timer slots keyed by slot index 0 to 5, rebuilt by setTimedata and read by
     * TimeAdapter, the slot click listener and MyOnClickListener.
     */
    public Hashtable<Integer, TimeData> TimeDatas = new Hashtable<>();

    public Resources mResources;
    /**
     * Raw timing bytes for selectMac taken from BleOperateTool.timings, or null when the device or
     * its timings are absent.
     */
    public byte[] timeData;
    public Context mContext;
    /**
     * Holds the last hidden flag from onHiddenChanged; timingHander reloads data only while it is
     * true.
     */
    private boolean tag = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tag = hidden;
    }

    @Override
    public void onDestroyView() {
        // Clears the shared handler only if it still points at this fragment's handler, so a
        // handler registered later by another instance is left in place; pending messages are
        // dropped so none run against a destroyed view.
        if (myApplication != null && myApplication.timingHandler == timingHander) {
            myApplication.timingHandler = null;
        }
        timingHander.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public static TimingBleFragment newInstance(int index) {
        TimingBleFragment newFragment = new TimingBleFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();

        View view = inflater.inflate(R.layout.fragment_timing, null);

        // Registered before init so that messages posted from elsewhere reach this fragment from
        // the start.
        myApplication.timingHandler = timingHander;
        init(view);
        setData();
        setListener();
        return view;
    }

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
        timeList.setVisibility(View.INVISIBLE);
        setData();
    }

    @Override
    protected void setListener() {
        // Opens the device picker overlay and reloads the device list so that it reflects devices
        // currently known to BleOperateTool.
        re_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                device_list.setVisibility(View.VISIBLE);
                setData();
                rel_devcie.setVisibility(View.VISIBLE);

            }
        });
        // Tapping the overlay background dismisses the picker without changing the selection.
        rel_devcie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_devcie.setVisibility(View.GONE);
                device_list.setVisibility(View.GONE);
            }
        });
        device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row tag is the TimeDeviceItem stored by MyDeviceAdapter.getView, which
                // carries that row's mac and name.
                TimeDeviceItem tag = (TimeDeviceItem) view.getTag();
                if (tag != null) {
                    rel_devcie.setVisibility(View.GONE);
                    device_list.setVisibility(View.GONE);

                    String key = tag.mac;

                    selectMac = tag.mac;
                    tv_select.setText(tag.name + "");
                    // Records the tapped row so that MyDeviceAdapter draws it in the primary
                    // color.
                    mMyDeviceAdapter.selectId = i;
                    mMyDeviceAdapter.notifyDataSetChanged();
                    time_list.setVisibility(View.VISIBLE);
                    // Loads the six slots for the newly selected mac.
                    setTimedata();
                }

            }
        });
        time_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (TextUtils.isEmpty(selectMac)) {
                    ToastUtils.showToast(getString(R.string.select_device));
                    return;
                }

                // A key is present only when the device's timing bytes were parsed; otherwise an
                // empty TimeData is built so the dialog can create the slot.
                if (TimeDatas.containsKey(i)) {
                    TimeData timeData = TimeDatas.get(i);

                    if (timeData != null) {
                        // The mac and slot index are stamped on the data so that the dialog
                        // callback has every argument setLightTimming needs.
                        timeData.mac = selectMac;
                        timeData.index = i;
                        TimingDialog mTimingDialog = new TimingDialog(getActivity(), timeData, new TimingDialog.DialoClickListener() {
                            @Override
                            public void onClick(TimeData data) {
                                if (data != null) {
                                    BleOperateTool.getInstance().setLightTimming(data.mac, data.index, data.isNO, data.isWork, data.hour, data.minite, data.daydata);
                                    // After writing a slot, CheckDate is sent 100 ms later and
                                    // setData runs after 500 ms, which re-reads
                                    // BleOperateTool.timings and redraws the list.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            BleOperateTool.getInstance().CheckDate(selectMac);
                                        }
                                    }, 100);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setData();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        mTimingDialog.show();
                    }
                } else {
                    TimeData timeData = new TimeData();
                    timeData.mac = selectMac;
                    timeData.index = i;
                    TimingDialog mTimingDialog = new TimingDialog(getActivity(), timeData, new TimingDialog.DialoClickListener() {
                        @Override
                        public void onClick(TimeData data) {
                            if (data != null) {
                                BleOperateTool.getInstance().setLightTimming(data.mac, data.index, data.isNO, data.isWork, data.hour, data.minite, data.daydata);
                                // On this path CheckDate is sent right after the write, while the
                                // list reload is still delayed by 500 ms.
                                BleOperateTool.getInstance().CheckDate(selectMac);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setData();
                                    }
                                }, 500);
                            }
                        }
                    });
                    mTimingDialog.show();
                }
            }
        });

    }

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

    public Handler timingHander = new Handler(new Handler.Callback() {
        // Message 0 carries a mac; if it equals the selected one, the selection is cleared.
        // Message 1 asks for a reload. Both reload only while tag is true. Returning false lets
        // the Handler's own handleMessage run afterwards.
        @Override
        public boolean handleMessage(Message message) {
            Log.e(" = =  ", "timingHander: " + message.what + tag);
            if (message.what == 0 && message.obj != null && !TextUtils.isEmpty(message.obj.toString())) {
                if (message.obj.toString().equals(selectMac)) {
                    selectMac = "";
                    if (tag) {
                        setData();
                    }
                }
            }
            if (message.what == 1 && tag) {
                setData();
            }
            return false;
        }
    });

    private void setData() {

        mDataArrayList.clear();
        cachemac.clear();
        for (String key : BleOperateTool.getInstance().getDeviceInfo().keySet()) {
            DeviceInfoBean mDeviceInfoBean = BleOperateTool.getInstance().getDeviceInfo().get(key);
            if (mDeviceInfoBean != null && mDeviceInfoBean.bleDevice != null) {
                mDataArrayList.add(new DevBean(mDeviceInfoBean.bleDevice.getName(),mDeviceInfoBean.bleDevice.getMac()));
            }
        }
        if (mMyDeviceAdapter == null) {
            mMyDeviceAdapter = new MyDeviceAdapter();
            device_list.setAdapter(mMyDeviceAdapter);
        }
        mMyDeviceAdapter.setDeviceData(mDataArrayList);
        Log.e(" = =  ", "setData: " + mDataArrayList);
        if (mMyDeviceAdapter != null && "".equals(selectMac)) {
            tv_select.setText(R.string.select_device);
        }
        mMyDeviceAdapter.notifyDataSetChanged();
        setTimedata();
    }

    private void setTimedata() {
        // Clears previous slots first, so with no selection or no timing bytes every row falls
        // back to 00:00 and OFF.
        TimeDatas.clear();

        timeData = null;
        Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
        if (deviceInfo != null && deviceInfo.containsKey(selectMac)) {
            DeviceInfoBean deviceInfoBean = deviceInfo.get(selectMac);
            if (deviceInfoBean.bleDevice != null
                    && BleOperateTool.getInstance().timings != null
                    ) {
                timeData = BleOperateTool.getInstance().timings.get(selectMac);

            }

        }
        if (timeData != null) {
            // Each of the six slots occupies 14 bytes from base i*14: offset 1 is the enabled flag
            // (0xf0 means on), 5 the hour, 6 the minute, 8 the weekday mask and 14 the on/off
            // action (0xf0 means on). For slot 2 the base is 28, so the hour is read from byte 33
            // and the mask from byte 36. The highest index read is 84, so the array must hold at
            // least 85 bytes.
            for (int i = 0; i < 6; ++i) {
                TimeData mTimeData = new TimeData();
                mTimeData.day = (int) (timeData[i * 14 + 8] & 0xff);
                mTimeData.hour = timeData[i * 14 + 5];
                mTimeData.minite = timeData[i * 14 + 6];
                int cctnum = (int) (timeData[i * 14 + 1] & 0xff);
                if (cctnum == 0xf0) {
                    mTimeData.isWork = (true);
                }
                int isNO = (int) (timeData[i * 14 + 14] & 0xff);
                if (isNO == 0xf0) {
                    mTimeData.isNO = (true);
                }
                TimeDatas.put(i, mTimeData);
            }
        }
        mTimeAdapter.notifyDataSetChanged();
    }

    public class TimeViewHolder {
        TextView tx_timing;
        TextView operation_switch;
        CheckBox time_open;
        TextView tx_day;
        ImageView img1;
    }

    /**
     * Appends a label for each weekday bit set, in order from Monday to Sunday, each followed by
     * two spaces; for example 0x06 yields Monday then Tuesday. Exactly 0xfe replaces the whole
     * text with the every-day label, and 0 gives an empty string.
     */
    private String getDay(int day) {
        String string = "";

        if ((day & MON) == MON) {
            string += mResources.getString(R.string.MON) + "  ";
        }
        if ((day & TUE) == TUE) {
            string += mResources.getString(R.string.TUE) + "  ";
        }
        if ((day & WED) == WED) {
            string += mResources.getString(R.string.WED) + "  ";
        }
        if ((day & THU) == THU) {
            string += mResources.getString(R.string.THU) + "  ";
        }
        if ((day & FRI) == FRI) {
            string += mResources.getString(R.string.FRI) + "  ";
        }
        if ((day & SAT) == SAT) {
            string += mResources.getString(R.string.SAT) + "  ";
        }
        if ((day & SUN) == SUN) {
            string += mResources.getString(R.string.SUN) + "  ";
        }
        if (day == EVERYDAY) {
            string = mResources.getString(R.string.EVERYDAY);
        }

        return string;
    }

    /**
     * Always shows six rows, one per timer slot, because mArrayList is filled with 0 to 5 and
     * never changed.
     */
    private class TimeAdapter extends BaseAdapter {
        private LayoutInflater mInflator;
        private ArrayList mArrayList;
        private HashMap<Integer, View> mItemHashMap = new HashMap<>();

        public TimeAdapter() {
            super();
            mArrayList = new ArrayList();
            mInflator = getActivity().getLayoutInflater();
            for (int i = 0; i < 6; i++) {
                mArrayList.add((i));
            }
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the last view built for that position, or null if the row was never drawn.
            if (mItemHashMap.containsKey(i)) {
                return mItemHashMap.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A fresh row is inflated on every call and convertView is ignored, so the holder read
            // from its tag is always null and is rebuilt below.
            view = mInflator.inflate(R.layout.time_item, null);
            TimeViewHolder mViewHolder = (TimeViewHolder) view.getTag();
            if (mViewHolder == null) {
                mViewHolder = new TimeViewHolder();
                mViewHolder.tx_timing = (TextView) view.findViewById(R.id.tx_timing);
                mViewHolder.operation_switch = (TextView) view.findViewById(R.id.operation_switch);
                mViewHolder.tx_day = (TextView) view.findViewById(R.id.tx_day);
                mViewHolder.time_open = (CheckBox) view.findViewById(R.id.time_open);
                mViewHolder.img1 = (ImageView) view.findViewById(R.id.img1);

            }

            // Each row gets its own listener bound to its slot index and holder; enabled slots
            // receive isWork true so that the first tap turns them off.
            MyOnClickListener myOnClickListener = new MyOnClickListener(i, mViewHolder);
            mViewHolder.time_open.setOnClickListener(myOnClickListener);
            mViewHolder.tx_timing.setText("00:00");
            if (TimeDatas != null) {
                if (TimeDatas.containsKey(i)) {
                    TimeData mTimeData = TimeDatas.get(i);
                    // A day byte of 0xff marks an unused slot. Such a slot keeps the 00:00 default
                    // and the layout's default texts.
                    if (mTimeData != null && mTimeData.day < 0xff) {
                        String timer = String.format(mTimerFormat, mTimeData.hour, mTimeData.minite);
                        mViewHolder.tx_timing.setText(timer + "");

                        mViewHolder.tx_day.setText(getDay(mTimeData.day) + "");
                        if (mTimeData.isWork) {
                            mViewHolder.time_open.setChecked(true);
                            mViewHolder.time_open.setOnClickListener(myOnClickListener.setIsWork(true));
                        } else {
                            mViewHolder.time_open.setChecked(false);
                        }
                        if (mTimeData.isNO) {
                            mViewHolder.operation_switch.setText(mResources.getString(R.string.NO));
                            mViewHolder.img1.setBackground(getResources().getDrawable(R.mipmap.operation_light_selected_icn));
                        } else {
                            mViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
                            mViewHolder.img1.setBackground(getResources().getDrawable(R.mipmap.operation_light_default_icn));
                        }
                    }
                } else {
                    String timer = String.format(mTimerFormat, 0, 0);
                    mViewHolder.tx_timing.setText(timer + "");
                    mViewHolder.tx_day.setText("");
                    mViewHolder.time_open.setChecked(false);
                    mViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
                }
            } else {
                String timer = String.format(mTimerFormat, 0, 0);
                mViewHolder.tx_timing.setText(timer + "");
                mViewHolder.tx_day.setText("");
                mViewHolder.time_open.setChecked(false);
                mViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
            }
            mItemHashMap.put(i, view);
            view.setTag(mViewHolder);
            return view;
        }
    }

    /**
     * Lists the devices for the picker and highlights the row at selectId.
     */
    private class MyDeviceAdapter extends BaseAdapter {

        public ArrayList<DevBean> macs = new ArrayList<>();
        private LayoutInflater mInflator;
        public int selectId = -1;

        public MyDeviceAdapter() {
            super();
            mInflator = getActivity().getLayoutInflater();
        }

        public void setDeviceData(ArrayList<DevBean> macs) {
            // Keeps a reference to the caller's list rather than a copy.
            this.macs = macs;
        }


        public boolean setselect(String key) {
            for (int i = 0; i < macs.size(); i++) {
                if (key.equals(macs.get(i))) {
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
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            TimeDeviceItem item = new TimeDeviceItem();
            // Rows are reused through convertView. The text's original colors are captured only at
            // inflation, so a reused row can be restored to them after it has shown the highlight
            // color.
            if (view == null) {
                view = mInflator.inflate(R.layout.time_device_item, null);
                item.tv_mac = (TextView) view.findViewById(R.id.tv_mac);
                item.img_select = (ImageView) view.findViewById(R.id.img_select);
                item.defaultColor = item.tv_mac.getTextColors();
            } else {
                item = (TimeDeviceItem) view.getTag();
            }
            if (macs.size() > i) {
                DevBean m = macs.get(i);
                // Shows the device name, falling back to the mac when the name is empty.
                if (!TextUtils.isEmpty(m.name)) {
                    item.tv_mac.setText(m.name + "");
                } else {
                    item.tv_mac.setText(m.mac + "");
                }
                item.mac   = m.mac;
                item.name  = m.name;


            }
            // Compares against the row position, so the highlight follows the index and not the
            // mac if the list order changes after a reload.
            if (selectId == i) {
                item.tv_mac.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (item.defaultColor != null) {
                item.tv_mac.setTextColor(item.defaultColor);
            }
            view.setTag(item);
            return view;
        }

    }

    public Hashtable<String, String> cachemac = new Hashtable<>();

    /**
     * View holder for a device row, also carrying that row's mac and name so that the item click
     * listener can read them from the row's tag.
     */
    public class TimeDeviceItem {
        public ImageView img_select;
        public TextView tv_mac;
        public ColorStateList defaultColor;
        public String name;
        public String mac;
    }

    /**
     * Toggles a slot's enabled state from its row checkbox and writes the slot back to the device.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        private boolean isWork = false;
        private TimeViewHolder mTimeViewHolder;

        public MyOnClickListener(int pos, TimeViewHolder mTimeViewHolder) {
            position = pos;
            this.mTimeViewHolder = mTimeViewHolder;
        }

        public MyOnClickListener setIsWork(boolean is) {
            isWork = is;
            return this;
        }

        @Override
        public void onClick(View view) {
            Log.e("--", "position = " + position + " isWork = " + isWork);

            // Flips the local flag and the checkbox together; isWork starts false unless getView
            // marked the slot as enabled.
            if (isWork) {
                mTimeViewHolder.time_open.setChecked(false);
                isWork = (false);
            } else {
                mTimeViewHolder.time_open.setChecked(true);
                isWork = (true);
            }
            TimeData mTimeData = TimeDatas.get(position);
            if (mTimeData != null) {
                mTimeData.isWork = (isWork);
                // Only slots in use (day below 0xff) are sent to the device; for unused slots only
                // the checkbox changes.
                if (mTimeData.day < 0xff) {
                    BleOperateTool.getInstance().setLightTimming(selectMac, position, mTimeData.isNO, mTimeData.isWork, mTimeData.hour, mTimeData.minite, mTimeData.day);
                    BleOperateTool.getInstance().CheckDate(selectMac);
                }
            }
            if (mTimeAdapter != null) {
                mTimeAdapter.notifyDataSetChanged();
            }
            // Message 1 asks the handler for a reload, which happens only while tag is true.
            timingHander.sendEmptyMessage(1);
        }
    }

}
