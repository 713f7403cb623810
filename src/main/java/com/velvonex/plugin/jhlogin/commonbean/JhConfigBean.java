/*
 * A process-wide holder for the game, channel and package ids, the client key and the ratio, all
 * kept as strings behind one lazily created instance. The instance is built with double-checked
 * locking on a volatile field. Each getter returns null until its setter has been called.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 插件的配置（只有一个实例）：渠道 init 时写入游戏、渠道、分包 id、client key 和兑换比例，
 * 每个请求都带上这些 id 并用 client key 签名
 */
public class JhConfigBean {
    private static volatile JhConfigBean INSTANCE;
    private String gameId;
    private String channelId;
    private String packageId;
    private String clientKey;
    /**
     * The ratio is kept as a string, so any numeric parsing is left to the code that reads it.
     */
    private String ratio;

    public static JhConfigBean getInstance() {
        if (INSTANCE == null) {
            synchronized (JhConfigBean.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JhConfigBean();
                }
            }
        }
        return INSTANCE;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
