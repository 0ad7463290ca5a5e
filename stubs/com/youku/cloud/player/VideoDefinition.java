package com.youku.cloud.player;

/**
 * Stand-in for the Youku cloud player SDK (not served by any registry): the preferred video
 * definition.
 */
public enum VideoDefinition {
    VIDEO_HD
}
