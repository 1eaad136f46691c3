/*
 * Group management screen for one device type. The group list is read from the stored device map
 * and shown in a RecyclerView with drag-to-reorder. The adapter gets both the list and the whole
 * map. The top-bar add button creates a new named group, saves the map and refreshes the list.
 * Adding or reordering sets result code 100 so the calling screen knows to reload.
 */
package com.qh.light.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.bean.DmGroup;
import com.qh.light.ui.adapter.DmAdapter;
import com.qh.light.ui.views.dialog.EditStrDialog;
import com.qh.light.utils.PreferenceUtil;

import java.util.Hashtable;
import java.util.List;

public class DmActivity extends BaseActivity {

    private String devType;
    private RecyclerView recyclerView;
    private DmAdapter mAdapter;
    /**
     * Holds the same map object that is passed to the adapter, so both work on one set of group
     * lists.
     */
    private Hashtable<String, List<DmGroup>> Allmaps;
    private ItemTouchHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dm);

        devType = getIntent().getStringExtra("devtype");

        init();
    }

    @Override
    protected void setListener() {
        // The add handler is attached only when init gets past its null checks, because init calls
        // setListener at its end.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EditStrDialog(DmActivity.this, getString(R.string.tab_add), "", DmActivity.this.getString(R.string.cancel), DmActivity.this.getString(R.string.ok), new EditStrDialog.EdittextClickListener() {
                    @Override
                    public void onClick(String editstr) {
                        // This is the same list object the adapter was built with. The new group's
                        // id is size plus one, so with 3 groups the new one gets id 4.
                        List<DmGroup> devices = Allmaps.get(devType);
                        DmGroup dmGroup = new DmGroup();
                        dmGroup.name = editstr;
                        dmGroup.id = devices.size() + 1;
                        devices.add(dmGroup);
                        Allmaps.put(devType, devices);
                        PreferenceUtil.setAllDev(Allmaps);
                        mAdapter.setDatas(devices);
                        setResult(100);
                    }

                    @Override
                    public void Cancel() {

                    }
                }).show();

            }
        });
    }

    @Override
    protected void init() {
        setTopBar(2, getString(R.string.device_management), findViewById(R.id.top_layout));
        img_menu.setImageResource(R.mipmap.speed_add_icn);
        img_menu.setColorFilter(getResources().getColor(R.color.white));

        // If nothing is stored, or nothing is stored for this type, init returns before building
        // the list or wiring the add button.
        Allmaps = PreferenceUtil.getAllDev();

        if (Allmaps == null) {
            return;
        }
        List<DmGroup> devices = Allmaps.get(devType);

        if (devices == null) {
            return;
        }


        recyclerView = findViewById(R.id.recyclerview);

        // Change animations are turned off only when the animator is a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DmAdapter(this, devices, devType, Allmaps);
        recyclerView.setAdapter(mAdapter);
        // The adapter is passed as the OnItemPositionListener, so it handles swaps and removals.
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(mAdapter, this);
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        // The helper is given to the adapter, since long-press dragging is off and drags have to
        // be started through the helper.
        mAdapter.setItemTouchHelper(helper);
        setListener();
    }

    private void initData() {
    }

    class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
        private OnItemPositionListener mItemPositionListener;
        private Context mContext;

        public MyItemTouchHelperCallback(OnItemPositionListener itemPositionListener, Context context) {
            this.mItemPositionListener = itemPositionListener;
            this.mContext = context;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A grid allows dragging in all four directions; the linear layout used here allows
            // only up and down.
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager)//网格布局
            {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else//线性布局
            {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // Swipe flags are 0, so ItemTouchHelper starts no swipes for these rows.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        /**
         * 拖动到position 下一个位
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Layout positions are passed straight to the adapter's swap.
            int fromPosition = source.getLayoutPosition();
            int toPosition = target.getLayoutPosition();
            Log.e(" = = ==  ", "onMove: " + fromPosition + " = == " + toPosition);
            mItemPositionListener.onItemSwap(fromPosition, toPosition);
            // Each step of a drag marks the result, so even a drag that ends where it started
            // reports 100.
            setResult(100);
            return true;
        }

        /**
         * item 被删除调用
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mItemPositionListener.onItemMoved(viewHolder.getLayoutPosition());
        }

        /**
         * 拖动的时候背景设置成参考颜色
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Rows are grey while dragged; clearView resets them to colour 0, which is fully
            // transparent.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        /**
         * 拖动结束调用
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setBackgroundColor(0);
            super.clearView(recyclerView, viewHolder);
        }


    }

    /**
     * Implemented by the adapter that receives drag swaps and removals from the touch callback.
     */
    public interface OnItemPositionListener {
        void onItemSwap(int fromPosition, int toPosition);

        void onItemMoved(int position);
    }
}
