/*
 * An abstract data binding whose subclass passes in the views of fragment_media_slider through the
 * protected constructor, while the component, root and local field count go on to ViewDataBinding.
 */
package app.screenshot.core.databinding;

import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Binding of layout fragment_media_slider, with the views the code reads.
 */
public abstract class MediaSliderBinding extends ViewDataBinding {
    public final Button deleteButton;
    public final Button editButton;
    public final BottomAppBar loadingIndicator;
    public final AppBarLayout loadingView;
    public final Button shareButton;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * bindingComponent is passed through untyped as Object, and localFieldCount is the number of
     * observable fields the binding tracks.
     */
    protected MediaSliderBinding(Object bindingComponent, View root, int localFieldCount,
            Button deleteButton,
            Button editButton,
            BottomAppBar loadingIndicator,
            AppBarLayout loadingView,
            Button shareButton,
            Toolbar toolbar,
            ViewPager viewPager) {
        // The superclass call must come first, so the view fields are still unset while
        // ViewDataBinding's constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.loadingIndicator = loadingIndicator;
        this.loadingView = loadingView;
        this.shareButton = shareButton;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
