/*
 * Shows waypoint markers, labelled by number or by a fixed character, on the navigation map as one
 * shared overlay. The array method clears the overlay and packs each point's coordinates and index
 * into a Bundle for addPoint. addPoint logs the point, builds a bitmap icon from an inflated
 * layout and adds it as a marker. The single instance comes from a lazily loaded holder and is
 * bound to the map returned by c.a().t().a() at first use.
 */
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
import com.baidu.platform.comapi.walknavi.c;
import com.evmevo.tbk.oilmanager.R;

public class b extends ItemizedOverlay {

    private View markerView;

    private TextView indexText;

    private ImageView carImage;
    private Context context;
    private static class Holder {
        static final b INSTANCE = new b();
    }
    public static b b() {
        return Holder.INSTANCE;
    }
    /**
     * No default marker is passed, so every item must carry its own icon, which addPoint supplies.
     */
    private b() {
        super(null, c.a().t().a());
    }


    /**
     * xs, ys and index are read at the same position up to xs.length, so the other two arrays must
     * be at least that long. Calling again replaces all earlier markers.
     */
    public void a(Context context,int[] xs, int[] ys, int[] index) {
        this.context = context;
        Bundle bundle = new Bundle();
        removeAll();
        for (int i = 0; i < xs.length; ++i) {
                bundle.putDouble("x", xs[i]);
                bundle.putDouble("y", ys[i]);
                bundle.putInt("index", index[i]);
                addPoint(context,bundle);
        }
    }
    private void addPoint(final Context context,Bundle bundle) {
        // x is longitude and y is latitude, so x=121, y=31 becomes LatLng(31.0, 121.0).
        double lng = bundle.getDouble("x");
        double lat = bundle.getDouble("y");
        int ind = bundle.getInt("index");
        com.baidu.platform.comapi.wnplatform.c.a.a("tag", "addItem:lng:" + lng + "lat:" + lat + "index:" + ind);
        LatLng latLng = new LatLng(lat,lng);
        MarkerOptions mo = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = buildIcon(context,ind);

        // Points whose icon failed to build are skipped and get no marker.
        if (null != bitmapDescriptor) {
            mo.icon(bitmapDescriptor);
            mo.position(latLng);
            addItem(mo);
        }
    }

    /**
     * Returns null when any step throws, such as the cast failing because context is not an
     * Activity.
     */
    private BitmapDescriptor buildIcon(final Context context, int index) {
        Bitmap bitmap = null;
        BitmapDescriptor bitmapDescriptor = null;

        try {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            markerView = inflater.inflate(R.layout.overlay_waypoint, null);

            indexText = (TextView) markerView.findViewById(R.id.car_index);

            carImage = (ImageView) markerView.findViewById(R.id.car_view);

            // When wnplatform.a.a().c() equals 2, the label shows the number, so index 3 shows
            // "3". In any other case every waypoint shows the same fixed character.
            if(com.baidu.platform.comapi.wnplatform.a.a().c() == 2){
                indexText.setText(""+index);
            }else{
                indexText.setText("途");
            }
            markerView.setDrawingCacheEnabled(true);

            // 测量
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED and then laying out at that size gives the view real
            // bounds. Without them the drawing cache would have nothing to capture.
            markerView.measure(widthSpec, heightSpec);
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            markerView.buildDrawingCache();
            bitmap = markerView.getDrawingCache();
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        catch (Exception e) {

        }

        return bitmapDescriptor;
    }
}
