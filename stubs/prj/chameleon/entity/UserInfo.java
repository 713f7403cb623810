/*
 * Stand-in for the channel framework's UserInfo (prj.chameleon.entity), which cannot be had: the
 * logged-in user that a SingleSDK keeps.
 */
package prj.chameleon.entity;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
