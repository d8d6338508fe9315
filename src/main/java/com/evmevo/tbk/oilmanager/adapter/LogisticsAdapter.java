/*
 * Lists logistics staff as rows with a labelled name and phone number, and forwards the tapped
 * worker to a listener. Rows are reused through a holder kept in the view tag. The adapter reads
 * the shared list directly, so what it holds at bind time and at tap time is what the user sees
 * and what the listener receives. The listener is set after construction and must exist before any
 * row is tapped.
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.LogisticsWorkerB;

import java.util.List;

/**
 * 物流人员
 */

public class LogisticsAdapter extends BaseAdapter {
    private final Context context;
    private final List<LogisticsWorkerB.UsersBean> list;
    private OnAdapterItemClickListener listener;

    public LogisticsAdapter(Context context, List<LogisticsWorkerB.UsersBean> users) {
        this.context = context;
        this.list = users;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public LogisticsWorkerB.UsersBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list. The holder in the tag spares repeated lookups.
            convertView = View.inflate(context, R.layout.item_logistics_worker, null);
            holder.ll_item = convertView.findViewById(R.id.ll_item);
            holder.tv_logistics_worker_name = convertView.findViewById(R.id.tv_logistics_worker_name);
            holder.tv_logistics_worker_phone_number = convertView.findViewById(R.id.tv_logistics_worker_phone_number);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Each line starts with a fixed label, so phone 123 shows as 联系电话：123.
        holder.tv_logistics_worker_name.setText("物流人员：" + getItem(position).getUsername());
        holder.tv_logistics_worker_phone_number.setText("联系电话：" + getItem(position).getPhone());

        // The handler captures the position, not the record, and calls getItem when tapped, so it
        // reports whatever the list holds at that position at that moment.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(getItem(position));
            }
        });

        return convertView;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.listener = onAdapterItemClickListener;
    }

    class HolderView {
        LinearLayout ll_item;
        TextView tv_logistics_worker_name;
        TextView tv_logistics_worker_phone_number;
    }

    public interface OnAdapterItemClickListener {
        void onClick(LogisticsWorkerB.UsersBean data);
    }
}
