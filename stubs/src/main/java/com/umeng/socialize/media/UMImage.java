/*
 * Stand-in for the Umeng share SDK (not served here): an image to share, from a URL, a file,
 * a resource, a bitmap or bytes. asFileImage() gives it as a file, written to the cache folder
 * in compressFormat when it is not one already; a URL image is not downloaded here.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage extends BaseMediaObject {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Context context;
    private File file;
    private int resource;
    private Bitmap bitmap;
    private byte[] bytes;

    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
        this.context = context;
    }

    public UMImage(Context context, File file) {
        super(null);
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, int resource) {
        super(null);
        this.context = context;
        this.resource = resource;
    }

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        super(null);
        this.context = context;
        this.bytes = bytes;
    }

    public File asFileImage() {
        if (file != null || mUrl != null) {
            return file;
        }
        try {
            File out = File.createTempFile("umeng_share", compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", context.getCacheDir());
            try (OutputStream stream = new FileOutputStream(out)) {
                if (bytes != null) {
                    stream.write(bytes);
                } else {
                    Bitmap image = bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resource);
                    image.compress(compressFormat, 100, stream);
                }
            }
            file = out;
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
