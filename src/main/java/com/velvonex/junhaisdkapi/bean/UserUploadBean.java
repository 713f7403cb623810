/*
 * Holds a game role's id, name and level plus its server id and name as plain strings. The values
 * are filled through setters and shown only through toString.
 */
package com.velvonex.junhaisdkapi.bean;

/**
 * 游戏上传的角色及区服信息
 */
public class UserUploadBean {
    /**
     * role_id	String	角色id
     * role_name	String	角色名称
     * role_level	String	角色等级
     * server_id	String	区服id
     * server_name	String	区服名称
     */
    private String roleId;
    /**
     * There are no getters, so outside toString these values are never read back through this
     * class.
     */
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and string concatenation turns null into the text
        // null, so an unset role id prints as roleId='null'.
        return "UserUploadBean{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                '}';
    }
}
