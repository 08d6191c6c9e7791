/*
 * Shows captured media items in a full-screen pager with a toolbar and edit, share and delete
 * buttons, each acting on the page currently shown. During setup the fragment takes the slider
 * view model from the parent's store, keyed by class name, and binds it. It loads the items from
 * the host activity's intent only when the model has no data yet. The fragment registers itself as
 * a pager listener, so a position delivered to j shows or hides the image-only menu items and is
 * stored in the view model. Every action goes through runOnCurrentItem, which does nothing when
 * the pager has no adapter, and then logs an analytics UI item.
 */
package com.tools.screenshot.capture.captured.viewer.slider;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.i.q.a_2;
import b.q.t;
import b.q.v;
import b.q.w;
import b.q.x;
import b.q.y;

import c.h_2;

import com.tools.screenshot.R;
import com.tools.screenshot.common.fullscreen.FullscreenFragment;

import app.library.android.commons.base.lifecycle.ViewModelFactory;
import app.screenshot.core.capture.captured.viewer.slider.DeleteCallback;
import app.screenshot.core.capture.captured.viewer.slider.MediaItem;
import app.screenshot.core.capture.captured.viewer.slider.MediaPagerAdapter;
import app.screenshot.core.capture.captured.viewer.slider.MediaSliderViewModel;
import app.screenshot.core.capture.captured.viewer.slider.MediaType;
import app.screenshot.core.common.usecase.DeleteUseCase;
import app.screenshot.core.common.fullscreen.FullscreenMode;
import app.screenshot.core.databinding.MediaSliderBinding;

import app.async.Task;
import app.ui.imagesource.DrawableImageSource;
import app.ui.imagesource.ImageSource;
import app.ui.imagesource.ResourceImageSource;
import app.ui.items.UiItem;

import support.base.shared.util.Analytics;

import java.util.ArrayList;

import javax.inject.Inject;

public class MediaSliderFragment
        extends FullscreenFragment<MediaSliderBinding>
        implements Toolbar.OnMenuItemClickListener, ViewPager.h_2 {

    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public DeleteUseCase deleteUseCase;


    /**
     * Assigned in a0 from the view-model store; the other members use it without a null check.
     */
    @SuppressWarnings("ConstantConditions")
    public MediaSliderViewModel viewModel;

    public MediaSliderFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_slider;
    }

    @Override
    public void U(Bundle savedInstanceState) {
        super.U(savedInstanceState);
        Analytics.inject(this);

        // Immersive mode is chosen, but the fragment starts with fullscreen switched off.
        getFullscreenHelper().setMode(FullscreenMode.IMMERSIVE);
        getFullscreenHelper().setFullscreen(false);

        viewModel.bind(this, this);
        MediaSliderViewModel sliderViewModel = viewModel;
        Intent intent = B0().getIntent();
        // The expression gives 1 when state.data is null, so loading runs only for a model that
        // holds no data; a model that already has data is not reloaded.
        if ((sliderViewModel.state.data != null ? 0 : 1) != 0) {
            // The intent is captured first so the loading lambda uses that reference; its result
            // goes to onLoaded through the chained call.
            h_2.b(() -> sliderViewModel.loadFromIntent(intent))
                    .c(result -> sliderViewModel.onLoaded(result));
        }
    }

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        ViewModelFactory factory = this.viewModelFactory;
        y parent = x;
        // A parent is required; the two exception messages tell apart a fragment with nothing
        // attached (z() null) from one attached directly to z().
        if (parent == null) {
            if (z() == null) {
                throw new IllegalStateException("Fragment " + this + " is not attached to any Fragment or host");
            }
            throw new IllegalStateException("Fragment " + this + " is not a child Fragment, it is directly attached to "
                    + z());
        }
        x store = parent.q();
        String canonicalName = MediaSliderViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key combines the prefix with the canonical class name, giving
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.screenshot.core.capture.captured.viewer.slider.MediaSliderViewModel".
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        t model = store.a.get(key);
        // An existing model of the right type is reused. Otherwise the factory creates one, using
        // the key-taking method when the factory is a v, and stores it under the key. Any entry it
        // replaces has b() called on it.
        if (MediaSliderViewModel.class.isInstance(model)) {
            if ((Object) factory instanceof w) {
                w requeryFactory = (w) (Object) factory;
            }
        } else {
            model = (Object) factory instanceof v
                    ? ((v) (Object) factory).a(key, MediaSliderViewModel.class)
                    : factory.a(MediaSliderViewModel.class);
            t previous = store.a.put(key, model);
            if (previous != null) {
                previous.b();
            }
        }
        viewModel = (MediaSliderViewModel) model;
    }

    @Override
    public void u0(View view, Bundle savedInstanceState) {

        // The back arrow is tinted white, and the cast below expects tinted to return a
        // DrawableImageSource.
        ImageSource drawable = new ResourceImageSource(R.drawable.ic_arrow_back_black_24dp)
                .tinted(view.getContext(), Color.WHITE);

        binding.toolbar.setNavigationIcon(((DrawableImageSource) drawable).drawable);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.toolbar.setOnMenuItemClickListener(this);

        binding.editButton.setOnClickListener(this::onEditClick);
        binding.shareButton.setOnClickListener(this::onShareClick);
        binding.deleteButton.setOnClickListener(this::onDeleteClick);

        ViewPager viewPager = binding.viewPager;
        // The pager's listener list is created on demand before this fragment is added, so the
        // fragment receives the h, b and j callbacks.
        if (viewPager.U == null) {
            viewPager.U = new ArrayList<>();
        }
        viewPager.U.add(this);
    }

    public void finishActivity() {
        B0().finish();
    }

    /**
     * The activity is finished before logging, and the clicked view's context is still used for
     * the analytics call.
     */
    public void onBackClick(View view) {
        finishActivity();

        UiItem uiItem = UiItem.navigationIcon();
        uiItem.id = "exit_media_slider";
        Analytics.logUiItem(view.getContext(), uiItem);
    }

    public void onEditClick(View view) {
        runOnCurrentItem(this::editMedia);
    }

    public void onShareClick(View view) {
        runOnCurrentItem(this::shareMedia);
    }

    public void onDeleteClick(View view) {
        runOnCurrentItem(this::deleteMedia);
    }

    /**
     * Does nothing when the pager has no adapter; otherwise the consumer gets the item at the
     * pager's current index.
     */
    public final void runOnCurrentItem(a_2<MediaItem> consumer) {
        MediaPagerAdapter adapter = (MediaPagerAdapter) binding.viewPager.getAdapter();
        if (adapter != null) {
            applyToCurrentItem(consumer, adapter);
        }
    }

    /**
     * Returns true only for print, set_as and open_with; any other item returns false and is left
     * unhandled here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        a_2<MediaItem> consumer;

        if (item.getItemId() == R.id.print) {
            consumer = this::printMedia;
        } else if (item.getItemId() == R.id.set_as) {
            consumer = this::setAsImage;
        } else if (item.getItemId() == R.id.open_with) {
            consumer = this::openMedia;
        } else {
            return false;
        }
        runOnCurrentItem(consumer);
        return true;
    }

    /**
     * Both findItem lookups assume the toolbar menu contains set_as and print; a missing item
     * would make setVisible fail.
     */
    public final void setMenuItemsVisible(boolean visible) {
        binding.toolbar.getMenu().findItem(R.id.set_as).setVisible(visible);
        binding.toolbar.getMenu().findItem(R.id.print).setVisible(visible);
    }

    @Override
    public void h(int state) {
        //ignore
    }

    @Override
    public void b(int position, float positionOffset, int positionOffsetPixels) {
        //ignore
    }

    /**
     * Receives a position through the pager listener registered in u0 and refreshes state only
     * when an adapter is present.
     */
    @Override
    public void j(int position) {
        MediaPagerAdapter adapter = (MediaPagerAdapter) binding.viewPager.getAdapter();
        if (adapter != null) {
            updateForPage(position, adapter);
        }
    }

    /**
     * Set-as and print are visible only for IMAGE items, so moving to a video page hides both; the
     * position is then stored in the view model.
     */
    public void updateForPage(int position, MediaPagerAdapter adapter) {
        MediaItem mediaItem = adapter.items.get(position);
        setMenuItemsVisible(mediaItem.type == MediaType.IMAGE);
        //noinspection ConstantConditions
        viewModel.setCurrentPosition(position);
    }

    /**
     * The analytics id includes the item id, so an item with id 42 is logged as
     * "media_slider_edit_42".
     */
    public void editMedia(MediaItem mediaItem) {
        mediaItem.edit(this);

        UiItem uiItem = UiItem.menuItem();
        uiItem.id = "media_slider_edit_" + mediaItem.getId();
        Analytics.logUiItem(C0(), uiItem);
    }

    public void shareMedia(MediaItem mediaItem) {
        mediaItem.share(this);

        UiItem uiItem = UiItem.menuItem();
        uiItem.id = "media_slider_share_" + mediaItem.getId();
        Analytics.logUiItem(C0(), uiItem);
    }

    /**
     * Printing goes through the view model using the item's uri, and its analytics id is fixed
     * rather than per item.
     */
    public void printMedia(MediaItem mediaItem) {
        viewModel.printImage(mediaItem.uri, this);
        UiItem uiItem = UiItem.menuItem();
        uiItem.id = "media_slider_print_image";
        Analytics.logUiItem(C0(), uiItem);
    }

    public void setAsImage(MediaItem mediaItem) {
        mediaItem.setAsImage(this);
        UiItem uiItem = UiItem.menuItem();
        uiItem.id = "media_slider_set_as_image";
        Analytics.logUiItem(C0(), uiItem);
    }

    public void openMedia(MediaItem mediaItem) {
        // Opening is delegated to the item's media type, so images and videos can each choose how
        // they are opened.
        mediaItem.type.openWith(mediaItem, this);
        UiItem uiItem = UiItem.menuItem();
        uiItem.id = "media_slider_open_" + mediaItem.getId();
        Analytics.logUiItem(C0(), uiItem);
    }

    public void deleteMedia(MediaItem mediaItem) {
        // The callback holds both this fragment and the item so it can act on them when the delete
        // task reports back.
        DeleteCallback callback = new DeleteCallback(this, mediaItem);
        Task<Void> task = deleteUseCase.delete(mediaItem.uri);
        task.setCallback(callback);
        task.execute(C0());

        UiItem uiItem = UiItem.menuItem();
        uiItem.id = "media_slider_delete_" + mediaItem.getId();
        Analytics.logUiItem(C0(), uiItem);
    }

    public static boolean isEmpty(MediaSliderFragment fragment, MediaPagerAdapter adapter) {
        return adapter.getItemCount() == 0;
    }

    /**
     * Assumes the pager's current index is within adapter.items; an out-of-range index would
     * throw.
     */
    public void applyToCurrentItem(a_2<MediaItem> consumer, MediaPagerAdapter adapter) {
        int currentItem = binding.viewPager.getCurrentItem();
        MediaItem mediaItem = adapter.items.get(currentItem);
        consumer.a(mediaItem);
    }

    @Override
    public void onSystemUiHidden() {
        // When system UI is hidden, the loading view is hidden and I() is called on the indicator;
        // onSystemUiShown does the reverse in the opposite order.
        binding.loadingView.setVisibility(View.GONE);
        binding.loadingIndicator.I();
    }

    @Override
    public void onSystemUiShown() {
        binding.loadingIndicator.J();
        binding.loadingView.setVisibility(View.VISIBLE);
    }

}
