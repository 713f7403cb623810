/*
 * Forwards lifecycle, login and payment events from the plugin framework to the TeaAgent analytics
 * agent and its EventUtils event calls. init must run first, because it configures the agent from
 * manifest meta-data; onResume and onPause then report session timing to the agent. onPay flattens
 * the payment extras object into a field map by reflection before reporting a purchase.
 */
package com.velvonex.plugin;

import android.content.Context;
import android.util.Log;

import com.velvonex.base.plugin.Plugin;
import com.velvonex.common.utils.ChannelConfigUtil;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TouTiaoPlugin extends Plugin{
    private String TAG = "TouTiaoPlugin";
    private static volatile TouTiaoPlugin INSTANCE;

    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected synchronized void initPlugin() {
        super.initPlugin();
        Log.e(TAG,"init " + this.getClass().getSimpleName());
    }

    /**
     * Lazy singleton with a double check; the volatile INSTANCE keeps another thread from seeing a
     * half-built object.
     */
    public static TouTiaoPlugin getInstance(){
        if (INSTANCE == null){
            synchronized (TouTiaoPlugin.class){
                if (INSTANCE == null){
                    INSTANCE = new TouTiaoPlugin();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Log.e(TAG,"TouTiao init");

        // App name, channel and aid come from meta-data read through ChannelConfigUtil; a missing
        // or non-numeric JH_TOUTIAO_AID makes Integer.valueOf throw before the agent is set up.
        TeaAgent.init(TeaConfigBuilder.create(context)
                .setAppName(ChannelConfigUtil.getInstance().readMeta(context,"JH_TOUTIAO_APP_NAME"))
                .setChannel(ChannelConfigUtil.getInstance().readMeta(context,"JH_TOUTIAO_CHANNEL"))
                .setAid(Integer.valueOf(ChannelConfigUtil.getInstance().readMeta(context,"JH_TOUTIAO_AID")))
                .createTeaConfig());
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        Log.e(TAG,"TouTiao onResume");
        TeaAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        Log.e(TAG,"TouTiao onPause");
        TeaAgent.onPause(context);
    }

    @Override
    public void onRegister(Context context) {
        super.onRegister(context);
    }

    @Override
    public void onPay(Context context,Object extras) {
        super.onPay(context,extras);
        Log.e(TAG,"TouTiao onPay");
        // extras must declare fields payInfo, productName, productId, productCount, currency,
        // paySuccess and money, otherwise get returns null and toString throws. money is divided
        // as an int, so 1999 is reported as 19.
        EventUtils.setPurchase(object2Map(extras).get("payInfo").toString(),
                object2Map(extras).get("productName").toString(),
                object2Map(extras).get("productId").toString(),
                Integer.valueOf(object2Map(extras).get("productCount").toString()),
                "aliplay",
                object2Map(extras).get("currency").toString(),
                Boolean.valueOf(object2Map(extras).get("paySuccess").toString()),
                Integer.valueOf(object2Map(extras).get("money").toString())/100
        );
    }

    @Override
    public void onLogin(Context context, Object extras) {
        super.onLogin(context,extras);
        Log.e(TAG,"TouTiao onLogin");
        // Every login is reported as a successful registration of type "UNKNOWN".
        EventUtils.setRegister("UNKNOWN", true);
    }

    /**
     * Reads only the fields declared on the runtime class, not inherited ones, and setAccessible
     * lets private fields be read. If any read throws, the loop stops, the trace is printed and
     * the fields gathered so far are returned.
     */
    public static Map<String, Object> object2Map(Object instance) {
        Map<String, Object> map = new HashMap<>();
        Field[] fields = instance.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = new String(field.getName());
                Object value = field.get(instance);
                map.put(fieldName, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
