package com.lzy.imagepicker;

/**
 * Stand-in for the lzy image picker (not served by any registry): how
 * {@link com.lzy.imagepicker.ui.ImageGridActivity} hands back the chosen pictures. Its result
 * code is RESULT_CODE_ITEMS, and the extra EXTRA_RESULT_ITEMS holds an ArrayList of ImageItem.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
}
