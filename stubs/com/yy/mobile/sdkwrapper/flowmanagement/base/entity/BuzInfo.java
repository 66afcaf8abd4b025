package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the flow-management business info sent with a publish (a business type; 0 = none). */
public class BuzInfo {

    private int buzType;

    public BuzInfo() {
        this(0);
    }

    public BuzInfo(int buzType) {
        this.buzType = buzType;
    }

    public void reset() {
        buzType = 0;
    }

    public Map<String, String> generateBuzInfoMap() {
        Map<String, String> map = new HashMap<>();
        if (buzType != 0) {
            map.put("buzType", String.valueOf(buzType));
        }
        return map;
    }

    @Override
    public String toString() {
        return "BuzInfo{buzType=" + buzType + "}";
    }
}
