/*
 * Stand-in for the channel framework's IDispatcherCb (prj.chameleon.channelapi), which cannot be
 * had: the callback through which a channel answers the game with a code and a JSON payload.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
