package com.velvonex.common.parse.channel;

import android.util.Log;

import com.velvonex.common.parse.project.ProjectManager;

/**
 * 创建并保存 SDK 配置文件中指定的渠道
 */
public class ChannelManager {
    private final String TAG = getClass().getSimpleName();
    private static volatile ChannelManager INSTANCE;
    private Channel channel;

    public static ChannelManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ChannelManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChannelManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The first call creates the configured channel and calls initChannel(); later calls return
     * the same instance. A class that cannot be created gives null.
     */
    public synchronized Channel getChannel() {
        if (channel == null) {
            String className = ProjectManager.getInstance().getProjectBeanList().getChannel();
            try {
                channel = (Channel) Class.forName(className).newInstance();
                channel.initChannel();
            } catch (Exception e) {
                Log.e(TAG, "create channel " + className + " failed", e);
            }
        }
        return channel;
    }
}
