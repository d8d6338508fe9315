/*
 * Loads the market quotation list into lv_quotations and waits for a tap. A tapped quotation is
 * put into the result intent under marketData with GET_MARKET_QUOTATION_RESULT_CODE, and the
 * screen closes. ProfitCalculatorActivity reads that extra back in its onActivityResult. The back
 * arrow only finishes the screen.
 */
package com.evmevo.tbk.oilmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.adapter.SelectRecommendOilListAdapter;
import com.evmevo.tbk.oilmanager.bean.RecommendOilListB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.utils.Contacts;

/**
 * Lists market quotations; tapping one returns it to the caller under "marketData" with
 * GET_MARKET_QUOTATION_RESULT_CODE.
 */
public class SelectMarketQuotationActivity extends Activity implements View.OnClickListener {

    private ListView lv_quotations;
    /**
     * Holds the parsed reply; it is assigned only when a reply starting with '{' arrives.
     */
    private RecommendOilListB recommendOilListB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_market_quotation);
        initView();
        initData();
        initTitle();
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("市场行情");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        HomeHttpUtil.getMarketQuotation(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // A reply not starting with '{' leaves the list without an adapter, so nothing can
                // be picked.
                if (obj.toString().startsWith("{")) {
                    recommendOilListB = JSON.parseObject(obj.toString(), RecommendOilListB.class);
                    SelectRecommendOilListAdapter selectRecommendOilListAdapter = new SelectRecommendOilListAdapter(SelectMarketQuotationActivity.this, recommendOilListB.getQuotations(), false);
                    lv_quotations.setAdapter(selectRecommendOilListAdapter);
                    // The adapter hands back the tapped bean itself, so the whole bean is returned
                    // rather than a position.
                    selectRecommendOilListAdapter.setOnAdapterItemClickListener(new SelectRecommendOilListAdapter.OnAdapterItemClickListener() {
                        @Override
                        public void onClick(RecommendOilListB.RecommendsBean recommendsBean) {
                            Intent intent = new Intent();
                            // The key marketData must match the getSerializableExtra call in the
                            // caller, or the caller gets null.
                            intent.putExtra("marketData",recommendsBean);
                            // Closing with back returns no result, so the caller changes nothing.
                            setResult(Contacts.GET_MARKET_QUOTATION_RESULT_CODE,intent);
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        lv_quotations = (ListView) findViewById(R.id.lv_quotations);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
