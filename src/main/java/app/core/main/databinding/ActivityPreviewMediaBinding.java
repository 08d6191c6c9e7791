/*
 * Inflates activity_preview_media and looks each view up by id once, in the private constructor;
 * inflate is the only way to build one, and getRoot hands back the inflated LinearLayout.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.tools.screenshot.R;

/**
 * View binding of layout activity_preview_media, with the views the code reads.
 */
public final class ActivityPreviewMediaBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button deleteAction;
    public final Button editVideoAction;
    public final MaterialCardView mediaCard;
    public final ImageView mediaThumbnail;
    public final FrameLayout nativeAdContainer;
    public final ImageView playIcon;
    public final Button shareVideoAction;

    /**
     * Each lookup searches the whole tree under rootView, and an id missing from the layout leaves
     * its field null.
     */
    private ActivityPreviewMediaBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.deleteAction = rootView.findViewById(R.id.delete_action);
        this.editVideoAction = rootView.findViewById(R.id.edit_video_action);
        this.mediaCard = rootView.findViewById(R.id.media_card);
        this.mediaThumbnail = rootView.findViewById(R.id.media_thumbnail);
        this.nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
        this.playIcon = rootView.findViewById(R.id.play_icon);
        this.shareVideoAction = rootView.findViewById(R.id.share_video_action);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityPreviewMediaBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the root is not attached and its layout params from XML
        // are not resolved against any parent; the cast throws ClassCastException if the layout's
        // root is not a LinearLayout.
        return new ActivityPreviewMediaBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_preview_media, null, false));
    }
}
