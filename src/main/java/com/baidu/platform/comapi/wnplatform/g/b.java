package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.platform.comapi.walknavi.c_2;
import com.baidu.platform.comapi.wnplatform.a_2;
import com.evmevo.tbk.oilmanager.R;

public class b extends ItemizedOverlay {

    private View b_3;

    private TextView c;

    private ImageView d;
    private Context e;
    private static class a {
        static final b a = new b();
    }
    public static b b() {
        return b.a.a;
    }
    private b() {
        super(null, c_2.a().t().a());
    }


    /**
     * xs, ys and index are read in parallel, so ys and index must be at least as long as xs.
     * Earlier markers are removed first.
     */
    public void a(Context context,int[] xs, int[] ys, int[] index) {
        e = context;
        Bundle bundle = new Bundle();
        removeAll();
        for (int i = 0; i < xs.length; ++i) {
                bundle.putDouble("x", xs[i]);
                bundle.putDouble("y", ys[i]);
                bundle.putInt("index", index[i]);
                a(context,bundle);
        }
    }
    /**
     * x is longitude and y is latitude. The marker is added only when an icon bitmap could be
     * built.
     */
    private void a(final Context context,Bundle bundle) {
        double lng = bundle.getDouble("x");
        double lat = bundle.getDouble("y");
        int ind = bundle.getInt("index");
        com.baidu.platform.comapi.wnplatform.c.a.a("tag", "addItem:lng:" + lng + "lat:" + lat + "index:" + ind);
        GeoPoint gp = new GeoPoint(lat, lng);
        LatLng latLng = new LatLng(lat,lng);
        MarkerOptions mo = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = null;
        bitmapDescriptor = a(context,ind);

        if (null != bitmapDescriptor) {
            mo.icon(bitmapDescriptor);
            mo.position(latLng);
            addItem(mo);
        }
    }

    private BitmapDescriptor a(final Context context, int index) {
        Bitmap bitmap = null;
        BitmapDescriptor bitmapDescriptor = null;

        try {

            // A non-Activity context fails the cast inside the try block, so no icon and no marker
            // result.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            b_3 = inflater.inflate(R.layout.overlay_waypoint, null);

            c = (TextView) b_3.findViewById(R.id.car_index);

            d = (ImageView) b_3.findViewById(R.id.car_view);

            // In mode 2 the marker shows the point's number. In every other mode it shows the
            // fixed waypoint label.
            if(a_2.a().c() == 2){
                c.setText(""+index);
            }else{
                c.setText("途");
            }
            b_3.setDrawingCacheEnabled(true);

            // 测量
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Unconstrained measure plus layout gives the view a real size, so the drawing cache
            // can capture it as a bitmap.
            b_3.measure(widthSpec, heightSpec);
            b_3.layout(0, 0, b_3.getMeasuredWidth(), b_3.getMeasuredHeight());
            b_3.buildDrawingCache();
            bitmap = b_3.getDrawingCache();
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        catch (Exception e) {

        }

        return bitmapDescriptor;
    }
}
