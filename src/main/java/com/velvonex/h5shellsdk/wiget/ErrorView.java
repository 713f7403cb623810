/*
 * Inflates the error_view layout into this FrameLayout and forwards taps on its refresh button to
 * one replaceable listener. The view keeps no other state.
 */
package com.velvonex.h5shellsdk.wiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.velvonex.sdk.mkt.R;

/**
 * 网络错误页: the error_view layout with its refresh button, which calls the listener set last.
 */
public class ErrorView extends FrameLayout {

    /**
     * Only one listener is held. Setting a new one replaces the old, and setting null makes taps
     * do nothing.
     */
    private OnRefreshButtonClickListener mListener;

    public ErrorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.error_view, this, true);
        Button refreshButton = (Button) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes before any listener is set is ignored rather than throwing.
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
    }

    public void setOnRefreshButtonClickListener(OnRefreshButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnRefreshButtonClickListener {
        void onClick();
    }
}
