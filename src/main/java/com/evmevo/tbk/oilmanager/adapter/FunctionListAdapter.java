/*
 * Supplies the home screen's fixed set of four function entries, each an icon resource and a name
 * taken from parallel arrays by position. A tap runs an action chosen by that same position. The
 * activity passed in is used both to inflate rows and as the context for starting screens and the
 * dial dialog.
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.home.ProfitCalculatorActivity;
import com.evmevo.tbk.oilmanager.home.SearchOilPriceActivity;
import com.evmevo.tbk.oilmanager.home.SelectMarketQuotationActivity;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;

/**
 * 主页功能列表适配器
 */

public class FunctionListAdapter extends RecyclerView.Adapter<FunctionListAdapter.MyViewHolder> {

    private final Activity context;
    private final int[] mDatas;
    private final String[] functionListName;

    /**
     * mDatas holds drawable resource IDs and functionListName holds the labels. Both need at least
     * four entries because getItemCount is fixed at 4.
     */
    public FunctionListAdapter(Activity context, int[] mDatas, String[] functionListName) {
        this.context = context;
        this.mDatas = mDatas;
        this.functionListName = functionListName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing parent with attach set to false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_function_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.iv.setImageResource(mDatas[position]);
        holder.tv.setText(functionListName[position]);
        //设置点击事件
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The action depends only on list position: 0 to 2 start activities and 3 opens
                // the dial dialog through ParserUtil. Reordering the icon and name arrays without
                // changing these cases would put a label on the wrong action.
                switch (position){
                    case 0:
                        intent = new Intent(context,SelectMarketQuotationActivity.class);
                        context.startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, ProfitCalculatorActivity.class); // 收益计算
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, SearchOilPriceActivity.class); // 查询油价
                        context.startActivity(intent);
                        break;
                    case 3:
                        ParserUtil.callDialog(context); // 拨号
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed rather than taken from the arrays, matching the four cases of the
        // click switch.
        return 4;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;
        View view;

        public MyViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_function);
            tv = (TextView) view.findViewById(R.id.tv_function);
            this.view = view;
        }
    }
}
