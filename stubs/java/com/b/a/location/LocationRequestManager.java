// Stands in for the request manager of the location SDK (its engine, com.sdk.lbs.location.core, is not
// served by any registry). A plain version over Android's LocationManager (Robolectric shadows it):
// "lbs" asks the network provider (and GPS too after setEnabled(true)), "gps" asks GPS. A fix becomes
// an ExtendedLocation whose province comes from the platform Geocoder, or else from the nearest
// provincial capital in the small table below; no fix within 15 s answers error code 1.
// minTime -1 = one answer only.
package com.b.a.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sdk.lbs.location.core.LocationSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LocationRequestManager {
    static final long TIMEOUT_MS = 15000;

    /** Province (admin area) name, capital, latitude, longitude. */
    private static final String[][] CAPITALS = {
            {"北京市", "北京市", "39.90", "116.41"}, {"天津市", "天津市", "39.13", "117.20"},
            {"河北省", "石家庄市", "38.04", "114.51"}, {"山西省", "太原市", "37.87", "112.55"},
            {"内蒙古自治区", "呼和浩特市", "40.84", "111.75"}, {"辽宁省", "沈阳市", "41.80", "123.43"},
            {"吉林省", "长春市", "43.82", "125.32"}, {"黑龙江省", "哈尔滨市", "45.80", "126.53"},
            {"上海市", "上海市", "31.23", "121.47"}, {"江苏省", "南京市", "32.06", "118.80"},
            {"浙江省", "杭州市", "30.27", "120.16"}, {"安徽省", "合肥市", "31.82", "117.23"},
            {"福建省", "福州市", "26.07", "119.30"}, {"江西省", "南昌市", "28.68", "115.86"},
            {"山东省", "济南市", "36.65", "117.12"}, {"河南省", "郑州市", "34.75", "113.63"},
            {"湖北省", "武汉市", "30.59", "114.31"}, {"湖南省", "长沙市", "28.23", "112.94"},
            {"广东省", "广州市", "23.13", "113.26"}, {"广西壮族自治区", "南宁市", "22.82", "108.37"},
            {"海南省", "海口市", "20.04", "110.20"}, {"重庆市", "重庆市", "29.56", "106.55"},
            {"四川省", "成都市", "30.57", "104.07"}, {"贵州省", "贵阳市", "26.65", "106.63"},
            {"云南省", "昆明市", "25.04", "102.71"}, {"西藏自治区", "拉萨市", "29.65", "91.13"},
            {"陕西省", "西安市", "34.34", "108.94"}, {"甘肃省", "兰州市", "36.06", "103.83"},
            {"青海省", "西宁市", "36.62", "101.78"}, {"宁夏回族自治区", "银川市", "38.49", "106.23"},
            {"新疆维吾尔自治区", "乌鲁木齐市", "43.83", "87.62"},
    };

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Active> active = new ArrayList<>();
    private boolean gpsAssist;

    LocationRequestManager(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    void setEnabled(boolean enabled) {
        gpsAssist = enabled;
    }

    void requestLocationUpdates(long minTime, float minDistance, ExtendedLocationListener listener,
                                String provider, boolean locationServiceEnabled) {
        if (listener == null) {
            return;
        }
        final Active request = new Active(new LocationRequest(minTime, minDistance, listener, provider,
                locationServiceEnabled));
        active.add(request);
        handler.post(() -> request.start());
    }

    void removeUpdates(ExtendedLocationListener listener) {
        for (Active request : new ArrayList<>(active)) {
            if (request.request.listener == listener) {
                request.stop();
            }
        }
    }

    void destroy() {
        for (Active request : new ArrayList<>(active)) {
            request.stop();
        }
    }

    private List<String> providersFor(String provider) {
        List<String> providers = new ArrayList<>();
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            providers.add(LocationManager.GPS_PROVIDER);
        } else {
            providers.add(LocationManager.NETWORK_PROVIDER);
            if (gpsAssist) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        }
        return providers;
    }

    /** One registered request: its system listener and its timeout. */
    private class Active implements LocationListener {
        final LocationRequest request;
        boolean stopped;
        boolean answered;
        final Runnable timeout = () -> fail(LocationSnapshot.ERROR_NO_FIX);

        Active(LocationRequest request) {
            this.request = request;
        }

        void start() {
            if (stopped) {
                return;
            }
            if (locationManager == null) {
                fail(LocationSnapshot.ERROR_UNAVAILABLE);
                return;
            }
            Location last = null;
            for (String p : providersFor(request.provider)) {
                try {
                    Location l = locationManager.getLastKnownLocation(p);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                } catch (RuntimeException e) {
                    // unknown provider or no permission: try the next one
                }
            }
            if (last != null) {
                deliver(last);
                if (stopped || request.minTime == -1) {
                    return;
                }
            }
            if (!request.locationServiceEnabled) {
                if (last == null) {
                    fail(LocationSnapshot.ERROR_UNAVAILABLE);
                }
                return;
            }
            boolean registered = false;
            for (String p : providersFor(request.provider)) {
                try {
                    locationManager.requestLocationUpdates(p, Math.max(0, request.minTime),
                            request.minDistance, this, Looper.getMainLooper());
                    registered = true;
                } catch (RuntimeException e) {
                    // unknown provider or no permission: try the next one
                }
            }
            if (!registered) {
                if (last == null) {
                    fail(LocationSnapshot.ERROR_UNAVAILABLE);
                }
                return;
            }
            if (last == null) {
                handler.postDelayed(timeout, TIMEOUT_MS);
            }
        }

        void stop() {
            stopped = true;
            handler.removeCallbacks(timeout);
            active.remove(this);
            if (locationManager != null) {
                try {
                    locationManager.removeUpdates(this);
                } catch (RuntimeException e) {
                    // nothing registered
                }
            }
        }

        private void fail(int errorCode) {
            if (stopped || answered) {
                return;
            }
            ExtendedLocation location = new ExtendedLocation("lbs");
            location.setAddressDetail(new LocationSnapshot(errorCode));
            answer(location);
        }

        private void deliver(Location fix) {
            if (stopped) {
                return;
            }
            handler.removeCallbacks(timeout);
            answer(toExtended(fix));
        }

        private void answer(ExtendedLocation location) {
            answered = true;
            if (request.minTime == -1) {
                stop();
            }
            request.listener.onLocationReceived(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                deliver(location);
            }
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
    }

    private ExtendedLocation toExtended(Location fix) {
        ExtendedLocation location = new ExtendedLocation(fix);
        LocationSnapshot snapshot = new LocationSnapshot(LocationSnapshot.SUCCESS);
        String province = null;
        String city = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    province = found.get(0).getAdminArea();
                    city = found.get(0).getLocality();
                    location.setSubAdminArea(found.get(0).getSubAdminArea());
                    location.setThoroughfare(found.get(0).getThoroughfare());
                    location.setFeatureName(found.get(0).getFeatureName());
                }
            }
        } catch (Exception e) {
            // no geocoder answer: use the table
        }
        if (province == null) {
            String[] nearest = null;
            double best = Double.MAX_VALUE;
            for (String[] capital : CAPITALS) {
                double dLat = fix.getLatitude() - Double.parseDouble(capital[2]);
                double dLon = (fix.getLongitude() - Double.parseDouble(capital[3]))
                        * Math.cos(Math.toRadians(fix.getLatitude()));
                double d = dLat * dLat + dLon * dLon;
                if (d < best) {
                    best = d;
                    nearest = capital;
                }
            }
            province = nearest[0];
            city = nearest[1];
        }
        location.setAdminArea(province);
        location.setLocalityName(city);
        snapshot.setProvince(province);
        snapshot.setCity(city);
        location.setAddressDetail(snapshot);
        return location;
    }
}
