package com.yymobile.core.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.DefaultRequestParam;

/** Stand-in for the host's common HTTP parameters (here: the signed-in uid). */
public final class CommonParamUtil {

    private CommonParamUtil() {
    }

    public static DefaultRequestParam fillCommonParam() {
        DefaultRequestParam param = new DefaultRequestParam();
        param.put("uid", String.valueOf(LoginUtil.getUid()));
        return param;
    }
}
