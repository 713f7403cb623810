/*
 * Wraps an Android Dialog built from the jh_alert_dialog layout, with a title and two buttons.
 * builder must run first: it inflates the view and creates the dialog, and setTitle,
 * setCancelable, the button setters, show and dismiss all dereference what it creates. Each setter
 * returns this, so calls chain after builder and end with show.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.sdk.mkt.R;

/**
 * 确认/取消对话框（jh_alert_dialog）：new CommonAlertDialog(context).builder() 后设置标题和按钮，再 show
 */
public class CommonAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private Button btn_neg;
    private Button btn_pos;

    public CommonAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a new view and replaces the dialog, dropping any title or listeners set
     * before it.
     */
    public CommonAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.jh_alert_dialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 宽度为屏幕的 0.8
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // E.g. a 1080-pixel-wide screen gives a box 864 pixels wide; the height follows the
        // content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CommonAlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public CommonAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CommonAlertDialog setPositiveButton(View.OnClickListener listener) {
        setButton(btn_pos, listener);
        return this;
    }

    public CommonAlertDialog setNegativeButton(View.OnClickListener listener) {
        setButton(btn_neg, listener);
        return this;
    }

    /**
     * 点击后先回调再关闭对话框
     */
    private void setButton(Button button, final View.OnClickListener listener) {
        // The listener sees the click while the dialog is still open; the dialog then closes
        // whether or not a listener was given, so a null listener makes the button a plain close
        // button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false instead of failing when builder has not run.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
