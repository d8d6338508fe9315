/*
 * Lists recommended oil offers as rows showing name, address, density, price per ton and a price
 * trend with a matching icon, and opens OilProductDetailActivity on tap. The oil id is passed
 * under "oil_id", and the int tag given at construction is passed on unchanged under "tag".
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.RecommendOilListB;
import com.evmevo.tbk.oilmanager.home.OilProductDetailActivity;

import java.util.List;

public class RecommendOilListAdapter extends BaseAdapter {
    private final List<RecommendOilListB.RecommendsBean> recommends;
    private final Context context;

    /**
     * The adapter does not read this value itself; it only forwards it as the "tag" extra.
     */
    private final int tag;

    public RecommendOilListAdapter(Activity activity, List<RecommendOilListB.RecommendsBean> recommends,
                                   int tag) {
        this.recommends = recommends;
        this.context = activity;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show; getView then never calls getItem, which
        // indexes the list without a null check.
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
        // HolderView tag for reuse.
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
        // The per-ton unit is appended to the price, so a price of 5200 shows as 5200 followed by
        // yuan per ton.
        holderView.tv_recommend_oil_price.setText(item.getOilPrice() + "元/吨");
        holderView.tv_recommend_oil_ups_and_downs.setText("" + item.getUpsanddowns());
        // equals is called on the literal, so a null trend does not throw; it falls to the final
        // branch and shows the flat icon, while the text shows "null".
        if ("持平".equals(item.getUpsanddowns())) {
            holderView.iv_the_ups_and_downs.setImageResource(R.mipmap.src_pages_home_images_flat_icon);
        } else if ("下跌".equals(item.getUpsanddowns())) {
            holderView.iv_the_ups_and_downs.setImageResource(R.mipmap.src_pages_home_images_down_icon);
        } else if ("上涨".equals(item.getUpsanddowns())) {
            holderView.iv_the_ups_and_downs.setImageResource(R.mipmap.src_pages_home_images_up_icon);
        } else {
            holderView.iv_the_ups_and_downs.setImageResource(R.mipmap.src_pages_home_images_flat_icon);
        }
        // The listener goes on the whole row and is replaced on each bind so a recycled row opens
        // the item it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OilProductDetailActivity.class);
                intent.putExtra("oil_id", item.getId());
                intent.putExtra("tag", tag);
                // startActivity is called on the stored Context, which is the Activity given to
                // the constructor, so no new-task flag is needed.
                context.startActivity(intent);
            }
        });
        return view;
    }

    class HolderView {
        TextView tv_recommend_oil_name, tv_recommend_oil_address, tv_recommend_oil_density,
                tv_recommend_oil_price, tv_recommend_oil_ups_and_downs;
        ImageView iv_the_ups_and_downs;
    }
}
