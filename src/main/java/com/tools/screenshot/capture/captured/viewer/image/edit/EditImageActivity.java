/*
 * Hosts the image editor's navigation graph for one image. start writes the image URI string into
 * the intent extras under "image_uri", and onCreate reads it back into args. EditImageFragment
 * reads args by casting its activity, so the editor fragments depend on being hosted here.
 */
package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tools.screenshot.R;
import com.tools.screenshot.common.fullscreen.FullscreenActivity;

import app.tools.screenshot.capture.captured.viewer.image.edit.EditImageArgs;

import java.util.HashMap;
import java.util.Objects;

public class EditImageActivity extends FullscreenActivity {

    public static void start(Context context, Uri imageUri) {
        Intent starter = new Intent(context, EditImageActivity.class);
        String imageUriString = imageUri.toString();
        // The map is built, copied into a second map and then into the Bundle; the result is the
        // same as putting the URI string straight into the extras.
        HashMap map = new HashMap<>();
        if (imageUriString == null) {
            throw new IllegalArgumentException("Argument \"image_uri\" is marked as non-null but was passed a null value.");
        }
        map.put("image_uri", imageUriString);
        HashMap arguments = new HashMap<>();
        arguments.putAll(map);
        Bundle bundle = new Bundle();
        if (arguments.containsKey("image_uri")) {
            bundle.putString("image_uri", (String) arguments.get("image_uri"));
        }
        context.startActivity(starter.putExtras(bundle));
    }

    public EditImageArgs args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras throw NullPointerException here. A bundle without the key, or with a null
        // value, throws IllegalArgumentException below.
        Bundle argsBundle = Objects.requireNonNull(getIntent().getExtras());
        EditImageArgs editImageArgs = new EditImageArgs();
        argsBundle.setClassLoader(EditImageArgs.class.getClassLoader());
        if (!argsBundle.containsKey("image_uri")) {
            throw new IllegalArgumentException("Required argument \"image_uri\" is missing and does not have an android:defaultValue");
        }
        String imageUri = argsBundle.getString("image_uri");
        if (imageUri == null) {
            throw new IllegalArgumentException("Argument \"image_uri\" is marked as non-null but was passed a null value.");
        }
        editImageArgs.arguments.put("image_uri", imageUri);
        args = editImageArgs;
    }

    @Override
    public int getNavGraphId() {
        return R.navigation.nav_graph_image_editor;
    }
}
