/*
 * Shows each vehicle's number in a single-text row that reuses the item_oil_product layout, and
 * reports the tapped vehicle to a callback. The callback is set with setOnAdapterItemClickListener
 * and must be in place before a tap, because the click handler calls it with no check.
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.VehicleInfoB;

import java.util.List;

public class VehicleInfoAdapter extends BaseAdapter {
    private final List<VehicleInfoB.VehiclesBean> list;
    private final Context context;

    public VehicleInfoAdapter(Context context, List<VehicleInfoB.VehiclesBean> vehiclesBeanList) {
        this.context = context;
        this.list = vehiclesBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are built and getItem is not reached from
        // getView.
        return list == null ? 0 : list.size();
    }

    @Override
    public VehicleInfoB.VehiclesBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_oil_product, null);
            // The item_oil_product layout's tv_oil_product view serves as the vehicle number
            // field.
            viewHolder.tv_vehicle_number = view.findViewById(R.id.tv_oil_product);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        VehicleInfoB.VehiclesBean item = getItem(position);
        viewHolder.tv_vehicle_number.setText("" + item.getNumber());
        // Only the text view takes taps, not the whole row; the handler looks the item up by
        // position at tap time, so it reports whatever sits at that position then.
        viewHolder.tv_vehicle_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(getItem(position));
            }
        });
        return view;
    }

    /**
     * Null until setOnAdapterItemClickListener is called; a single listener serves all rows.
     */
    private OnAdapterItemClickListener listener;

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        listener = onAdapterItemClickListener;
    }

    public interface OnAdapterItemClickListener {
        void onClick(VehicleInfoB.VehiclesBean item);
    }

    class ViewHolder {
        TextView tv_vehicle_number;
    }
}
