/*
 * Stand-in for the channel framework's JsonMaker (prj.chameleon.util), which cannot be had: builds
 * the login JSON that a channel hands to the game, which the game sends on to its server.
 */
package prj.chameleon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channel,
                                               boolean guest, String others) {
        JSONObject rsp = new JSONObject();
        try {
            rsp.put("uid", uid);
            rsp.put("name", name);
            rsp.put("session_id", sessionId);
            rsp.put("channel", channel);
            rsp.put("guest", guest);
            rsp.put("others", others);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rsp;
    }
}
