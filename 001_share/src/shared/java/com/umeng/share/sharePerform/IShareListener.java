package com.umeng.share.sharePerform;

import com.umeng.socialize.UMShareListener;

/**
 * 规范分享的回调监听
 */
public interface IShareListener extends UMShareListener {

}
