/*
 * Shows a grid of emoji built from the photo editor library's emoji string array and reports the
 * one tapped. onCreateDialog converts each array entry to its character and fills emojiAdapter. A
 * tap goes to onEmojiClicked, which notifies listener, logs a select_content analytics event and
 * dismisses the dialog. The caller must set listener before a tap for the choice to be delivered.
 */
package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.tools.screenshot.R;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import ja.burhanrashid52.photoeditor.R.array;
import app.analytics.firebase.ContextEventBuilder;
import app.ui.recycler.SectionedAdapter;
import app.tools.screenshot.capture.captured.viewer.image.edit.EmojiItem;
import app.tools.screenshot.databinding.DialogFragmentEmojiBinding;
import util.android.core.helpers.AppHelper;

import java.util.ArrayList;

public class EmojiDialog extends DialogFragment {

    public final SectionedAdapter emojiAdapter =
            SectionedAdapter.create(R.layout.item_emoji, 2);

    /**
     * Optional; when it is null, a tap only closes the dialog.
     */
    public EmojiSelectListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogFragmentEmojiBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(getContext()),
                        R.layout.dialog_fragment_emoji,
                        null,
                        false);
        // The integer is used as the grid's span count, i.e. the number of emoji per row.
        int columnCount =
                requireContext().getResources().getInteger(R.integer.emoji_row_count);
        binding.emojiList.setLayoutManager(
                new GridLayoutManager(requireContext(), columnCount));
        Context context = requireContext();
        ArrayList<String> emojis = new ArrayList<>();
        String[] emojiCodes = context.getResources().getStringArray(array.photo_editor_emoji);
        for (String code : emojiCodes) {
            // Starts empty so that an entry that fails to parse still adds one item, keeping the
            // list the same length as the array.
            String emoji = "";
            try {
                // codes are hex code points after a two-character prefix
                int codePoint = Integer.parseInt(code.substring(2), 16);
                emoji = new String(Character.toChars(codePoint));
            } catch (NumberFormatException e) {
                // unparsable entries stay empty
            }
            emojis.add(emoji);
        }
        emojiAdapter.setItems(
                ImmutableList.copyOf(
                        FluentIterable.from(emojis)
                                .transform(EmojiItem::new)
                                ));
        // Clicks pass the dialog binding so the adapter can map the tapped view back to its item
        // through emojiList.
        emojiAdapter.itemClickListener = view -> onEmojiClicked(binding, view);
        binding.emojiList.setAdapter(emojiAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(binding.getRoot());
        return builder.create();
    }

    public void onEmojiClicked(DialogFragmentEmojiBinding binding, View view) {
        if (listener != null) {
            Optional<EmojiItem> item =
                    emojiAdapter.findItemForView(view, binding.emojiList);
            // If the view maps to no item, nothing is reported or logged, but the dialog still
            // closes.
            if (item.isPresent()) {
                String emojiCode = item.get().emoji;
                listener.onEmojiSelected(emojiCode);
                ContextEventBuilder event = AppHelper.createEvent(view.getContext());
                event.eventName = "select_content";
                if (emojiCode != null) {
                    event.params.bundle.putString("item_id", emojiCode);
                }
                event.params.bundle.putString("content_type", "emoji");
                event.logEvent();
            }
        }
        this.dismiss();
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(String emoji);
    }
}
