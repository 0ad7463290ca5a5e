package com.valdevik.fishmannew.data;

/**
 * 上传资讯视频参数
 */
public class ParamUploadNewsVideo {
}
