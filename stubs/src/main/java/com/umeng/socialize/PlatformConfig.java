/* Stand-in for the Umeng share SDK (not served here): the keys an app sets for each platform. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> configs = new HashMap<>();

    public interface Platform {
    }

    public static class APPIDPlatform implements Platform {
        public String appId;
        public String appkey;

        public String getAppid() {
            return appId;
        }

        public String getAppSecret() {
            return appkey;
        }
    }

    public static void setTwitter(String key, String secret) {
        APPIDPlatform twitter = new APPIDPlatform();
        twitter.appId = key;
        twitter.appkey = secret;
        configs.put(SHARE_MEDIA.TWITTER, twitter);
    }

    /**
     * Returns null for any platform whose keys were never set, whereas the Umeng SDK fills its map
     * with an entry for each platform up front.
     */
    public static Platform getPlatform(SHARE_MEDIA platform) {
        return configs.get(platform);
    }
}
