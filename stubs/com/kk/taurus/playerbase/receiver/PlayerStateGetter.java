/*
 * Stand-in for PlayerBase's PlayerStateGetter (library not served): lets a cover read the player.
 */
package com.kk.taurus.playerbase.receiver;

public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();
}
