/*
 * Declares a class with no fields or methods; it holds no state.
 */
package com.valdevik.fishmannew.youku;

public class YoukuVideoManager {
}
