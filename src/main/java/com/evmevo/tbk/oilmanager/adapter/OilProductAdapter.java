/*
 * Shows second-level oil product categories as a list of names and passes the tapped category to a
 * listener. The row and its single TextView are recycled through a holder stored in the tag, and
 * only the name text takes clicks. The list is held by reference and may be null, in which case it
 * shows as empty.
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.OilProductB;

import java.util.List;

/**
 * 油品适配器
 */

public class OilProductAdapter extends BaseAdapter {

    private final Context context;
    private final List<OilProductB.CategoryCustomsBean.CategorysecondsBean> list;
    private OnAdapterItemClickListener listener;

    /**
     * The list is kept as passed, so later changes to it appear once the adapter is told to
     * refresh.
     */
    public OilProductAdapter(Context context, List<OilProductB.CategoryCustomsBean.CategorysecondsBean> categoryCustoms) {
        this.context = context;
        this.list = categoryCustoms;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public OilProductB.CategoryCustomsBean.CategorysecondsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_oil_product, null);
            holder.tv_oil_name = convertView.findViewById(R.id.tv_oil_product);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OilProductB.CategoryCustomsBean.CategorysecondsBean item = getItem(position);

        holder.tv_oil_name.setText(item.getCsname());

        // Clicks are set on the TextView rather than the whole row, so only taps on the name area
        // fire. The position is resolved to an item at tap time.
        holder.tv_oil_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(getItem(position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_oil_name;

    }

    /**
     * Receives the category for the tapped row. It has to be registered before any tap, since the
     * click handler calls it directly.
     */
    public interface OnAdapterItemClickListener {
        void onClick(OilProductB.CategoryCustomsBean.CategorysecondsBean item);
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.listener = onAdapterItemClickListener;
    }
}
