/*
 * Saves a card image showing the stored account name and a given password. saveview inflates
 * jh_screenshot, fills its two text views, measures it to at most the screen width with free
 * height, lays it out and draws it into a bitmap. It then writes a PNG to the public Pictures
 * folder and asks the media scanner to index the file.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.sdk.mkt.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把保存的帐号和快速注册得到的密码画成卡片（jh_screenshot），以 PNG 存到图片目录
 */
public class Screenshots {

    public static void saveview(Activity activity, String password) {
        // Reads the account saved under AppConfig.USER_NAME, so SharedPreferencesHelper.init must
        // have run; with no saved name the account is empty and the file is named velvonex_.png.
        String account = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
        View view = LayoutInflater.from(activity).inflate(R.layout.jh_screenshot, null);
        ((TextView) view.findViewById(R.id.tv_account)).setText("帐号：" + account);
        ((TextView) view.findViewById(R.id.tv_password)).setText("密码：" + password);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // A view inflated without a parent has no size until it is measured and laid out, which
        // drawing needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects a zero width or height, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // One file per account name, so saving again for the same account overwrites it.
        File file = new File(dir, "velvonex_" + account + ".png");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            //通知相册
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            // A failed write is only logged; the caller gets no signal.
            Log.e("截图保存失败：" + e.getMessage());
        } finally {
            // The bitmap is recycled on both paths, as nothing keeps it after the write.
            bitmap.recycle();
        }
    }
}
