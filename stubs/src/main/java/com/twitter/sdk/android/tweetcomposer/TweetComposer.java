/*
 * Stand-in for Twitter Kit (a sign-in service, not served here): composes a tweet without a session,
 * in the Twitter app when it takes the share, else on the web composer (text only).
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.twitter.android")
                    .setType(image == null ? "text/plain" : "image/*")
                    .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_STREAM, image);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text == null ? "" : text)));
            }
            context.startActivity(intent);
        }
    }
}
