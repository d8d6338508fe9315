package com.evmevo.tbk.oilmanager.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位工具: Android's LocationManager and Geocoder. getLocation takes the last known location of
 * the GPS, then NETWORK, then PASSIVE provider; without one it asks the first enabled provider
 * for a single update on the main looper. The location is geocoded on the calling thread and the
 * first address line (e.g. "中国广东省广州市天河区…") goes to ILocationResult.location; nothing is
 * handed over when no address is found. The one Geocoder is kept for as long as the application
 * context stays the same (under Robolectric a test reaches it through the field "geocoder" to give
 * ShadowGeocoder its address).
 */
public class LocationUtil {
    private static final String[] PROVIDERS =
            {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    /**
     * Created and updated only inside the synchronized getLocationInstance.
     */
    private static LocationUtil locationUtil;

    private Context context;
    private Geocoder geocoder;

    private LocationUtil() {
    }

    /**
     * One instance; it always works with the application context of the latest caller.
     */
    public synchronized static LocationUtil getLocationInstance(Context context) {
        if (locationUtil == null) {
            locationUtil = new LocationUtil();
        }
        // The application context is used so the instance does not hold on to an Activity. The
        // given context is used when it has none.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by reference: a Geocoder is built only when the context changes, so a test's
        // field-set geocoder survives later calls with the same application.
        if (appContext != locationUtil.context) {
            locationUtil.context = appContext;
            locationUtil.geocoder = new Geocoder(appContext, Locale.CHINA);
        }
        return locationUtil;
    }

    public void getLocation(final ILocationResult iLocationResult) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            // The first provider with a cached fix wins, in the order GPS, NETWORK, PASSIVE,
            // however old that fix is.
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    geocode(location, iLocationResult);
                    return;
                }
            }
            // Only the first enabled provider is asked. If it never reports a fix, the callback is
            // never called.
            for (String provider : PROVIDERS) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestSingleUpdate(provider, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            geocode(location, iLocationResult);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
                    return;
                }
            }
            LogUtil.e("getLocation: no location provider enabled");
        } catch (SecurityException e) {
            LogUtil.e("getLocation: " + e.getMessage());
        }
    }

    private void geocode(Location location, ILocationResult iLocationResult) {
        try {
            // Latitude comes before longitude, and at most one address is asked for.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // An address with no first line counts as no address.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                iLocationResult.location(addresses.get(0).getAddressLine(0));
            } else {
                LogUtil.e("geocode: no address");
            }
        } catch (IOException e) {
            LogUtil.e("geocode: " + e.getMessage());
        }
    }
}
