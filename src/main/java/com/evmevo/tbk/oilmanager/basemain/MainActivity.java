/*
 * Hosts three tab fragments (home, order, my) in one container, adds all of them hidden in a
 * single transaction, then switches tabs by showing one and hiding the rest. Tab buttons are three
 * LinearLayouts whose selected state mirrors the current tab, and lastIndex tracks that tab.
 * Activity results are passed on to each fragment.
 */
package com.evmevo.tbk.oilmanager.basemain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.evmevo.tbk.oilmanager.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Position i here is also the position of the matching fragment in fragments.
     */
    private int[] ll_tab_ids = {R.id.ll_tab_home, R.id.ll_tab_order, R.id.ll_tab_my};
    private LinearLayout[] ll_con;
    private BaseFragment[] fragments;
    /**
     * -1 means no tab has been chosen yet.
     */
    private int lastIndex = -1;
    private FragmentManager sfm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加全局加载的动画
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        setContentView(R.layout.activity_main);
        // The order matters: showFirstTab needs ll_con from initView and sfm and fragments from
        // initFragment.
        initView();
        initFragment();
        showFirstTab();
    }

    private void showFirstTab() {
        FragmentTransaction ft = sfm.beginTransaction();
        ft.show(fragments[0]);
        // With lastIndex still -1 this only marks the tab and records index 0; the show is done by
        // the transaction above, not by showFragmentByIndex.
        changeTabState(0);
        ft.commit();
    }

    private void initView() {
        ll_con = new LinearLayout[3];
        for (int i = 0; i < ll_tab_ids.length; i++) {
            ll_con[i] = (LinearLayout) findViewById(ll_tab_ids[i]);
            ll_con[i].setOnClickListener(this);
        }
    }

    private void initFragment() {
        // Three slots, one per tab id.
        fragments = new BaseFragment[3];
        fragments[0] = new HomeFragment();
        fragments[1] = new OrderFragment();
        fragments[2] = new MyFragment();
        //获取系统的v4包支持的fragment的管理者
        sfm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction ft = sfm.beginTransaction();
        //遍历添加所有的fragment
        for (int i = 0; i < fragments.length; i++) {
            // After a recreation (a rotation) the manager brings back the old tabs: they make way
            // for the new ones, so only the three in fragments are shown and hidden.
            if (sfm.findFragmentByTag("fragment" + i) != null) {
                ft.remove(sfm.findFragmentByTag("fragment" + i));
            }
            // The tag added here is what the lookup above searches for on a later recreation.
            ft.add(R.id.fl_container, fragments[i],"fragment" + i);
            //直接全部隐藏
            ft.hide(fragments[i]);
        }
        ft.commit();
    }

    /**
     * Shows the given tab and hides the other two in one transaction.
     */
    private void showFragmentByIndex(int index) {
        //所有的fragment的操作是可以同时进行的。必须开启事务
        FragmentTransaction ft = sfm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[index]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }

    private void changeTabState(int index) {
        for (int i = 0; i < ll_tab_ids.length; i++) {
            if (i == index) {
                ll_con[i].setSelected(true);
            } else {
                ll_con[i].setSelected(false);
            }
        }
        // Tapping the current tab again, or the first call, changes no fragments.
        if (lastIndex != -1 && lastIndex != index) {
            showFragmentByIndex(index);
        }
        lastIndex = index;
    }

    @Override
    public void onClick(View view) {
        changeTabState(idToIndex(view.getId()));
    }

    /**
     * An id that matches no tab yields 0, the home tab.
     */
    private int idToIndex(int id) {
        int index = 0;
        for (int i = 0; i < ll_tab_ids.length; i++) {
            if (id == ll_tab_ids[i]) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three fragments get each result, whichever started the request, so each has to check
        // requestCode itself.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].onActivityResult(requestCode, resultCode, data);
        }
    }
}
