/*
 * Holds the game id and version for a request; both can only be set.
 */
package com.velvonex.common.net.bean;

/**
 * 请求中的游戏信息
 */
public class GameBean {
    private String game_id;
    private String game_version;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }
}
