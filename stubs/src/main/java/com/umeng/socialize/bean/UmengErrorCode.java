/* Stand-in for the Umeng share SDK (not served here): the error codes its listeners are told. */
package com.umeng.socialize.bean;

public enum UmengErrorCode {
    UnKnowCode(2000, "未知错误"),
    AuthorizeFailed(2002, "授权失败"),
    ShareFailed(2008, "分享失败");

    private final int code;
    private final String text;

    UmengErrorCode(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getMessage() {
        return "错误码：" + code + " 错误信息：" + text + "--";
    }
}
