/*
 * Fragment that lists the Bluetooth lights known to BleOperateTool, lets the user pick one, and
 * shows and edits that light's six timers. setData rebuilds the device list from getDeviceInfo()
 * and then calls setTimedata. setTimedata parses the selected device's raw timing record into
 * TimeDatas, keyed by row 0 to 5, and TimeAdapter draws those rows. Tapping a row opens
 * TimingDialog; on confirm, setLightTimming and CheckDate are sent and setData runs again 500 ms
 * later. timingHander is put on the application in onCreateView and removed in onDestroyView; its
 * messages 0 and 1 call setData only while tag is true.
 */
package com.qh.light.ui.fragment.istar10;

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

public class Star10TimingBleFragment extends BaseFragment {
	private ListView timeList;
	private TextView tv_select;
	private ListView device_list;
	private RelativeLayout rel_devcie, re_check;
	private ListView time_list;
	private LayoutInflater mInflator;
	public Context mContext;
	public Resources mResources;
	/**
	 * Weekday bit flags for a timer's day byte; bit 0 is not used, so Monday starts at 2. EVERYDAY
	 * is the OR of all seven flags: 2+4+8+16+32+64+128 = 254.
	 */
	public static final int MON = 2;
	public static final int TUE = 4;
	public static final int WED = 8;
	public static final int THU = 16;
	public static final int FRI = 32;
	public static final int SAT = 64;
	public static final int SUN = 128;
	public static final int EVERYDAY = 254;
	/**
	 * Two-digit zero-padded hour and minute, e.g. hour 7 and minute 5 give "07:05".
	 */
	public String mTimerFormat = "%02d:%02d";
	/**
	 * An empty string means no device is chosen. The row click and setData test for it, and the
	 * handler resets it to "" when the chosen device's mac arrives with what 0.
	 */
	private String selectMac = "";
	private ArrayList<DevBean> mDataArrayList = new ArrayList<DevBean>();
	private MyDeviceAdapter mMyDeviceAdapter;
	/**
	 * Timer rows keyed by list position 0 to 5. setTimedata clears and refills it, and leaves it
	 * empty when the selected device has no timing record.
	 */
	public Hashtable<Integer, TimeData> TimeDatas = new Hashtable<Integer, TimeData>();
	public TimeAdapter mTimeAdapter;
	/**
	 * Raw timing record of the selected device, taken from BleOperateTool.timings; null when there
	 * is none.
	 */
	public byte[] timeData;
	private RelativeLayout re_bg;

	/**
	 * The value argument is not used and the bundle stays empty.
	 */
	public static Star10TimingBleFragment newInstance(int value) {
		Star10TimingBleFragment mStar10TimingFragment = new Star10TimingBleFragment();
		Bundle bundle = new Bundle();
		mStar10TimingFragment.setArguments(bundle);
		return mStar10TimingFragment;
	}

	/**
	 * Holds the last hidden flag from onHiddenChanged and starts false; timingHander calls setData
	 * only while it is true.
	 */
	private boolean tag = false;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.tag = hidden;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		mContext = getActivity();
		myApplication = MyApplication.getMyApplication();
		View root = inflater.inflate(R.layout.fragment_timing, null);
		// Putting the handler on the application lets code outside this fragment post refresh
		// messages to it; onDestroyView removes it again.
		myApplication.timingHandler = timingHander;
		// init already ends with setData. Each setData call clears mDataArrayList, cachemac and
		// TimeDatas before refilling them, so repeated calls rebuild the lists instead of growing
		// them.
		init(root);
		setData();
		setListener();
		return root;

	}

	@Override
	protected void init(View root) {
		// timeList and time_list below look up the same R.id.time_list view: the adapter is set
		// through one field and the click listener through the other.
		timeList = (ListView) root.findViewById(R.id.time_list);
		tv_select = (TextView) root.findViewById(R.id.tv_select);
		re_check = (RelativeLayout) root.findViewById(R.id.re_check);
		rel_devcie = (RelativeLayout) root.findViewById(R.id.rel_devcie);
		device_list = (ListView) root.findViewById(R.id.device_list);
		time_list = (ListView) root.findViewById(R.id.time_list);
		mInflator = getLayoutInflater();
		mResources = getResources();
		mTimeAdapter = new TimeAdapter();
		timeList.setAdapter(mTimeAdapter);
		// Stays invisible until a device is chosen in device_list, whose click makes it visible.
		timeList.setVisibility(View.INVISIBLE);
		// setData needs device_list and mTimeAdapter, so it must run after they are assigned; it
		// creates the device adapter itself on first use.
		setData();
	}

	@Override
	protected void setListener() {
		re_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Shows the device picker overlay; a click on rel_devcie hides it again.
					device_list.setVisibility(View.VISIBLE);
					setData();//重新设置数据源
					rel_devcie.setVisibility(View.VISIBLE);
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
				// The tag is the TimeDeviceItem stored by MyDeviceAdapter.getView, which carries
				// the row's mac and name.
				TimeDeviceItem mtimeDeviceItem = (TimeDeviceItem) view.getTag();
				if (mtimeDeviceItem != null) {
					rel_devcie.setVisibility(View.GONE);
					device_list.setVisibility(View.GONE);
					String mac = mtimeDeviceItem.mac;
					selectMac = mtimeDeviceItem.mac;
					tv_select.setText("" + mtimeDeviceItem.name);
					// selectId makes getView draw this row in colorPrimary on the next redraw.
					mMyDeviceAdapter.selectId = position;
					mMyDeviceAdapter.notifyDataSetChanged();
					time_list.setVisibility(View.VISIBLE);
					setTimedata();
				}
			}
		});


		time_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without a selected mac, no dialog opens and nothing is sent.
				if (TextUtils.isEmpty(selectMac)) {
					ToastUtils.showToast(getString(R.string.select_device));
				} else {
					// An existing timer is stamped with the selected mac and its slot index, so
					// that the dialog's result targets the right device and slot.
					if (TimeDatas.containsKey(position)) {
						TimeData timedata = TimeDatas.get(position);
						if (timedata != null) {
							timedata.mac = selectMac;
							timedata.index = position;
							new TimingDialog(getActivity(), timedata, new TimingDialog.DialoClickListener() {
								@Override
								public void onClick(TimeData timedata) {
									if (timedata != null) {
										// Sends the edited slot. CheckDate follows after 100 ms,
										// and setData after 500 ms re-reads timings to redraw the
										// rows; the new-timer branch below calls CheckDate at
										// once.
										BleOperateTool.getInstance().setLightTimming(timedata.mac, timedata.index, timedata.isNO, timedata.isWork, timedata.hour, timedata.minite, timedata.daydata);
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
							}).show();
						}
					} else {
						// No parsed entry exists for this row, for example when the device has no
						// timing record, so the dialog starts from a default TimeData.
						TimeData timedata = new TimeData();
						timedata.mac = selectMac;
						timedata.index = position;
						new TimingDialog(getActivity(), timedata, new TimingDialog.DialoClickListener() {
							@Override
							public void onClick(TimeData timedata) {
								if (timedata != null) {
									BleOperateTool.getInstance().setLightTimming(timedata.mac, timedata.index, timedata.isNO,
											timedata.isWork, timedata.hour, timedata.minite, timedata.daydata);
									BleOperateTool.getInstance().CheckDate(selectMac);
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


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("--", "requestCode " + requestCode);
		// Refreshes for any request or result code.
		setData();
		mTimeAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		Log.e("t", " t onResume");
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Clears the application reference only while it still points at this instance's handler,
		// so a handler put there later by another instance is kept.
		if (myApplication != null && myApplication.timingHandler == timingHander) {
			myApplication.timingHandler = null;
		}
		// Drops pending messages so that none is handled after the view is gone.
		timingHander.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void setData() {
		mDataArrayList.clear();
		cachemac.clear();
		Hashtable<String, DeviceInfoBean> mDeviceInfo = BleOperateTool.getInstance().getDeviceInfo();
		for (String key : mDeviceInfo.keySet()) {
			DeviceInfoBean deviceNetInfo = mDeviceInfo.get(key);
			// Entries without a bleDevice are left out of the picker.
			if (deviceNetInfo != null && deviceNetInfo.bleDevice != null) {
				mDataArrayList.add(new DevBean(deviceNetInfo.bleDevice.getName(), deviceNetInfo.bleDevice.getMac()));
			}
		}
		if (mMyDeviceAdapter == null) {
			mMyDeviceAdapter = new MyDeviceAdapter();
			device_list.setAdapter(mMyDeviceAdapter);
		}
		mMyDeviceAdapter.setDeviceData(mDataArrayList);
		Log.e(" = =  ", "setData: " + mDataArrayList);
		// Resets the label to the prompt only when no device is selected; otherwise the name set
		// on selection stays.
		if (mMyDeviceAdapter != null && "".equals(selectMac)) {
			tv_select.setText(R.string.select_device);
		}
		mMyDeviceAdapter.notifyDataSetChanged();
		setTimedata();
	}

	private void setTimedata() {
		TimeDatas.clear();
		timeData = null;
		Hashtable<String, DeviceInfoBean> mDeviceInfo = BleOperateTool.getInstance().getDeviceInfo();

		// The selection must still be in getDeviceInfo() with a bleDevice. If it is not, timeData
		// stays null, TimeDatas stays empty and all six rows draw as defaults.
		if (mDeviceInfo != null && mDeviceInfo.containsKey(selectMac) && mDeviceInfo.get(selectMac).bleDevice != null) {
			if (BleOperateTool.getInstance().timings != null) {
				timeData = BleOperateTool.getInstance().timings.get(selectMac);
			}
		}
		if (timeData != null) {
			// Six timers, 14 bytes apart in the device's timing record
			for (int i = 0; i < 6; i++) {
				TimeData timedata = new TimeData();
				// Day is masked to the range 0 to 255; hour and minute are copied as signed bytes.
				timedata.day = timeData[14 * i + 8] & 0xFF;
				timedata.hour = timeData[14 * i + 5];
				timedata.minite = timeData[14 * i + 6];
				// Only a byte equal to 0xF0 sets the flag; any other value leaves it false.
				if ((timeData[1 + 14 * i] & 0xFF) == 0xF0) {
					timedata.isWork = true;
				}
				if ((timeData[14 * i + 14] & 0xFF) == 0xF0) {
					timedata.isNO = true;
				}
				TimeDatas.put(i, timedata);
			}
		}

		mTimeAdapter.notifyDataSetChanged();
	}

	private class MyDeviceAdapter extends BaseAdapter {
		public ArrayList<DevBean> macs = new ArrayList<>();
		/**
		 * -1 means no row is highlighted.
		 */
		public int selectId = -1;
		private ColorStateList defaultTextColor;

		public MyDeviceAdapter() {
			super();
		}

		public void setDeviceData(ArrayList<DevBean> macs2) {
			macs = macs2;
		}

		public boolean setselect(String mac) {
			for (int i = 0; i < macs.size(); i++) {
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
		public Object getItem(int i) {
			// Returns the position, not the DevBean.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		private LayoutInflater mInflator = getActivity().getLayoutInflater();

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A fresh holder, replaced by the view's stored tag when the row view is recycled.
			TimeDeviceItem mTimeDeviceItem = new TimeDeviceItem();
			if (view == null) {
				view = mInflator.inflate(R.layout.time_device_item, null);
				mTimeDeviceItem.tv_mac = (TextView) view.findViewById(R.id.tv_mac);
				mTimeDeviceItem.img_select = (ImageView) view.findViewById(R.id.img_select);
				if (defaultTextColor == null) {
					defaultTextColor = mTimeDeviceItem.tv_mac.getTextColors();
				}
			} else {
				mTimeDeviceItem = (TimeDeviceItem) view.getTag();
			}
			if (macs.size() > i) {
				DevBean mdevBean = macs.get(i);
				if (!TextUtils.isEmpty(mdevBean.name)) {
					mTimeDeviceItem.tv_mac.setText("" + mdevBean.name);
				} else {
					mTimeDeviceItem.tv_mac.setText("" + mdevBean.mac);
				}
				mTimeDeviceItem.mac = mdevBean.mac;
				mTimeDeviceItem.name = mdevBean.name;

			}
			// The selected row gets colorPrimary. The others get back the text colour captured
			// from the first inflated row.
			if (selectId == i) {
				mTimeDeviceItem.tv_mac.setTextColor(getResources().getColor(R.color.colorPrimary));
			} else if (defaultTextColor != null) {
				mTimeDeviceItem.tv_mac.setTextColor(defaultTextColor);
			}
			view.setTag(mTimeDeviceItem);
			return view;
		}

	}

	public Hashtable<String, String> cachemac = new Hashtable<>();

	public Handler timingHander = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Log.e(" = =  ", "timingHander: " + msg.what + tag);
			// A what-0 message carries a mac in obj. If that mac is the selected one, the
			// selection is cleared and the picker shows the prompt again.
			if (msg.what == 0 && msg.obj != null) {
				if (!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().equals(selectMac)) {
					selectMac = "";
					if (tag) {
						setData();
					}
				}
			}
			if (msg.what == 1) {
				if (tag) {
					setData();
				}
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});


	private class TimeAdapter extends BaseAdapter {

		/**
		 * Always six positions, whatever device is selected.
		 */
		private ArrayList mArrayList = new ArrayList();
		private HashMap<Integer, View> mItemHashMap;
		private LayoutInflater mInflator = getActivity().getLayoutInflater();

		public TimeAdapter() {
			super();
			mItemHashMap = new HashMap<Integer, View>();

			mArrayList.clear();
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
			// Returns the last row view built for this position, or null if none has been built.
			return mItemHashMap.containsKey(i) ? mItemHashMap.get(i) : null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new row is inflated on every call and the recycled view is not used, so getTag is
			// always null here and a new holder is built each time.
			View itemView = mInflator.inflate(R.layout.time_item, null);
			TimeViewHolder mTimeViewHolder = (TimeViewHolder) itemView.getTag();
			if (mTimeViewHolder == null) {
				mTimeViewHolder = new TimeViewHolder();
				mTimeViewHolder.tx_timing = (TextView) itemView.findViewById(R.id.tx_timing);
				mTimeViewHolder.operation_switch = (TextView) itemView.findViewById(R.id.operation_switch);
				mTimeViewHolder.tx_day = (TextView) itemView.findViewById(R.id.tx_day);
				mTimeViewHolder.time_open = (CheckBox) itemView.findViewById(R.id.time_open);
				mTimeViewHolder.img1 = (ImageView) itemView.findViewById(R.id.img1);
			}
			// The listener keeps the position and holder; its isWork starts false and is set true
			// only for timers with isWork.
			MyOnClickListener mMyOnClickListener = new  MyOnClickListener(i,mTimeViewHolder);
			mTimeViewHolder.time_open.setOnClickListener(mMyOnClickListener);
			mTimeViewHolder.tx_timing.setText("00:00");
			if (TimeDatas != null) {
				if (TimeDatas.containsKey(i)) {
					TimeData timedata = TimeDatas.get(i);
					// A day of 0xFF (255) marks an unset slot: the row shows only "00:00" and
					// keeps the layout's defaults.
					if (timedata != null && timedata.day < 0xFF) {
						String time = String.format(mTimerFormat, timedata.hour, timedata.minite);
						mTimeViewHolder.tx_timing.setText("" + time);
						mTimeViewHolder.tx_day.setText("" + getDay(timedata.day));
						if (timedata.isWork) {
							mTimeViewHolder.time_open.setChecked(true);
							mTimeViewHolder.time_open.setOnClickListener(mMyOnClickListener.setIsWork(true));

						} else {
							mTimeViewHolder.time_open.setChecked(false);
						}
						if (timedata.isNO) {
							mTimeViewHolder.operation_switch.setText(mResources.getString(R.string.NO));
							mTimeViewHolder.img1.setBackground(getResources().getDrawable(R.mipmap.operation_light_selected_icn));
						} else {
							mTimeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
							mTimeViewHolder.img1.setBackground(getResources().getDrawable(R.mipmap.operation_light_default_icn));
						}
					}
				} else {
					// No entry for this position, because the selected device has no timing
					// record.
					String time = String.format(mTimerFormat, 0, 0);
					mTimeViewHolder.tx_timing.setText("" + time);
					mTimeViewHolder.tx_day.setText("");
					mTimeViewHolder.time_open.setChecked(false);
					mTimeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
				}
			} else {
				String time = String.format(mTimerFormat, 0, 0);
				mTimeViewHolder.tx_timing.setText("" + time);
				mTimeViewHolder.tx_day.setText("");
				mTimeViewHolder.time_open.setChecked(false);
				mTimeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
			}
			mItemHashMap.put(i, itemView);
			itemView.setTag(mTimeViewHolder);
			return itemView;
		}
	}

	public class TimeDeviceItem {
		public ImageView img_select;
		public TextView tv_mac;
		public String mac;
		public String name;
	}

	public class TimeViewHolder {
		TextView tx_timing;// 定时的时间
		TextView operation_switch;// 开关
		TextView tx_day;// 执行开关在星期几	
		CheckBox time_open;// 定时开关
		ImageView img1;//开关背景图
	}

	/**
	 * Appends each set weekday name followed by two spaces. For example, 6 (MON|TUE) gives the MON
	 * and TUE strings. Exactly 254 is replaced by the EVERYDAY string, while 255 also has bit 0
	 * set, so it lists all seven days.
	 */
	private String getDay(int daydata) {
		String days = "";
		if ((daydata & MON) == MON) {
			days = days + mResources.getString(R.string.MON) + "  ";
		}
		if ((daydata & TUE) == TUE) {
			days = days + mResources.getString(R.string.TUE) + "  ";
		}
		if ((daydata & WED) == WED) {
			days = days + mResources.getString(R.string.WED) + "  ";
		}
		if ((daydata & THU) == THU) {
			days = days + mResources.getString(R.string.THU) + "  ";
		}
		if ((daydata & FRI) == FRI) {
			days = days + mResources.getString(R.string.FRI) + "  ";
		}
		if ((daydata & SAT) == SAT) {
			days = days + mResources.getString(R.string.SAT) + "  ";
		}
		if ((daydata & SUN) == SUN) {
			days = days + mResources.getString(R.string.SUN) + "  ";
		}
		if (daydata == EVERYDAY) {
			days = mResources.getString(R.string.EVERYDAY);
		}
		return days;
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int position;
		private boolean isWork = false;
		private TimeViewHolder mTimeViewHolder;

		public MyOnClickListener(int position, TimeViewHolder timeViewHolder) {
			this.position = position;
			mTimeViewHolder = timeViewHolder;
		}

		public MyOnClickListener setIsWork(boolean isWork) {
			this.isWork = isWork;
			return MyOnClickListener.this;

		}

		@Override
		public void onClick(View v) {
			Log.e("--", "position = " + position + " isWork = " + isWork);
			// Toggles from the listener's own isWork, not from the CheckBox's current state, and
			// shows the new state at once.
			if (isWork) {
				mTimeViewHolder.time_open.setChecked(false);
				isWork = false;
			} else {
				mTimeViewHolder.time_open.setChecked(true);
				isWork = true;
				}
			// Writes the new flag into the shared TimeData and re-sends the whole slot with its
			// time and days unchanged, but only for slots whose day is below 0xFF.
			TimeData timedata = TimeDatas.get(position);
			if (timedata != null) {
				timedata.isWork = isWork;
				if (timedata.day < 0xFF) {
					BleOperateTool.getInstance().setLightTimming(selectMac, position, timedata.isNO, timedata.isWork, timedata.hour, timedata.minite, timedata.day);
					BleOperateTool.getInstance().CheckDate(selectMac);
				}
			}
			if (mTimeAdapter != null) {
				mTimeAdapter.notifyDataSetChanged();
			}
		// Message 1 asks timingHander to rerun setData, which happens only while tag is true.
		timingHander.sendEmptyMessage(1);
		}
	}

}
