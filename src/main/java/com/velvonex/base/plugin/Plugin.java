package com.velvonex.base.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.base.interfaces.CustomInterface;

/**
 * Base for the SDK's plugins (analytics and the like). PluginManager creates each configured
 * plugin, calls initPlugin() once and forwards the game's events and lifecycle to it. Every hook is
 * a no-op here, so a plugin overrides only what it needs.
 */
public abstract class Plugin implements CustomInterface {

    /**
     * 插件实例化后由 PluginManager 调用一次
     */
    protected void initPlugin() {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onLogin(Context activity, Object playerBean) {
    }

    @Override
    public void onPay(Context activity, Object orderBean) {
    }

    @Override
    public void onRegister(Context activity) {
    }

    @Override
    public void onExit(Context activity) {
    }

    @Override
    public void onLogout(Context activity) {
    }

    // -------------------------活动周期相关--------------------------------
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onStart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }
}
