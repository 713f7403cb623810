/*
 * Stand-in for the channel framework's IAccountActionListener (prj.chameleon.channelapi), which
 * cannot be had: tells the game about account actions that start on the channel's side.
 */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
