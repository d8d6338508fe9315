/*
 * Fetches logistics workers from the server. When the reply looks like JSON, it is parsed into
 * LogisticsWorkerB and the user list goes to a new LogisticsAdapter. The adapter reports taps
 * through its item listener, and the tapped worker ends the screen as its result. There is no back
 * button or reload here, so the list is requested once per onCreate.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.adapter.LogisticsAdapter;
import com.evmevo.tbk.oilmanager.bean.LogisticsWorkerB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;

/**
 * Logistics worker picker; the chosen worker is returned under LOGISTICSWORKER with
 * GET_LOGISTICS_WORKER_RESULT_CODE.
 */
public class GetLogisticsWorkerActivity extends Activity {

    private ListView lv_logistics_worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_get_logistics_worker);
        // initView sets lv_logistics_worker before initData, whose callback attaches the adapter
        // to it.
        initView();
        initData();
    }

    private void initData() {
        OrderHttpUtil.getLogisticsWorkers(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // Replies not starting with "{" are ignored, and the list stays empty.
                if (obj.toString().startsWith("{")) {
                    LogisticsWorkerB logisticsWorkerB = JSON.parseObject(obj.toString(), LogisticsWorkerB.class);
                    LogisticsAdapter logisticsAdapter = new LogisticsAdapter(GetLogisticsWorkerActivity.this, logisticsWorkerB.getUsers());
                    lv_logistics_worker.setAdapter(logisticsAdapter);
                    logisticsAdapter.notifyDataSetChanged();
                    // The listener is attached after setAdapter; row taps reach this onClick
                    // through the adapter rather than through the ListView.
                    logisticsAdapter.setOnAdapterItemClickListener(new LogisticsAdapter.OnAdapterItemClickListener() {
                        @Override
                        public void onClick(LogisticsWorkerB.UsersBean logisticsWorker) {
                            Intent intent = new Intent();
                            intent.putExtra(Contacts.LOGISTICSWORKER, logisticsWorker);
                            setResult(Contacts.GET_LOGISTICS_WORKER_RESULT_CODE, intent);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void progress(int progress) {
                super.progress(progress);
            }
        });
    }

    private void initView() {
        lv_logistics_worker = (ListView) findViewById(R.id.lv_logistics_worker);
    }
}
