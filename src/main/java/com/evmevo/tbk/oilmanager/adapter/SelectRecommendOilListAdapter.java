/*
 * Shows recommended oil offers with the same row layout and trend icons as the recommended list,
 * but hands a tapped item to a callback instead of opening a screen. The price is shown as the
 * bare value, with no unit. The callback must be set through setOnAdapterItemClickListener before
 * any row is tapped, because onClick calls it with no check.
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.RecommendOilListB;

import java.util.List;

public class SelectRecommendOilListAdapter extends BaseAdapter {
    private final List<RecommendOilListB.RecommendsBean> recommends;
    private final Context context;
    private final boolean tag;


    public SelectRecommendOilListAdapter(Activity activity, List<RecommendOilListB.RecommendsBean> recommends,
                                         boolean tag) {
        this.recommends = recommends;
        this.context = activity;
        this.tag = tag;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, and with it getItem, is never called on it.
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public RecommendOilListB.RecommendsBean getItem(int i) {
        return recommends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HolderView holderView;
        // With no recycled row, inflate item_recommend_oil once and keep its six views in a
        // HolderView tag so reuse skips the lookups.
        if (view == null) {
            holderView = new HolderView();
            view = View.inflate(context, R.layout.item_recommend_oil, null);
            holderView.tv_recommend_oil_name = view.findViewById(R.id.tv_recommend_oil_name);
            holderView.tv_recommend_oil_address = view.findViewById(R.id.tv_recommend_oil_address);
            holderView.tv_recommend_oil_density = view.findViewById(R.id.tv_recommend_oil_density);
            holderView.tv_recommend_oil_price = view.findViewById(R.id.tv_recommend_oil_price);
            holderView.iv_the_ups_and_downs = view.findViewById(R.id.iv_the_ups_and_downs);
            holderView.tv_recommend_oil_ups_and_downs = view.findViewById(R.id.tv_recommend_oil_ups_and_downs);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        final RecommendOilListB.RecommendsBean item = getItem(i);
        holderView.tv_recommend_oil_name.setText("" + item.getOilName());
        holderView.tv_recommend_oil_address.setText("" + item.getAddress());
        holderView.tv_recommend_oil_density.setText("" + item.getDensity());
        // The price is shown as given, without the per-ton unit that the recommended list appends.
        holderView.tv_recommend_oil_price.setText("" + item.getOilPrice());
        holderView.tv_recommend_oil_ups_and_downs.setText("" + item.getUpsanddowns());
        // Same trend strings as the recommended list. A value matching none shows the flat icon.
        if ("持平".equals(item.getUpsanddowns())) {
            holderView.iv_the_ups_and_downs.setImageResource(R.mipmap.src_pages_home_images_flat_icon);
        } else if ("下跌".equals(item.getUpsanddowns())) {
            holderView.iv_the_ups_and_downs.setImageResource(R.mipmap.src_pages_home_images_down_icon);
        } else if ("上涨".equals(item.getUpsanddowns())) {
            holderView.iv_the_ups_and_downs.setImageResource(R.mipmap.src_pages_home_images_up_icon);
        } else {
            holderView.iv_the_ups_and_downs.setImageResource(R.mipmap.src_pages_home_images_flat_icon);
        }
        // Each bind replaces the row's listener so a recycled row reports the item it currently
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bean captured at bind time, so the callback gets the whole item
                // rather than a position.
                listener.onClick(item);
            }
        });
        return view;
    }

    /**
     * Null until setOnAdapterItemClickListener is called; one listener serves every row.
     */
    private OnAdapterItemClickListener listener;

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        listener = onAdapterItemClickListener;
    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface OnAdapterItemClickListener {
        void onClick(RecommendOilListB.RecommendsBean item);
    }

    class HolderView {
        TextView tv_recommend_oil_name, tv_recommend_oil_address, tv_recommend_oil_density,
                tv_recommend_oil_price, tv_recommend_oil_ups_and_downs;
        ImageView iv_the_ups_and_downs;
    }
}
