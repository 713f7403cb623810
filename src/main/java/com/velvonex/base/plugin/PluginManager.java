/*
 * Holds one plugin list and fans each game event and lifecycle call out to every loaded plugin, in
 * the order the plugins appear in the configuration. loadAllPlugins() fills the list from the
 * plugin class names that ProjectManager read from the SDK config. init() and getInstance() return
 * the same lazily created object. The forwards are plain loops, so an exception from one plugin
 * stops the call for the plugins after it.
 */
package com.velvonex.base.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velvonex.common.parse.project.ProjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理：创建 SDK 配置文件中的插件，并把游戏的事件和生命周期转给每个插件。Before
 * loadAllPlugins() there are no plugins, so every forward does nothing.
 */
public class PluginManager {
    private final String TAG = getClass().getSimpleName();
    /**
     * volatile, so the double-checked locking in getInstance() never hands out a partly built
     * object.
     */
    private static volatile PluginManager INSTANCE;
    /**
     * Only assigned as a whole by loadAllPlugins(); nothing adds to it in place.
     */
    private List<Plugin> plugins = new ArrayList<>();

    public static PluginManager getInstance() {
        // The first check, outside the lock, keeps the common path lock-free; the second check,
        // inside the lock, stops two threads that both saw null from creating two instances.
        if (INSTANCE == null) {
            synchronized (PluginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 返回管理类。Loading needs no context; the activity reaches the plugins through onInit.
     */
    public static PluginManager init(Activity activity) {
        return getInstance();
    }

    /**
     * Creates every configured plugin, through its static getInstance() where the class has one,
     * and calls initPlugin(). A second call replaces the list, so no plugin is held twice.
     */
    public synchronized void loadAllPlugins() {
        // Filled locally and assigned once at the end, replacing any earlier list rather than
        // appending to it.
        List<Plugin> loaded = new ArrayList<>();
        for (String className : ProjectManager.getInstance().getProjectBeanList().getPlugin()) {
            try {
                Class<?> clazz = Class.forName(className);
                Plugin plugin;
                try {
                    // A class with a static getInstance() supplies its shared instance, which
                    // invoke(null) can call without a receiver.
                    plugin = (Plugin) clazz.getMethod("getInstance").invoke(null);
                } catch (NoSuchMethodException e) {
                    // Otherwise the class needs an accessible no-argument constructor.
                    plugin = (Plugin) clazz.newInstance();
                }
                // Runs before the plugin joins the list, so a plugin whose initPlugin() throws is
                // left out.
                plugin.initPlugin();
                loaded.add(plugin);
            } catch (Exception e) {
                // A missing class, wrong type, constructor error or initPlugin() error skips only
                // this plugin; the rest still load.
                Log.e(TAG, "load plugin " + className + " failed", e);
            }
        }
        plugins = loaded;
    }

    public void onInit(Activity activity) {
        // Forwards the init hook from CustomInterface, which is separate from the onCreate
        // lifecycle forward.
        for (Plugin plugin : plugins) {
            plugin.init(activity);
        }
    }

    public void onLogin(Activity activity, Object playerBean) {
        for (Plugin plugin : plugins) {
            plugin.onLogin(activity, playerBean);
        }
    }

    public void onPay(Activity activity, Object orderBean) {
        for (Plugin plugin : plugins) {
            plugin.onPay(activity, orderBean);
        }
    }

    public void onExit(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onExit(activity);
        }
    }

    public void onLogout(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onLogout(activity);
        }
    }

    // -------------------------活动周期相关--------------------------------
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle forward passes the activity as the plugin's Context, in list order.
        for (Plugin plugin : plugins) {
            plugin.onCreate(activity, savedInstanceState);
        }
    }

    public void onStart(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onStop(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onRestart(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (Plugin plugin : plugins) {
            plugin.onNewIntent(activity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Plugin plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (Plugin plugin : plugins) {
            plugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
