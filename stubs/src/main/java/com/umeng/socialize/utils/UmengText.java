/* Stand-in for the Umeng share SDK (not served here): the texts of its errors. */
package com.umeng.socialize.utils;

public class UmengText {
    public static class CHECK {
        public static final String LISTENRNULL = "listener 为空";
        public static final String SHARE_CONTENT_IS_EMPTY = "分享内容为空";
        public static final String NO_HANDLER = "没有这个平台的处理器：";
    }

    public static class NET {
        public static final String NET_INAVALIBLE = "网络不可用";
    }

    public static class TWITTER {
        public static final String TWITTER_NULL_SESSION = "Twitter 未授权，没有会话";
    }
}
