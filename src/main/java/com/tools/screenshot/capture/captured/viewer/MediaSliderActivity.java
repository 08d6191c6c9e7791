/*
 * Launches a full-screen activity for one captured media item. start packs the item's URI string
 * under the "media_uri" key into a MediaSliderArgs bundle, and onCreate inflates the slider
 * layout. createArgs is public so callers can build the same arguments without starting the
 * activity.
 */
package com.tools.screenshot.capture.captured.viewer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import b.l.e_2;

import com.tools.screenshot.R;
import com.tools.screenshot.common.fullscreen.FullscreenActivity;

import app.tools.screenshot.capture.captured.viewer.MediaSliderArgs;

import java.util.HashMap;

public class MediaSliderActivity extends FullscreenActivity {

    public static void start(Context ctx, Uri mediaUri) {
        Intent starter = new Intent(ctx, MediaSliderActivity.class)
                .putExtras(createArgs(mediaUri).toBundle());
        ctx.startActivity(starter);
    }

    public static MediaSliderArgs createArgs(Uri mediaUri) {
        String tmpMediaUri = mediaUri.toString();
        // The null check runs only after toString, so a null mediaUri throws NullPointerException
        // on that call rather than reaching the IllegalArgumentException below.
        HashMap map = new HashMap<>();
        if (tmpMediaUri == null) {
            throw new IllegalArgumentException("Argument \"media_uri\" is marked as non-null but was passed a null value.");
        }
        map.put("media_uri", tmpMediaUri);
        return new MediaSliderArgs(map, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e_2.d(this, R.layout.activity_media_slider);
    }
}
