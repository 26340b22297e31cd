/*
 * Claims Picasso requests whose URI scheme is "video". It reads the rest of the URI as a file path
 * and asks the platform for a mini-size thumbnail of it.
 */
package com.drasator.whatsdelete.whatsappstatus.helper;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load "video:&lt;path&gt;" as the video's thumbnail.
 */
public class VideoRequestHandler extends RequestHandler {
    public static final String SCHEME_VIDEO = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_VIDEO.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        String path = data.uri.getSchemeSpecificPart();
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // A file that cannot be decoded gives null; throwing makes Picasso treat the load as
        // failed rather than showing an empty image.
        if (bitmap == null) {
            throw new IOException("No thumbnail for " + path);
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
