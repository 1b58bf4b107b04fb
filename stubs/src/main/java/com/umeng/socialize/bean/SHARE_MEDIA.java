/* Stand-in for the Umeng share SDK (not served here): the platforms, with their apps and handlers. */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq", null),
    QZONE("com.tencent.mobileqq", null),
    WEIXIN("com.tencent.mm", null),
    WEIXIN_CIRCLE("com.tencent.mm", null),
    SINA("com.sina.weibo", null),
    DINGTALK("com.alibaba.android.rimet", null),
    TWITTER("com.twitter.android", "com.umeng.socialize.handler.TwitterHandler"),
    SMS(null, null),
    EMAIL(null, null);

    private final String packageName;
    private final String handlerClass;

    SHARE_MEDIA(String packageName, String handlerClass) {
        this.packageName = packageName;
        this.handlerClass = handlerClass;
    }

    public String getName() {
        return name().toLowerCase(Locale.US);
    }

    /**
     * The platform's app, null for SMS and e-mail, which are part of the system.
     */
    public String getPackageName() {
        return packageName;
    }

    public String getHandlerClass() {
        return handlerClass;
    }
}
