/*
 * Callbacks through which a player reports that playback started and passes on integer state
 * messages.
 */
package com.talletro.videohd.gl;

public  interface ISimplePlayer {

    public void onPlayStart();

    public void onReceiveState(int msgVal);
}
