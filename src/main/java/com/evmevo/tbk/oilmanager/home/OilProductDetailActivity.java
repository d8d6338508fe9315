/*
 * Shows one oil station's details. onCreate reads the id and tag extras, wires the title and back
 * button and finds every text view, then posts id and tag through HomeHttpUtil.getOilDetail. The
 * reply callback parses a JSON object into PreRecommendOilB and fills the views, or shows a toast
 * when the reply is not an object. The views must be found before the request starts, since the
 * callback writes into them. Each picture in the tag's image list is added as a thumbnail and
 * loaded through the shared image loader.
 */
package com.evmevo.tbk.oilmanager.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.PreRecommendOilB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 油品详情: loads the station given by the "oil_id" and "tag" extras (tag 1 recommended, 3 general)
 * and shows it with its pictures.
 */
public class OilProductDetailActivity extends Activity implements View.OnClickListener {
    private int oil_id;
    private int tag;
    private TextView tv_oil_name;
    private TextView tv_oil_price;
    private TextView tv_oil_ups_and_downs;
    private TextView tv_oil_per_liter;
    private TextView tv_oil_per_ton;
    private TextView tv_oil_refinery_plant;
    private TextView tv_oil_depot;
    private TextView tv_oil_density;
    private TextView tv_oil_flash_point;
    private TextView tv_oil_cetane_number;
    private TextView tv_oil_cold_filter_plugging;
    private TextView tv_oil_boiling_range;
    private TextView tv_oil_sulphur_content;
    private TextView tv_oil_address;
    private TextView tv_oil_category;
    private LinearLayout ll_oil_imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_oil_product_detail);
        // A missing extra gives -1, which is still sent to the server as "-1".
        oil_id = getIntent().getIntExtra("oil_id", -1);
        // A missing tag falls back to 1, a recommended station.
        tag = getIntent().getIntExtra("tag", 1);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The title is fixed text, not a resource.
        tv_title.setText("油品详情");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        tv_oil_name = (TextView) findViewById(R.id.tv_oil_name);
        tv_oil_price = (TextView) findViewById(R.id.tv_oil_price);
        tv_oil_ups_and_downs = (TextView) findViewById(R.id.tv_oil_ups_and_downs);
        tv_oil_per_liter = (TextView) findViewById(R.id.tv_oil_per_liter);
        tv_oil_per_ton = (TextView) findViewById(R.id.tv_oil_per_ton);
        tv_oil_refinery_plant = (TextView) findViewById(R.id.tv_oil_refinery_plant);
        tv_oil_depot = (TextView) findViewById(R.id.tv_oil_depot);
        tv_oil_density = (TextView) findViewById(R.id.tv_oil_density);
        tv_oil_flash_point = (TextView) findViewById(R.id.tv_oil_flash_point);
        tv_oil_cetane_number = (TextView) findViewById(R.id.tv_oil_cetane_number);
        tv_oil_cold_filter_plugging = (TextView) findViewById(R.id.tv_oil_cold_filter_plugging);
        tv_oil_boiling_range = (TextView) findViewById(R.id.tv_oil_boiling_range);
        tv_oil_sulphur_content = (TextView) findViewById(R.id.tv_oil_sulphur_content);
        tv_oil_address = (TextView) findViewById(R.id.tv_oil_address);
        tv_oil_category = (TextView) findViewById(R.id.tv_oil_category);
        ll_oil_imgs = (LinearLayout) findViewById(R.id.ll_oil_imgs);
    }

    private void initData() {
        // These are flat key and value pairs, so id 12 with tag 3 becomes {"id","12","tag","3"}.
        // The "" joins turn the ints into text.
        String[] params = new String[]{"id", oil_id + "", "tag", tag + ""};
        HomeHttpUtil.getOilDetail(this, params, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // An unknown station answers "false".
                if (obj.toString().startsWith("{")) {
                    // Only a reply starting with "{" reaches here, and the whole text is parsed as
                    // one PreRecommendOilB.
                    PreRecommendOilB oil = JSON.parseObject(obj.toString(), PreRecommendOilB.class);
                    showOil(oil);
                } else {
                    // Any reply not starting with "{", "false" or otherwise, leaves every view as
                    // laid out and only shows the toast.
                    Toast.makeText(OilProductDetailActivity.this, "暂无该油品信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showOil(PreRecommendOilB oil) {
        // Text fields pass through notNull, while numeric getters are appended with their default
        // string conversion.
        tv_oil_name.setText(notNull(oil.getOilName()));
        tv_oil_price.setText("价格：" + oil.getOilPrice() + "元/吨");
        tv_oil_ups_and_downs.setText("涨跌：" + notNull(oil.getUpsanddowns()));
        tv_oil_per_liter.setText("每升：" + oil.getPerliter() + "元");
        tv_oil_per_ton.setText("每吨：" + oil.getPerton() + "元");
        tv_oil_refinery_plant.setText("炼厂：" + notNull(oil.getRefineryplant()));
        tv_oil_depot.setText("油库：" + notNull(oil.getOildepot()));
        tv_oil_density.setText("密度：" + oil.getDensity());
        tv_oil_flash_point.setText("闪点：" + oil.getFlashpoint());
        tv_oil_cetane_number.setText("十六烷值：" + oil.getCetanenumber());
        tv_oil_cold_filter_plugging.setText("冷滤点：" + oil.getColdfilterplugging());
        tv_oil_boiling_range.setText("馏程：" + notNull(oil.getBoilingrange()));
        tv_oil_sulphur_content.setText("硫含量：" + oil.getSulphurcontent());
        tv_oil_address.setText("地址：" + notNull(oil.getAddress()));
        // Either category object may be missing.
        String cname = oil.getCategory() == null ? "" : notNull(oil.getCategory().getCname());
        String csname = oil.getCategorysecond() == null ? "" : notNull(oil.getCategorysecond().getCsname());
        // With cname "柴油" and no second category the line reads "品类：柴油 " with a trailing space.
        tv_oil_category.setText("品类：" + cname + " " + csname);

        // Recommended stations keep their pictures in recommendimgs, general ones in chunghopimgs;
        // each imgurl is a bare file name under /Simg/.
        List<PreRecommendOilB.RecommendimgsBean> imgs = tag == 3 ? oil.getChunghopimgs() : oil.getRecommendimgs();
        // Clears earlier thumbnails so that a second call to showOil does not add a second row of
        // them.
        ll_oil_imgs.removeAllViews();
        // A null list adds no thumbnails, leaving the row empty.
        if (imgs != null) {
            // Each thumbnail is a 120dp square, converted once before the loop.
            int size = ParserUtil.DipToPixels(this, 120);
            for (PreRecommendOilB.RecommendimgsBean img : imgs) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                // An 8dp gap follows each thumbnail, the last one included.
                layoutParams.rightMargin = ParserUtil.DipToPixels(this, 8);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A stock gallery icon shows until the loader sets the picture.
                imageView.setImageResource(android.R.drawable.ic_menu_gallery);
                ll_oil_imgs.addView(imageView);
                // A file name "a.png" gives base_url + "/Simg/a.png". The slash is added here,
                // whereas BannerB paths bring their own.
                ImageLoader.getInstance().displayImage(getString(R.string.base_url) + "/Simg/" + img.getImgurl(), imageView);
            }
        }
    }

    /**
     * A missing text shows as empty instead of "null".
     */
    private String notNull(String string) {
        return string == null ? "" : string;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow gets this listener, so it is the only case that acts.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
