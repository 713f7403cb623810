/*
 * Stand-in for the channel framework's UserUploadParam (prj.chameleon.entity), which cannot be
 * had: the role data the game uploads.
 */
package prj.chameleon.entity;

public class UserUploadParam {
    private String serverName;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
