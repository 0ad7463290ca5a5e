package com.valdevik.imageloader;

/**
 * App-wide image loader handle, provided by the application component; the screens load their
 * images through Glide directly.
 */
public class ImageLoaderUtil {
}
