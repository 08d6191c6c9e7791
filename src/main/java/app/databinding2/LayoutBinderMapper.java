/*
 * Resolves a layout resource id and an inflated root view to the matching data-binding class for
 * the 23 layouts this module declares. LAYOUT_IDS turns a resource id into a dense local index
 * from 1 to 23. getDataBinder switches on that index and checks the root view's tag before it
 * constructs the binding. InnerLayoutIdLookup.KEYS maps the other way, from tag string back to
 * resource id, for getLayoutId. A layout this module does not list yields null or 0, which leaves
 * room for the mappers returned by collectDependencies. Adding a layout means keeping LAYOUT_IDS,
 * the switch cases and KEYS in step.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tools.screenshot.R;

import app.databinding.AppDataBinderMapper;

import screenshot.databinding.ActivityDrawBindingImpl;
import screenshot.databinding.ActivityMainBindingImpl;
import screenshot.databinding.ActivityMediaSliderBindingImpl;
import screenshot.databinding.ActivityRecordingToolsBindingImpl;
import screenshot.databinding.ActivitySettingsBindingImpl;
import screenshot.databinding.ActivityWatermarkSettingsBindingImpl;
import screenshot.databinding.BannerOverlayPermissionBindingImpl;
import screenshot.databinding.CardPremiumStatusBindingImpl;
import screenshot.databinding.DialogFragmentEmojiBindingImpl;
import screenshot.databinding.FragmentAboutBindingImpl;
import screenshot.databinding.FragmentCapturedMediaBindingImpl;
import screenshot.databinding.FragmentCropImageBindingImpl;
import screenshot.databinding.FragmentEditImageBindingImpl;
import screenshot.databinding.FragmentMediaSliderBindingImpl;
import screenshot.databinding.FragmentTrimVideoBindingImpl;
import screenshot.databinding.FragmentVideoPlayerBindingImpl;
import screenshot.databinding.ItemEditImageOptionBindingImpl;
import screenshot.databinding.ItemEmojiBindingImpl;
import screenshot.databinding.ItemFilterBindingImpl;
import screenshot.databinding.ItemHeaderBindingImpl;
import screenshot.databinding.ItemImageBindingImpl;
import screenshot.databinding.ItemMediaSliderBindingImpl;
import screenshot.databinding.ItemVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {
    /**
     * Maps a resource id to a local index. Indexes start at 1 because SparseIntArray.get returns 0
     * for an absent key, so 0 can stand for "not listed here". The initial capacity of 23 matches
     * the number of entries put below.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(23);

    static {
        // Each index put here needs a case with the same number in getDataBinder. An index without
        // a case would fall through the switch and return null even though the layout is listed.
        LAYOUT_IDS.put(R.layout.activity_draw, 1);
        LAYOUT_IDS.put(R.layout.activity_main, 2);
        LAYOUT_IDS.put(R.layout.activity_media_slider, 3);
        LAYOUT_IDS.put(R.layout.activity_recording_tools, 4);
        LAYOUT_IDS.put(R.layout.activity_settings, 5);
        LAYOUT_IDS.put(R.layout.activity_watermark_settings, 6);
        LAYOUT_IDS.put(R.layout.banner_overlay_permission, 7);
        LAYOUT_IDS.put(R.layout.card_premium_status, 8);
        LAYOUT_IDS.put(R.layout.dialog_fragment_emoji, 9);
        LAYOUT_IDS.put(R.layout.fragment_about, 10);
        LAYOUT_IDS.put(R.layout.fragment_captured_media, 11);
        LAYOUT_IDS.put(R.layout.fragment_crop_image, 12);
        LAYOUT_IDS.put(R.layout.fragment_edit_image, 13);
        LAYOUT_IDS.put(R.layout.fragment_media_slider, 14);
        LAYOUT_IDS.put(R.layout.fragment_trim_video, 15);
        LAYOUT_IDS.put(R.layout.fragment_video_player, 16);
        LAYOUT_IDS.put(R.layout.item_edit_image_option, 17);
        LAYOUT_IDS.put(R.layout.item_emoji, 18);
        LAYOUT_IDS.put(R.layout.item_filter, 19);
        LAYOUT_IDS.put(R.layout.item_header, 20);
        LAYOUT_IDS.put(R.layout.item_image, 21);
        LAYOUT_IDS.put(R.layout.item_media_slider, 22);
        LAYOUT_IDS.put(R.layout.item_video, 23);
    }

    /**
     * Adds the mappers of the binding adapters library and of the app module so their layouts
     * resolve too; each entry is a separate instance created on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(2);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new AppDataBinderMapper());
        return mappers;
    }

    /**
     * Builds the binding for a single root view. A listed layout id needs a non-null tag equal to
     * that layout's root tag string, otherwise an exception is thrown. An unlisted id gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.item_emoji gives 18 and goes on to case 18, while an id that no
        // line in the static block puts gives the default 0 and goes straight to return null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read from the root view that was passed in. A view with no tag is
            // rejected at once with a RuntimeException, before any case is tried.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string of its own layout. Passing the root of
            // one layout together with another layout's id therefore throws
            // IllegalArgumentException, naming the expected layout and the tag received, rather
            // than constructing a binding for the wrong layout.
            switch (localizedLayoutId) {
                // Traced example: layoutId R.layout.activity_draw gives index 1, and a root tagged
                // "layout/activity_draw_0" yields ActivityDrawBindingImpl. Any other non-null tag
                // throws.
                case  1: {
                    if ("layout/activity_draw_0".equals(tag)) {
                        return new ActivityDrawBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_draw is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_media_slider_0".equals(tag)) {
                        return new ActivityMediaSliderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_media_slider is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/activity_recording_tools_0".equals(tag)) {
                        return new ActivityRecordingToolsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_recording_tools is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/activity_watermark_settings_0".equals(tag)) {
                        return new ActivityWatermarkSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_watermark_settings is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/banner_overlay_permission_0".equals(tag)) {
                        return new BannerOverlayPermissionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for banner_overlay_permission is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/card_premium_status_0".equals(tag)) {
                        return new CardPremiumStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_premium_status is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/dialog_fragment_emoji_0".equals(tag)) {
                        return new DialogFragmentEmojiBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fragment_emoji is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/fragment_about_0".equals(tag)) {
                        return new FragmentAboutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/fragment_captured_media_0".equals(tag)) {
                        return new FragmentCapturedMediaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_captured_media is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/fragment_crop_image_0".equals(tag)) {
                        return new FragmentCropImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_crop_image is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/fragment_edit_image_0".equals(tag)) {
                        return new FragmentEditImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_image is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/fragment_media_slider_0".equals(tag)) {
                        return new FragmentMediaSliderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media_slider is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/fragment_trim_video_0".equals(tag)) {
                        return new FragmentTrimVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_trim_video is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/fragment_video_player_0".equals(tag)) {
                        return new FragmentVideoPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_player is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/item_edit_image_option_0".equals(tag)) {
                        return new ItemEditImageOptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_edit_image_option is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/item_emoji_0".equals(tag)) {
                        return new ItemEmojiBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_emoji is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/item_filter_0".equals(tag)) {
                        return new ItemFilterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/item_header_0".equals(tag)) {
                        return new ItemHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/item_image_0".equals(tag)) {
                        return new ItemImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/item_media_slider_0".equals(tag)) {
                        return new ItemMediaSliderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_slider is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/item_video_0".equals(tag)) {
                        return new ItemVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the id is absent from LAYOUT_IDS, because every listed index from 1 to
        // 23 either returns or throws inside its case.
        return null;
    }

    /**
     * This overload takes several root views for one layout. A null or empty array returns null
     * before any lookup, so views[0] below is never read out of bounds.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for layouts listed in LAYOUT_IDS. A
            // missing tag throws; apart from that exception, this method returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Finds the layout whose root carries the given tag, for binding a view that was inflated
     * without data binding; 0 means no layout of this module has that tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap accepts a null key here, so a null tag or an unknown tag finds no entry. The
        // null result is turned into 0 instead of being unboxed, which would throw.
        Integer layoutId = InnerLayoutIdLookup.KEYS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * This mapper names no binding-variable ids, so every id converts to null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Holds the inverse of LAYOUT_IDS, keyed by the tag strings that getDataBinder compares
     * against. As a nested class, its table is built only when getLayoutId first reads KEYS.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Maps a tag string to a resource id. Each key must equal the string its layout's case
         * checks, or getLayoutId and getDataBinder would disagree about the same view. The
         * capacity of 23 matches the entries below.
         */
        public static final HashMap<String, Integer> KEYS = new HashMap<String, Integer>(23);

        static {
            KEYS.put("layout/activity_draw_0", R.layout.activity_draw);
            KEYS.put("layout/activity_main_0", R.layout.activity_main);
            KEYS.put("layout/activity_media_slider_0", R.layout.activity_media_slider);
            KEYS.put("layout/activity_recording_tools_0", R.layout.activity_recording_tools);
            KEYS.put("layout/activity_settings_0", R.layout.activity_settings);
            KEYS.put("layout/activity_watermark_settings_0", R.layout.activity_watermark_settings);
            KEYS.put("layout/banner_overlay_permission_0", R.layout.banner_overlay_permission);
            KEYS.put("layout/card_premium_status_0", R.layout.card_premium_status);
            KEYS.put("layout/dialog_fragment_emoji_0", R.layout.dialog_fragment_emoji);
            KEYS.put("layout/fragment_about_0", R.layout.fragment_about);
            KEYS.put("layout/fragment_captured_media_0", R.layout.fragment_captured_media);
            KEYS.put("layout/fragment_crop_image_0", R.layout.fragment_crop_image);
            KEYS.put("layout/fragment_edit_image_0", R.layout.fragment_edit_image);
            KEYS.put("layout/fragment_media_slider_0", R.layout.fragment_media_slider);
            KEYS.put("layout/fragment_trim_video_0", R.layout.fragment_trim_video);
            KEYS.put("layout/fragment_video_player_0", R.layout.fragment_video_player);
            KEYS.put("layout/item_edit_image_option_0", R.layout.item_edit_image_option);
            KEYS.put("layout/item_emoji_0", R.layout.item_emoji);
            KEYS.put("layout/item_filter_0", R.layout.item_filter);
            KEYS.put("layout/item_header_0", R.layout.item_header);
            KEYS.put("layout/item_image_0", R.layout.item_image);
            KEYS.put("layout/item_media_slider_0", R.layout.item_media_slider);
            KEYS.put("layout/item_video_0", R.layout.item_video);
        }
    }
}
