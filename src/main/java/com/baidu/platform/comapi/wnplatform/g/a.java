/*
 * Draws route-guide icons on the navigation map as one shared overlay. The array method clears the
 * overlay, then packs each coordinate and guide type into a Bundle and passes it to the Bundle
 * method. That method renders a two-image view into a bitmap and adds it as a marker. The single
 * instance is created through the nested holder on the first call to b(), so the overlay stays
 * tied to the map that existed at that moment. The icon view fields are rewritten for every marker
 * and hold only the last one built.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.walknavi.f.a.c;
import com.evmevo.tbk.oilmanager.R;

/**
 *诱导图标覆盖物
 */

public class a extends ItemizedOverlay {

    private View iconView;

    private ImageView upIcon;
    private ImageView downIcon;
    private Context context;
    /**
     * The holder class loads only when b() first reads INSTANCE, so the instance is created lazily
     * and exactly once, with the JVM guarding its initialization.
     */
    private static class Holder {
        static final a INSTANCE = new a();
    }
    public static a b() {
        return Holder.INSTANCE;
    }
    private a() {
        // The overlay has no default marker and is bound to whatever map walknavi.c.a().t().a()
        // returns when the instance is first built.
        super(null, com.baidu.platform.comapi.walknavi.c.a().t().a());
    }

    /**
     * Removes every marker this overlay added; the shared instance stays usable for the next call.
     */
    public void c() {
        removeAll();
    }


    /**
     * xs, ys and types are read at the same index up to xs.length, so ys and types must be at
     * least that long. Markers are removed first, so each call replaces the whole set instead of
     * adding to it.
     */
    public void a(Context context,int[] xs, int[] ys, int[] types) {
        this.context = context;
        Bundle bundle = new Bundle();
        removeAll();
        // One Bundle is reused, but every key the Bundle method reads is rewritten before each
        // call, so no value from the previous point carries over.
        for (int i = 0; i < xs.length; ++i) {
            bundle.putDouble("x", xs[i]);
            bundle.putDouble("y", ys[i]);
            // A type index equal to or above the number of RouteGuideKind constants is skipped,
            // and that point gets no marker.
            if (types[i] < RouteGuideKind.values().length) {
                // The first entry of the returned array becomes the upper image and the second the
                // lower image.
                int[] resIds = c.a(RouteGuideKind.values()[types[i]]);
                bundle.putInt("upResId", resIds[0]);
                bundle.putInt("downResId", resIds[1]);
                a(context,bundle);
            }
        }
    }


    /**
     * x is read as longitude and y as latitude, so x=116, y=39 gives LatLng(39.0, 116.0). Ints
     * from the array method arrive here as whole-number doubles.
     */
    public void a(final Context context,Bundle bundle) {
        double lng = bundle.getDouble("x");
        double lat = bundle.getDouble("y");
        int upResId = bundle.getInt("upResId");
        int downResId = bundle.getInt("downResId");
        LatLng latLng = new LatLng(lat,lng);
        MarkerOptions mo = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = buildIcon(context,upResId,downResId);

        // If the icon could not be built, the point is dropped without a marker rather than added
        // with no icon.
        if (null != bitmapDescriptor) {
            mo.icon(bitmapDescriptor);
            mo.position(latLng);
            addItem(mo);
        }
    }


    /**
     * Inflates the guide layout, sets both images, draws the view into its drawing cache and wraps
     * that bitmap. It returns null if any step throws, for example when context is not an
     * Activity.
     */
    private BitmapDescriptor buildIcon(final Context context, int upResId, int downResId) {
        Bitmap bitmap = null;
        BitmapDescriptor bitmapDescriptor = null;

        try {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            iconView = inflater.inflate(R.layout.overlay_guide_icon, null);

            upIcon = (ImageView) iconView.findViewById(R.id.up_oil_infor_icon);
            upIcon.setImageResource(upResId);
            downIcon = (ImageView)iconView.findViewById(R.id.down_oil_infor_icon);
            downIcon.setImageResource(downResId);
            iconView.setDrawingCacheEnabled(true);

            // 测量
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED specs let the view take its own content size. Without measure and layout
            // the view has zero size and its drawing cache gives no bitmap to wrap.
            iconView.measure(widthSpec, heightSpec);

            // Laying out at the origin with the measured size gives the view the bounds that
            // buildDrawingCache renders into.
            iconView.layout(0, 0, iconView.getMeasuredWidth(), iconView.getMeasuredHeight());
            iconView.buildDrawingCache();
            bitmap = iconView.getDrawingCache();
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        catch (Exception e) {
        }

        return bitmapDescriptor;
    }


}
