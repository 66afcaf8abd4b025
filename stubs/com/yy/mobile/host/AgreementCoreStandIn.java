package com.yy.mobile.host;

import android.app.AlertDialog;
import android.content.Context;

import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore;
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult;

/**
 * Plain stand-in for the host's live-agreement core: whether the anchor has signed is a setting of
 * the run; the dialog's agree signs it and calls back.
 */
public final class AgreementCoreStandIn implements IAgreementCore {

    public static volatile boolean signed;

    @Override
    public boolean getLiveAgreement() {
        return signed;
    }

    @Override
    public void showLiveAgreementDialog(Context context, final IAgreementResult agreementResult) {
        new AlertDialog.Builder(context)
                .setTitle("直播协议")
                .setMessage("开播前请阅读并同意直播协议")
                .setPositiveButton("同意", (dialog, which) -> {
                    signed = true;
                    if (agreementResult != null) {
                        agreementResult.onAgree();
                    }
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    if (agreementResult != null) {
                        agreementResult.onDisagree();
                    }
                })
                .show();
    }
}
