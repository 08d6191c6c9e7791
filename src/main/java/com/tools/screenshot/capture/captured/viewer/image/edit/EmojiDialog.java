package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import b.b.k.i_2;
import b.l.e_2;

import com.tools.screenshot.R;

import d.g.c.b.g_2;
import g.a.a.r;
import app.shared.android.lib.analytics.AnalyticsEvent;
import app.shared.android.lib.analytics.events.LoggableEvent;
import app.ui.recycler.BindingAdapter;
import app.ui.recycler.SectionedAdapter;
import app.tools.screenshot.capture.captured.viewer.image.edit.EmojiItem;
import app.tools.screenshot.databinding.DialogFragmentEmojiBinding;
import util.android.core.helpers.AppHelper;

import java.util.ArrayList;

public class EmojiDialog extends DialogFragment {

    /**
     * Items use item_emoji; the 2 is passed as the adapter's second setting.
     */
    public final SectionedAdapter emojiAdapter =
            SectionedAdapter.create(R.layout.item_emoji, 2);

    public EmojiSelectListener listener;

    @Override
    public Dialog Q0(Bundle savedInstanceState) {
        DialogFragmentEmojiBinding binding =
                (DialogFragmentEmojiBinding) e_2.c(
                        LayoutInflater.from(z()),
                        R.layout.dialog_fragment_emoji,
                        null,
                        false);
        // The value is used as the grid's column count despite the resource name.
        int columnCount =
                C0().getResources().getInteger(R.integer.emoji_row_count);
        binding.emojiList.setLayoutManager(
                new GridLayoutManager(C0(), columnCount));
        BindingAdapter adapter = this.emojiAdapter;
        Context context = C0();
        ArrayList list = new ArrayList<>();
        String[] emojiCodes = context.getResources().getStringArray(r.photo_editor_emoji);
        for (String code : emojiCodes) {
            String emoji = "";
            try {
                // codes are hex code points after a two-character prefix
                int codePoint = Integer.parseInt(code.substring(2), 16);
                // toChars gives two chars for code points above 0xFFFF, so emojis outside the BMP
                // come out as surrogate pairs.
                emoji = new String(Character.toChars(codePoint));
            } catch (NumberFormatException e) {
                // unparsable entries stay empty
            }
            // Failed entries are still added as empty strings, so the list has one item per code.
            list.add(emoji);
        }
        adapter.setItems(
                g_2.x(
                        d.g.c.b.e_2.o(list)
                                .q(EmojiItem::new)
                                .p()));
        emojiAdapter.itemClickListener = view -> onEmojiClicked(binding, view);
        binding.emojiList.setAdapter(emojiAdapter);
        i_2.a_2 builder = new i_2.a_2(C0());
        builder.d(binding.d_5);
        return builder.a();
    }

    /**
     * The dialog closes on every tap, even with no listener or no item found for the view.
     */
    public void onEmojiClicked(DialogFragmentEmojiBinding binding, View view) {
        if (listener != null) {
            d.g.c.a.e_2 emoji =
                    emojiAdapter.findItemForView(view, binding.emojiList);
            // A tap that maps to no item is not reported or logged.
            if (emoji.c()) {
                String emojiCode = ((EmojiItem) emoji.b()).emoji;
                listener.onEmojiSelected(emojiCode);
                AnalyticsEvent event = (LoggableEvent) AppHelper.createEvent(view.getContext());
                event.name = "select_content";
                if (emojiCode != null) {
                    event.params.bundle.putString("item_id", emojiCode);
                }
                event.params.bundle.putString("content_type", "emoji");
                event.log();
            }
        }
        this.P0(false, false);
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(String emoji);
    }
}
