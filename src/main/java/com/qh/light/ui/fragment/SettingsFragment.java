/*
 * Settings screen whose rows open pickers or flip check boxes. onCreateView inflates the layout,
 * and initview binds the views, sends every row click to onClick, loads the R.array.rgbs strings
 * and builds a drop-down over them. Each of these changes updates its view or field and then calls
 * setData: a drop-down pick, a confirmed three-number dialog, or a toggled box. RGBArr and
 * rgbPosition are shared by initview, itemClickListener and onHiddenChanged.
 */
package com.qh.light.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qh.light.R;
import com.qh.light.ui.views.SpinerPopWindow;
import com.qh.light.ui.views.dialog.EditTextDialog;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    private TextView tv_num, tv_lin_num, tv_spinner;
    private CheckBox checkbox1, checkbox2, checkbox_pwd;
    private RelativeLayout re_1, re_2, re_password, re_points, re_line_order, re_checkbox_pwd;
    /**
     * Filled by setView. itemClickListener indexes it by the clicked position, so the drop-down
     * list and this array must keep the same order and length.
     */
    private String[] RGBArr;
    /**
     * Three values shown as forward, middle and back. The defaults are handed to EditTextDialog,
     * and each confirmed dialog replaces the whole array with a new one.
     */
    private int[] ledNumberNew = {100, 100, 100};
    /**
     * Index of the last drop-down pick, in RGBArr order.
     */
    private int rgbPosition;
    private SpinerPopWindow<String> mSpinerPopWindow;

public static SettingsFragment newInstance(int position){
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
}
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads RGBArr each time the fragment is shown again after being hidden.
        if (!hidden) {
            setView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, null);
        initview(view);
        return view;
    }

    private void initview(View rootView) {
        re_line_order = (RelativeLayout) rootView.findViewById(R.id.re_line_order);
        re_password = (RelativeLayout) rootView.findViewById(R.id.re_password);
        re_points = (RelativeLayout) rootView.findViewById(R.id.re_points);
        tv_spinner = (TextView) rootView.findViewById(R.id.tv_spinner);
        tv_num = (TextView) rootView.findViewById(R.id.tv_num);

        checkbox_pwd = (CheckBox) rootView.findViewById(R.id.checkbox_pwd);
        re_checkbox_pwd = (RelativeLayout) rootView.findViewById(R.id.re_checkbox_pwd);

        re_1 = (RelativeLayout) rootView.findViewById(R.id.re_1);
        re_2 = (RelativeLayout) rootView.findViewById(R.id.re_2);
        checkbox1 = (CheckBox) rootView.findViewById(R.id.checkbox1);
        checkbox2 = (CheckBox) rootView.findViewById(R.id.checkbox2);
        tv_lin_num = (TextView) rootView.findViewById(R.id.tv_lin_num);

        re_line_order.setOnClickListener(this);
        re_password.setOnClickListener(this);
        re_points.setOnClickListener(this);
        re_checkbox_pwd.setOnClickListener(this);
        re_1.setOnClickListener(this);
        re_2.setOnClickListener(this);

        // setView must come first: RGBArr is null until it runs, and Arrays.asList throws
        // NullPointerException on a null array.
        setView();
        List<String> rgbList = Arrays.asList(RGBArr);
        mSpinerPopWindow = new SpinerPopWindow<String>(getActivity(), rgbList, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
    }

    public void setView() {
        RGBArr = getResources().getStringArray(R.array.rgbs);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_line_order:
                    // Sizes the drop-down to the label's current width so that it lines up under
                    // tv_spinner.
                    mSpinerPopWindow.setWidth(tv_spinner.getWidth());
                    mSpinerPopWindow.showAsDropDown(tv_spinner);
                break;
            case R.id.re_password:

                break;
            case R.id.re_points:
                // The dialog opens with ledNumberNew as its values. On confirm, the three strings
                // are parsed, stored and written into tv_num.
                new EditTextDialog(getActivity(), getString(R.string.points), ledNumberNew, getString(R.string.cancel), getString(R.string.ok), new EditTextDialog.EdittextEnsureClickListener() {
                    @Override
                    public void onClick(String numberForward, String numberMiddle, String numberBack) {
                        // Each string must hold an int, because Integer.parseInt throws
                        // NumberFormatException on empty or non-numeric text.
                        int forwardInt = Integer.parseInt(numberForward);
                        int middleInt = Integer.parseInt(numberMiddle);
                        int backInt = Integer.parseInt(numberBack);
                        int[] ledNum = new int[]{forwardInt, middleInt, backInt};
                        ledNumberNew = ledNum;
                        // Input 120, 80 and 60 gives the localized words joined as forward:120
                        // middle:80  back:60, with two spaces between pairs.
                        tv_num.setText(getString(R.string.forward) + ":" + ledNumberNew[0] + "  " + getString(R.string.middle) + ":" + ledNumberNew[1] + "  " + getString(R.string.back) + ":" + ledNumberNew[2]);
                        tv_num.setTextColor(getResources().getColor(R.color.white));
                        setData();
                    }
                }).show();
                break;

            case R.id.re_checkbox_pwd:
                // The whole row works as the toggle by inverting the box's current state. re_1 and
                // re_2 follow the same pattern.
                boolean isCheckedpwd = !checkbox_pwd.isChecked();
                checkbox_pwd.setChecked(isCheckedpwd);
                setData();
                break;
            case R.id.re_1:
                boolean isChecked3 = !checkbox1.isChecked();
                checkbox1.setChecked(isChecked3);
                setData();
                break;
            case R.id.re_2:
                boolean isChecked4 = !checkbox2.isChecked();
                checkbox2.setChecked(isChecked4);
                setData();
                break;
        }
    }

    private void setData() {
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Picking the third entry stores 2 and shows RGBArr[2] as the label.
            rgbPosition = position;
            mSpinerPopWindow.dismiss();
            tv_spinner.setText(RGBArr[position]);
            setData();
        }
    };

    private void setTextImage(int sel) {
    }

}
