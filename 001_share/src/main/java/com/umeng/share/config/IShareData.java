package com.umeng.share.config;

/**
 * 分享的数据接口
 */
public interface IShareData {
    /**
     * 获得分享的标题
     *
     * @return 标题
     */
    String getShareTitle();

    /**
     * 获得分享文案
     *
     * @return 文案
     */
    String getShareContent();

    /**
     * 获得分享连接
     *
     * @return 连接
     */
    String getShareUrl();

    /**
     * 获得分享Image
     *
     * @return Image地址
     */
    String getShareImage();
}
