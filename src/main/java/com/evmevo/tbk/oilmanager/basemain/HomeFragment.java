/*
 * Builds the home screen: it inflates the layout, wires the views, then fires independent requests
 * for banners, the service hotline, crude index quotes, two station lists and, after a location
 * fix, the province's retail prices. Each callback parses a JSON object body with fastjson and
 * writes straight into the views, so responses can land in any order. The banner callback fills
 * bannerList and starts a Handler loop that advances the pager every 3 s until onDestroyView
 * removes the pending message. Both buttons are handled by onClick through the fragment itself.
 */
package com.evmevo.tbk.oilmanager.basemain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.adapter.BannerAdapter;
import com.evmevo.tbk.oilmanager.adapter.FunctionListAdapter;
import com.evmevo.tbk.oilmanager.adapter.RecommendOilListAdapter;
import com.evmevo.tbk.oilmanager.bean.BannerB;
import com.evmevo.tbk.oilmanager.bean.CrudeIndexB;
import com.evmevo.tbk.oilmanager.bean.CustomerServerPhoneB;
import com.evmevo.tbk.oilmanager.bean.ProvinceOilPriceB;
import com.evmevo.tbk.oilmanager.bean.RecommendOilListB;
import com.evmevo.tbk.oilmanager.customviews.IndexView;
import com.evmevo.tbk.oilmanager.home.HomeHttpUtil;
import com.evmevo.tbk.oilmanager.home.SearchOilPriceActivity;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.utils.ILocationResult;
import com.evmevo.tbk.oilmanager.utils.LocationUtil;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;
import com.evmevo.tbk.oilmanager.utils.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home tab: a banner pager that scrolls by itself, crude index quotes, local retail oil prices
 * from the located province, two station lists and the customer service hotline. Views are looked
 * up only after onActivityCreated, so every network callback first checks that getView() is still
 * there: an answer that arrives after the screen closed is dropped.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message code for the banner auto-scroll; it is posted by the banner callback and by the
     * handler itself, and removed in onDestroyView.
     */
    private static int BANNER_SCROLL_HANDLER = 1;
    private ViewPager vp_banner;
    private IndexView banner_index_view;
    private RecyclerView rv_function_list;
    private ListView lv_oil_rec;
    private TextView tv_search_oil_price_btn;
    private TextView tv_btn_customer_service_hotline;
    private ListView lv_oil_rec_zonghe;
    /**
     * Read in onCreateView and handed to FunctionListAdapter together with functionListIds, which
     * pairs each name with an icon.
     */
    private String[] functionListName;
    private List<ImageView> bannerList;
    //banner id
    private int[] bannerId = {R.drawable.banner_1, R.drawable.banner_2_1, R.drawable.banner_3};
    /**
     * Eight icons in a four-column grid (see initView) make two rows.
     */
    private int[] functionListIds =
            {R.mipmap.src_pages_home_images_res_icon,R.mipmap.src_pages_home_images_calculate,
                    R.mipmap.src_pages_home_images_sale,R.mipmap.src_pages_home_images_shop_icon,
                    R.mipmap.src_pages_home_images_oil_manage,R.mipmap.src_pages_home_images_news_icon,
                    R.mipmap.src_pages_home_images_car_icon,R.mipmap.src_pages_home_images_find_oil};

    /**
     * Kept as a field once the crude index response is parsed; it is only set inside that
     * callback.
     */
    private CrudeIndexB crudeIndexB;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Loaded here, before initView runs in onActivityCreated, so the grid adapter gets the
        // names.
        this.functionListName = getActivity().getResources().getStringArray(R.array.functionListName);
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first: the station-list callbacks in initData use lv_oil_rec and
        // lv_oil_rec_zonghe, which initView assigns.
        initView();
        initData();
    }

    /**
     * Starts the crude index request, the location lookup, and the two station-list requests; none
     * waits for another.
     */
    private void initData() {
        //原油指数
        HomeHttpUtil.getCrudeIndex(getActivity(), new HttpResultCallBack(getActivity()) {
            @Override
            public void success(Object obj) {
                // Only bodies starting with "{" are parsed; any other answer leaves the card as it
                // was.
                if (getView() != null && obj.toString().startsWith("{")) {
                    crudeIndexB = JSON.parseObject(obj.toString(), CrudeIndexB.class);
                    // The server's update time is parsed into a Date and formatted again by
                    // ParserUtil before display.
                    Date formatDateByString = ParserUtil.getFormatDateByString(crudeIndexB.getUpdatetime());
                    String updateTime = ParserUtil.dateToStr(formatDateByString);
                    ((TextView) getView().findViewById(R.id.tv_crude_index_time)).setText(updateTime);
                    ((TextView) getView().findViewById(R.id.tv_crude_index_price_1)).setText(crudeIndexB.getBPrice() + "");
                    ((TextView) getView().findViewById(R.id.tv_crude_index_price_2)).setText(crudeIndexB.getWtiPrice() + "");
                    ((TextView) getView().findViewById(R.id.tv_crude_index_price_3)).setText(crudeIndexB.getMPrice() + "");
                    ((TextView) getView().findViewById(R.id.tv_crude_index_chg_1)).setText(crudeIndexB.getBAmplitude() + "   " + crudeIndexB.getBSwing() + "%");
                    ((TextView) getView().findViewById(R.id.tv_crude_index_chg_2)).setText(crudeIndexB.getWtiAmplitude() + "   " + crudeIndexB.getWtiSwing() + "%");
                    ((TextView) getView().findViewById(R.id.tv_crude_index_chg_3)).setText(crudeIndexB.getMAmplitude() + "   " + crudeIndexB.getMSwing() + "%");
                    // A positive amplitude paints price and change red; zero or below paints both
                    // green. The same rule repeats for the other two quotes.
                    if (crudeIndexB.getBAmplitude() > 0) {
                        ((TextView) getView().findViewById(R.id.tv_crude_index_price_1)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_red));
                        ((TextView) getView().findViewById(R.id.tv_crude_index_chg_1)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_red));
                    } else {
                        ((TextView) getView().findViewById(R.id.tv_crude_index_price_1)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_green));
                        ((TextView) getView().findViewById(R.id.tv_crude_index_chg_1)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_green));
                    }
                    // Same red/green rule for the second quote.
                    if (crudeIndexB.getWtiAmplitude() > 0) {
                        ((TextView) getView().findViewById(R.id.tv_crude_index_price_2)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_red));
                        ((TextView) getView().findViewById(R.id.tv_crude_index_chg_2)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_red));
                    } else {
                        ((TextView) getView().findViewById(R.id.tv_crude_index_price_2)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_green));
                        ((TextView) getView().findViewById(R.id.tv_crude_index_chg_2)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_green));
                    }
                    // Same red/green rule for the third quote.
                    if (crudeIndexB.getMAmplitude() > 0) {
                        ((TextView) getView().findViewById(R.id.tv_crude_index_price_3)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_red));
                        ((TextView) getView().findViewById(R.id.tv_crude_index_chg_3)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_red));
                    } else {
                        ((TextView) getView().findViewById(R.id.tv_crude_index_price_3)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_green));
                        ((TextView) getView().findViewById(R.id.tv_crude_index_chg_3)).setTextColor(getActivity().getResources().getColor(R.color.crude_index_green));
                    }
                }
            }

            @Override
            public void progress(int progress) {
                super.progress(progress);

            }
        });
        //获取定位  来获取当地油价
        LocationUtil locationUtil = LocationUtil.getLocationInstance(getActivity());
        // The price request is nested in this callback, so local prices are only asked for once a
        // location string arrives.
        locationUtil.getLocation(new ILocationResult() {
            @Override
            public void location(String local) {
                // The fix can come after the view is destroyed; nothing is updated then.
                if (getView() == null) {
                    return;
                }
                String province;
                // The location text is expected to hold a two-character prefix before the
                // province. Example: for a 6-character string whose 6th character is 省,
                // substring(2, 5) keeps characters 3 to 5. If neither 省 nor 市 is found, no
                // province is known and the local prices stay as they are.
                if (local.contains("省")) {
                    province = local.substring(2, local.indexOf("省"));
                } else if (local.contains("市")) {
                    // Same two-character prefix rule as above, cut at 市 when no 省 is present.
                    province = local.substring(2, local.indexOf("市"));
                } else {
                    return;
                }
                Log.e("province", province);
                // Parameters are passed as a flat name, value array.
                String[] params = {"provice", province};
                ((TextView) getView().findViewById(R.id.tv_province_for_oil_price)).setText(province + "·" + "今日零售价");
                HomeHttpUtil.getProvicePrice(getActivity(), params, new HttpResultCallBack(getActivity()) {
                    @Override
                    public void success(Object obj) {
                        Log.e("obj", obj.toString());
                        // Same JSON-object check as the other callbacks, made after the raw body
                        // is logged.
                        if (getView() != null && obj.toString().startsWith("{")) {
                            ProvinceOilPriceB provinceOilPriceB = JSON.parseObject(obj.toString(), ProvinceOilPriceB.class);
                            if (!"null".equals(obj.toString())) {
                                ((TextView) getView().findViewById(R.id.tv_oil_price_1)).setText(provinceOilPriceB.getDiesel0() + "");
                                ((TextView) getView().findViewById(R.id.tv_oil_price_2)).setText(provinceOilPriceB.getGasoline90() + "");
                                ((TextView) getView().findViewById(R.id.tv_oil_price_3)).setText(provinceOilPriceB.getGasoline93() + "");
                                ((TextView) getView().findViewById(R.id.tv_oil_price_4)).setText(provinceOilPriceB.getGasoline97() + "");
                            }
                        }
                    }

                    @Override
                    public void progress(int progress) {
                        super.progress(progress);
                    }
                });
            }
        });
        //推荐油站
        HomeHttpUtil.getRecommendOidsList(getActivity(), new HttpResultCallBack(getActivity()) {
            @Override
            public void success(Object obj) {
                Log.e("getRecommendOidsList", obj.toString());
                if (getView() != null && obj.toString().startsWith("{")) {
                    // The body is mapped to RecommendOilListB and only its recommends list is used
                    // here.
                    RecommendOilListB recommendOilList = JSON.parseObject(obj.toString(), RecommendOilListB.class);
                    List<RecommendOilListB.RecommendsBean> recommends = recommendOilList.getRecommends();
                    // The list view is fixed to its full height: 80 dp per row times the row
                    // count, so 5 stations give 400 dp, turned into pixels by DipToPixels.
                    lv_oil_rec.setAdapter(new RecommendOilListAdapter(getActivity(), recommends, 1));
                    lv_oil_rec.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, recommends.size() * (ParserUtil.DipToPixels(getActivity(), 80))));

                }
            }

            @Override
            public void progress(int progress) {
                super.progress(progress);
            }
        });
        //综合油站
        HomeHttpUtil.getRecommendOidsListZhonghe(getActivity(), new HttpResultCallBack(getActivity()) {
            @Override
            public void success(Object obj) {
                Log.e("getRecommendZhonghe", obj.toString());
                if (getView() != null && obj.toString().startsWith("{")) {
                    // Same bean type as the recommended list, but this endpoint's rows are read
                    // from getChunghops and the adapter gets 3 instead of 1.
                    RecommendOilListB recommendOilList = JSON.parseObject(obj.toString(), RecommendOilListB.class);
                    List<RecommendOilListB.RecommendsBean> recommends = recommendOilList.getChunghops();
                    // Height rule as for the recommended list: rows × 80 dp.
                    lv_oil_rec_zonghe.setAdapter(new RecommendOilListAdapter(getActivity(), recommends, 3));
                    lv_oil_rec_zonghe.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, recommends.size() * (ParserUtil.DipToPixels(getActivity(), 80))));

                }
            }

            @Override
            public void progress(int progress) {
                super.progress(progress);
            }
        });
    }

    /**
     * Looks up every view from getView(), which is non-null here because onActivityCreated runs
     * after onCreateView returned the layout, then starts the banner and hotline requests.
     */
    private void initView() {
        vp_banner = (ViewPager) getView().findViewById(R.id.vp_banner);
        // The banner callback uses banner_index_view, assigned on the next line, so that callback
        // has to run after initView returns.
        initBannerPic();
        banner_index_view = (IndexView) getView().findViewById(R.id.banner_index_view);

        rv_function_list = (RecyclerView) getView().findViewById(R.id.rv_function_list);
        //网格布局
        rv_function_list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter gets the icon ids and names as two parallel arrays.
        rv_function_list.setAdapter(new FunctionListAdapter(getActivity(), functionListIds, functionListName));

        lv_oil_rec = (ListView) getView().findViewById(R.id.lv_oil_rec);

        tv_search_oil_price_btn = (TextView) getView().findViewById(R.id.tv_search_oil_price_btn);
        tv_search_oil_price_btn.setOnClickListener(this);
        tv_btn_customer_service_hotline = (TextView) getView().findViewById(R.id.tv_btn_customer_service_hotline);
        tv_btn_customer_service_hotline.setOnClickListener(this);
        lv_oil_rec_zonghe = (ListView) getView().findViewById(R.id.lv_oil_rec_zonghe);

        //客服电话
        HomeHttpUtil.getCustomerServerPhone(getActivity(), new HttpResultCallBack(getActivity()) {
            @Override
            public void success(Object obj) {
                if (getView() != null && obj.toString().startsWith("{")) {
                    CustomerServerPhoneB customerServerPhoneB = JSON.parseObject(obj.toString(), CustomerServerPhoneB.class);
                    String phone = customerServerPhoneB.getPhone();
                    // The phone is saved through SpUtil, and the button text is read back from
                    // there instead of using the local value.
                    SpUtil.getInstance(getActivity()).setCustomerServicePhone(phone);
                    tv_btn_customer_service_hotline.setText("客服热线：" + SpUtil.getInstance(getActivity()).getCustomerServicePhone());
                }
            }
        });
    }

    private void initBannerPic() {
        // Created before the request so the handler always has a list to size against.
        bannerList = new ArrayList<>();
        HomeHttpUtil.getBannerUrlList(getActivity(), new HttpResultCallBack(getActivity()) {
            @Override
            public void success(Object obj) {
                if (getView() != null && obj.toString().startsWith("{")) {
                    BannerB bannerB = JSON.parseObject(obj.toString(), BannerB.class);
                    List<BannerB.ShufflingfiguresBean> shufflingfigures = bannerB.getShufflingfigures();
                    // One full-bleed ImageView per banner item, stretched with FIT_XY to fill the
                    // page.
                    for (int i = 0; i < shufflingfigures.size(); i++) {
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The image URL is the configured server (base_url) plus "/Simg" and each
                        // item's relative imgurl.
                        ImageLoader.getInstance().displayImage(getString(R.string.base_url) + "/Simg" + shufflingfigures.get(i).getImgurl(), imageView);
                        bannerList.add(imageView);
                    }
                    // Pager and dot indicator are sized from the same list, so their counts match.
                    vp_banner.setAdapter(new BannerAdapter(bannerList));
                    banner_index_view.setIndexCount(bannerList.size());
                    vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Fires for swipes and for setCurrentItem from the handler, keeping
                            // the dots in step either way.
                            banner_index_view.changeIndex(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // The first auto-scroll tick comes 3 s after the banners are shown; from then
                    // on the handler reposts itself.
                    handler.sendEmptyMessageDelayed(BANNER_SCROLL_HANDLER, 3000);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both views registered in initView come here; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_search_oil_price_btn: {
                Intent intent = new Intent(getActivity(), SearchOilPriceActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_btn_customer_service_hotline: {
                // Opens the hotline dialog from ParserUtil; nothing in this method reads the
                // stored number.
                ParserUtil.callDialog(getActivity());
                break;
            }
        }
    }

    /**
     * The next page the auto-scroll will show. It goes back to 0 after the last banner.
     */
    int itemIndex = 0;

    /**
     * Created without a Looper, so it runs on the thread that builds the fragment, which is the
     * main thread in MainActivity.onCreate; view calls here are therefore on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BANNER_SCROLL_HANDLER) {
                // Trace with 3 banners: ticks show pages 0, 1, 2, then itemIndex is 3, resets to 0
                // and page 0 shows again. The first tick shows page 0, which is already current,
                // so the first visible move comes 6 s after loading.
                if (itemIndex >= bannerList.size()) {
                    itemIndex = 0;
                }
                vp_banner.setCurrentItem(itemIndex);
                itemIndex++;
                // Posts the next tick itself, every 3 s. The loop keeps running while the fragment
                // is hidden; onDestroyView ends it.
                handler.sendEmptyMessageDelayed(BANNER_SCROLL_HANDLER, 3000);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the pending message would keep firing and move a pager that no longer
        // belongs to a live view.
        handler.removeMessages(BANNER_SCROLL_HANDLER);
    }
}
