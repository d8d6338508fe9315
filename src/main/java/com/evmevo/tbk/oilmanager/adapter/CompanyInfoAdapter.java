/*
 * Binds a list of supplier records to rows showing the company, the principal's name and the
 * principal's phone, and reports a tapped row's record to a listener. Rows are recycled through a
 * ViewHolder kept in the view tag. Each bind rewires the click handler, so a reused row reports
 * its current record. The listener is set separately after construction and must be in place
 * before the first tap.
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.CompanyInfoB;
import com.evmevo.tbk.oilmanager.order.getinfo.GetCompanyInfoActivity;

import java.util.List;

/**
 * 公司信息适配器
 */

public class CompanyInfoAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<CompanyInfoB.SuppliersBean> list;
    private OnAdapterItemClickListener listener;

    /**
     * The list is kept by reference, so changes to it appear after notifyDataSetChanged. A null
     * list shows zero rows.
     */
    public CompanyInfoAdapter(GetCompanyInfoActivity getCompanyInfoActivity, List<CompanyInfoB.SuppliersBean> suppliers) {
        this.activity = getCompanyInfoActivity;
        this.list = suppliers;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CompanyInfoB.SuppliersBean getItem(int i) {
        // There is no bounds check: position must lie within 0 to getCount()-1, which the list
        // view keeps.
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to recycle. The holder stored in the tag
        // saves the findViewById lookups on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_company_info, null);
            holder.root = convertView.findViewById(R.id.ll_itme_root);
            holder.tv_company = convertView.findViewById(R.id.tv_company);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CompanyInfoB.SuppliersBean item = getItem(position);

        // Appending an empty string turns whatever each getter returns into a String, so setText
        // always takes it as text.
        holder.tv_company.setText(item.getCompany() + "");
        holder.tv_name.setText(item.getPrincipal() + "");
        holder.tv_phone.setText(item.getPrincipalphone() + "");

        // The captured item is the record bound at this position, so a tap reports that record
        // even though the row view is reused later.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(item);
            }
        });

        return convertView;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.listener = onAdapterItemClickListener;
    }

    class ViewHolder {
        View root;
        TextView tv_company;
        TextView tv_name;
        TextView tv_phone;
    }

    public interface OnAdapterItemClickListener {
        void onClick(CompanyInfoB.SuppliersBean item);
    }
}
