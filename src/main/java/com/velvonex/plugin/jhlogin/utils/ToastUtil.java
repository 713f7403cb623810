/*
 * Shows a Toast whose view is inflated from the jh_toast_view layout, with the message set into
 * its tv_message_toast text and the caller's gravity and offsets applied.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvonex.sdk.mkt.R;

/**
 * 自定义样式（jh_toast_view）的 Toast
 */
public class ToastUtil {

    /**
     * duration 为毫秒，超过 2 秒按 LENGTH_LONG 显示
     */
    public static void customToastGravity(Context context, String msg, int duration, int gravity, int xOffset, int yOffset) {
        // Only two lengths exist, so 2000 ms gives LENGTH_SHORT and 2001 ms gives LENGTH_LONG.
        int length = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        View view = LayoutInflater.from(context).inflate(R.layout.jh_toast_view, null);
        TextView tv_message_toast = (TextView) view.findViewById(R.id.tv_message_toast);
        tv_message_toast.setText(msg);
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, length);
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
