/*
 * Lays out a RecyclerView whose SectionedAdapter inflates item_emoji rows through data binding. It
 * checks that each row carries the generated binding, that the bound item's text appears in the
 * row, and that findItemForView maps a row view back to its item. It also checks that a row
 * inflated without data binding can still be bound, and that the lookup comes back empty once the
 * items change and no new layout has run.
 */
package app.ui.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tools.screenshot.capture.captured.viewer.image.edit.EmojiItem;
import com.tools.screenshot.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import screenshot.databinding.ItemEmojiBindingImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionedAdapterTest {

  @Test
  public void rowsAreBoundThroughTheMapperAndMapBackToTheirItems() {
    Application app = RuntimeEnvironment.getApplication();
    RecyclerView recycler = new RecyclerView(app);
    // Without a layout manager the RecyclerView creates no child rows during layout.
    recycler.setLayoutManager(new LinearLayoutManager(app));
    // as EmojiDialog sets up its grid: layout item_emoji, variable id 2
    SectionedAdapter adapter = SectionedAdapter.create(R.layout.item_emoji, 2);
    EmojiItem smile = new EmojiItem("\uD83D\uDE00");
    EmojiItem heart = new EmojiItem("\u2764");
    adapter.setItems(Arrays.asList(smile, heart));
    recycler.setAdapter(adapter);
    // Measuring and laying out at an exact 320 x 480 makes the adapter create rows now; both items
    // fit, so there are two children.
    recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
    recycler.layout(0, 0, 320, 480);

    assertEquals(2, recycler.getChildCount());
    // A vertical linear layout keeps adapter order, so child 1 is the heart row.
    View row = recycler.getChildAt(1);
    ViewDataBinding binding = DataBindingUtil.getBinding(row);
    assertTrue(binding instanceof ItemEmojiBindingImpl);
    // Binding variables are applied lazily; executePendingBindings writes the text before it is
    // read.
    binding.executePendingBindings();
    // The row's root view is itself the TextView.
    assertEquals("\u2764", ((TextView) row).getText().toString());
    // findItemForView returns an Optional, here holding the same object that was passed to
    // setItems.
    assertSame(heart, adapter.findItemForView(row, recycler).get());
    // a row inflated without data binding is bound through its root's tag
    View plain = LayoutInflater.from(app).inflate(R.layout.item_emoji, recycler, false);
    assertTrue(DataBindingUtil.bind(plain) instanceof ItemEmojiBindingImpl);

    // after new items and before the next layout, the old row has no adapter position
    adapter.setItems(Collections.singletonList(smile));
    assertFalse(adapter.findItemForView(row, recycler).isPresent());
  }
}
