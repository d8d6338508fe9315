/*
 * Shows one order picture full screen. The path from the intent is joined to base_url and "/Oimg"
 * and handed to the shared image loader for the single image view.
 */
package com.evmevo.tbk.oilmanager.customviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmevo.tbk.oilmanager.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen view of an order photo; "imgurl" is its path under /Oimg (e.g. "/abc.jpg"). A tap
 * closes it.
 */
public class ImageLookerActivity extends Activity implements View.OnClickListener {
    private ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_image_looker);
        // initView must run first, since initData loads into iv_image.
        initView();
        initData();
    }

    private void initView() {
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setOnClickListener(this);
    }

    private void initData() {
        String imgurl = getIntent().getStringExtra("imgurl");
        // With "/abc.jpg" the address is base_url + "/Oimg/abc.jpg". A missing extra is null and
        // concatenates as the text "null".
        ImageLoader.getInstance().displayImage(getString(R.string.base_url) + "/Oimg" + imgurl, iv_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                finish();
                break;
            default:
                break;
        }
    }
}
