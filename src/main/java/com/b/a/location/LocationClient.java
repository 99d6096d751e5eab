/*
 * Wraps the Android LocationManager in a process-wide singleton that routes location requests by
 * provider. Requests for "lbs" or GPS go to a LocationRequestManager. Any other provider is
 * registered with the system LocationManager through one shared InternalLocationListener, and each
 * caller is recorded as a LocationRequest in listeners. When the system reports, the internal
 * listener wraps the fix in an ExtendedLocation, hands it to every recorded listener, and drops
 * requests whose minTime is -1. Removing the last recorded request, or calling release(),
 * unregisters the internal listener; release() also clears the singleton so the next getInstance
 * builds a new client.
 */
package com.b.a.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.sdk.lbs.location.core.LocationSdkInitializer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 定位功能客户端<br>
 *
 *
 */
public class LocationClient {
    private static LocationClient instance = null; // 唯一实例
    private Context context; // 应用上下文
    private LocationManager locationManager = null; // Android LocationManager类
    private LocationRequestManager requestManager = null; // 定位请求管理类
    /**
     * PendingIntents that release() unregisters from LocationManager before clearing the list.
     */
    private ArrayList<PendingIntent> pendingIntents = new ArrayList<PendingIntent>();
    private InternalLocationListener internalListener; // 系统定位监听
    private Hashtable<String, Object> properties = new Hashtable<String, Object>();
    /**
     * 客户端已经注册的请求
     */
    private Vector<LocationRequest> listeners = new Vector<LocationRequest>();
    /**
     * 待清除的请求清单
     */
    private Vector<LocationRequest> pendingRemovals = new Vector<LocationRequest>();

    /**
     * 私有构造函数
     *
     * @param context 应用上下文
     */
    private LocationClient(Context context) {
        internalListener = new InternalLocationListener();
        initialize(context);
    }

    /**
     * 重置单实例引用
     */
    private static void resetInstance() {
        instance = null;
    }

    /**
     * 获取唯一实例，创建失败时返回null
     *
     * @param context 应用上下文
     *
     * @return 定位客户端实例
     */

    public static synchronized LocationClient getInstance(Context context) {
        // initialize() rethrows its errors, so a failed SDK or service lookup stores no instance
        // and null is returned.
        try {
            if (instance == null) {
                instance = new LocationClient(context);
            }
            return instance;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    private void initialize(Context context) {
	try {
            // The context is kept as given and later used for getMainLooper and to rebuild the
            // request manager.
            this.context = context;
            LocationSdkInitializer.initialize(context);
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            requestManager = new LocationRequestManager(context.getApplicationContext(), locationManager);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    /**
     * 开启或者关闭定位请求
     * @param isEnabled 传给定位请求管理类的开关
     *
     */

    public void setEnabled(boolean isEnabled) {
	try {
            // requestManager is null after release(); the switch is then ignored rather than a new
            // manager being built.
            if (requestManager != null) {
                requestManager.setEnabled(isEnabled);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册定位更新的监听接口
     * @param provider              定位器名称
     * @param minTime               定位更新的最小时间间隔（毫秒）
     * @param minDistance           定位更新的最小位移间隔
     * @param listener              更新定位结果监听接口
     * @param locationServiceEnabled 传给定位请求管理类的标志
     *
     */

    private void requestLocationUpdatesInternal(String provider, long minTime, float minDistance,
                                                ExtendedLocationListener listener, boolean locationServiceEnabled) {

	try {
                     // Rebuilds the manager when release() has set it to null, reusing the stored
                     // context and LocationManager.
                     if(requestManager==null){
                            requestManager=new LocationRequestManager(context.getApplicationContext(),locationManager);
                     }
	 // provider为null时，按联网定位处理
            String newProvider = (null == provider) ? "lbs" : provider;
            // Both lbs and GPS go to the request manager with the caller's locationServiceEnabled
            // flag; only the other providers touch listeners.
            if ("lbs".equals(newProvider)) {
                requestManager.requestLocationUpdates(minTime, minDistance, listener, "lbs", locationServiceEnabled);
            }
            else if (LocationManager.GPS_PROVIDER.equals(newProvider)) {
                requestManager.requestLocationUpdates(minTime, minDistance, listener, LocationManager.GPS_PROVIDER, locationServiceEnabled);
            }
            else {// 如果不是联网定位和GPS定位，那么通过系统定位服务接口进行事件更新通知
                // System callbacks for internalListener are delivered on the application's main
                // looper, whatever thread registers.
                Looper looper=this.context.getMainLooper();
                // Looper.prepare throws on a thread that already has a Looper, hence the check
                // before calling it.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                
		// The recorded request keeps the caller's minTime, so -1 marks it for removal at the next
		// system report; its last argument is false whatever flag the caller passed.
		LocationRequest request = new LocationRequest(minTime, minDistance, listener,
                        newProvider,false);
                // The same internalListener is registered on every such call, so the system side
                // sees one listener while listeners holds one entry per request.
                locationManager.requestLocationUpdates(newProvider, minTime, minDistance, internalListener , looper);
                listeners.add(request);
            }    


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * 注册定位更新的监听接口
     * @param provider              定位器名称
     * @param minTime               定位更新的最小时间间隔（毫秒）
     * @param minDistance           定位更新的最小位移间隔
     * @param listener              更新定位结果监听接口
     *
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance,
	    ExtendedLocationListener listener) {
	// The public entry point always passes true as locationServiceEnabled.
	requestLocationUpdatesInternal(provider, minTime, minDistance, listener, true);
    }


    /**
     * 移除定位监听
     * @param listener 定位监听接口
     *
     */
    public void removeLocationUpdates(ExtendedLocationListener listener) {
        try {
            if (null != listener) {
                if (requestManager != null) {
                    requestManager.removeUpdates(listener);
                }
                // Also unregisters the caller's own listener from LocationManager.
                locationManager.removeUpdates(listener);
            }
            if (listeners != null && listeners.size() > 0) {
                // size is cached, so after each Vector.remove both size and i step back to stay
                // aligned with the shifted elements. Example: removing A from [A, B, A] deletes
                // index 0, rechecks index 0 (B), then deletes index 1 and leaves [B].
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    LocationRequest request = listeners.get(i);
                    
                        if (listener.equals(request.listener)) {
                            listeners.remove(request);
                            size--;
                            i--;
                        }
                    
                }
                // 全部移除后停止系统定位更新
                if (listeners.size() == 0 && null != internalListener)
		{
                    locationManager.removeUpdates(internalListener);
		}

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁单实例
     */
    public void release() {
        try {
            if (requestManager != null) {
                // The manager is destroyed before the fields are reset; requestManager ends up
                // null, and a later requestLocationUpdates builds a new one.
                requestManager.destroy();
            }
            if (properties != null) {
                properties.clear();
            }
            if (listeners != null) {
                listeners.clear();
            }

            if (null != locationManager) {
                if (null != internalListener) {
                    // One call stops system updates for every non-lbs, non-GPS request, since all
                    // of them share internalListener.
                    locationManager.removeUpdates(internalListener);
                }
                if (this.pendingIntents != null) {
                    PendingIntent intent;
                    for (int i = 0; i < this.pendingIntents.size(); i++) {
                        intent = this.pendingIntents.get(i);
                        if (null != intent) {
                            locationManager.removeUpdates(intent);
                        }
                    }
                }
            }

            if (this.pendingIntents != null) {
                this.pendingIntents.clear();
            }

            requestManager = null;
            // Clearing the singleton makes the next getInstance construct a fresh client.
            resetInstance();
            internalListener = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The single system-facing listener shared by every non-lbs, non-GPS request; it fans each
     * report out to the entries in listeners.
     */
    class InternalLocationListener implements ExtendedLocationListener {

        /**
         * Left empty: the system only calls onLocationChanged on this listener.
         */
        @Override
        public void onLocationReceived(ExtendedLocation location) {
        }
        @Override
        public void onLocationChanged(Location loc) {

            try {
                if (null != loc) {
                    // One copy is built per report and the same instance goes to every listener,
                    // so a change made by one listener is seen by those after it.
                    ExtendedLocation location = new ExtendedLocation(loc);
                    LocationRequest request;
                    for (int i = 0; null != listeners && i < listeners.size(); i++) {
                        request = listeners.get(i);
                        if (null != request && null != request.listener) {
                            request.listener.onLocationReceived(location);
                        }
                        // minTime == -1 marks a one-shot request. It is collected here and removed
                        // after the loop, because removing it inside the index loop would skip the
                        // next entry.
                        if (null != request && -1 == request.minTime && null != pendingRemovals) {
                            pendingRemovals.add(request);
                        }
                    }
                    if (null != pendingRemovals && 0 < pendingRemovals.size() && null != listeners) {
                        for (int i = 0; i < pendingRemovals.size(); i++) {
                            listeners.remove(pendingRemovals.get(i));
                        }
                        pendingRemovals.clear();
                        // Once no request remains, the system registration of internalListener is
                        // dropped; a new request registers it again.
                        if (0 == listeners.size() && null != locationManager && null != internalListener) {
                            locationManager.removeUpdates(internalListener);
                        }
                    }
                } else {
                    // A null report delivers nothing but still retires one-shot requests, so they
                    // are removed even without a fix.
                    LocationRequest request;
                    for (int i = 0; null != listeners && i < listeners.size(); i++) {
                        request = listeners.get(i);
                        if (null != request && -1 == request.minTime && null != pendingRemovals) {
                            pendingRemovals.add(request);
                        }
                    }
                    if (null != pendingRemovals && 0 < pendingRemovals.size() && null != listeners) {
                        for (int i = 0; i < pendingRemovals.size(); i++) {
                            listeners.remove(pendingRemovals.get(i));
                        }
                        pendingRemovals.clear();
                        if (0 == listeners.size() && null != locationManager && null != internalListener) {
                            locationManager.removeUpdates(internalListener);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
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

}
