/*
 * Stand-in for the TouTiao analytics SDK's EventUtils (com.ss.android.common.lib), which cannot be
 * had: logs each event it receives under the tag "EventUtils" instead of reporting it.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    private static final String TAG = "EventUtils";

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i(TAG, "purchase contentType=" + contentType + ", contentName=" + contentName + ", contentId=" + contentId
                + ", contentNumber=" + contentNumber + ", paymentChannel=" + paymentChannel + ", currency=" + currency
                + ", isSuccess=" + isSuccess + ", currencyAmount=" + currencyAmount);
    }

    public static void setRegister(String method, boolean isSuccess) {
        Log.i(TAG, "register method=" + method + ", isSuccess=" + isSuccess);
    }
}
