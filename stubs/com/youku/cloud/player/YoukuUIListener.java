package com.youku.cloud.player;

/**
 * Stand-in for the Youku cloud player SDK (not served by any registry): taps on the player's own
 * back and full-screen buttons.
 */
public interface YoukuUIListener {
    void onBackBtnClick();

    void onFullBtnClick();
}
