/*
 * Supplies a fixed, made-up location instead of asking the device. mockLocating fills a
 * LocationInfo and hands it straight to the listener on the caller's thread, while
 * getTemporaryLocation returns the same values directly. Both stamp the current time, so timeStr
 * is the only value that differs between calls.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import android.location.LocationManager;
import android.text.format.DateFormat;

public class SystemLocation {

    private LocationManager locationManager = null;
    public static final int GPS_LOCATION_ADDRESS_SUCCESS = 666;
    public static final int GPS_LOCATION_ERROR = 667;
    public static final int GPS_ADDRESS_ERROR = 668;
    public static final int GPS_LOCATION_OVERTIME = 669;
    public static final int GPS_LOCATION_NO_PERMISSION = 670;
    public static final int GPS_LOCATION_NO_PROVIDER = 671;

    /**
     * 位置服务的回调
     */
    public interface SystemLocationListener{
        /**
         * Called once per mockLocating call, synchronously, before mockLocating returns.
         */
        void onReceiveLocation(LocationInfo info);
    }

    /**
     * Plain mutable holder. The constructor sets every String field to empty, so a fresh instance
     * holds no null strings, while the numeric fields start at zero.
     */
    public static class LocationInfo {
        public String address; //地址
        public String country; //国家信息
        public String province; //省份信息
        public String city; //城市信息
        public String district; //城区信息
        public String street; //街道信息
        public double latitude; //纬度
        public double longitude; //经度
        public String timeStr; //定位时间
        public int errorCode; //错误码
        public int errorMsg; //错误信息
        public LocationInfo() {
            address = "";
            country = "";
            province = "";
            city = "";
            district = "";
            street = "";
            timeStr = "";
            errorMsg = 0;
        }
        @Override
        public String toString() {
            return "LocationInfo{" +
                    "address='" + address + '\'' +
                    ", country='" + country + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", street='" + street + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", timeStr='" + timeStr + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }

    public static void mockLocating(SystemLocationListener locationListener) {
        // A null listener makes the call a no-op, and no LocationInfo is built.
        if(null == locationListener){
            return;
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.address = "广东省 广州市 番禺区";
        locationInfo.country = "中国";
        locationInfo.province = "广东省";
        locationInfo.city = "广州市";
        locationInfo.district = "番禺区";
        locationInfo.street = "示例路";
        locationInfo.latitude = 23.007947;
        locationInfo.longitude = 113.348016;
        // Android's DateFormat formats the current millis in the device's default time zone,
        // giving a 19-character "yyyy-MM-dd HH:mm:ss" string.
        locationInfo.timeStr = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
        locationInfo.errorCode = 0;
        locationInfo.errorMsg = 0;
        // The listener runs before this method returns, so any work it starts happens inside the
        // caller's call stack.
        locationListener.onReceiveLocation(locationInfo);
    }

    /**
     * Same values as mockLocating, but returned rather than delivered, for callers that need a
     * location without a listener.
     */
    public static LocationInfo getTemporaryLocation() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.address = "广东省 广州市 番禺区";
        locationInfo.country = "中国";
        locationInfo.province = "广东省";
        locationInfo.city = "广州市";
        locationInfo.district = "番禺区";
        locationInfo.street = "示例路";
        locationInfo.latitude = 23.007947;
        locationInfo.longitude = 113.348016;
        locationInfo.timeStr = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
        locationInfo.errorCode = 0;
        locationInfo.errorMsg = 0;
        return locationInfo;
    }

}
