package app.tools.screenshot.capture.captured.viewer.image.edit;

/**
 * One emoji of the sticker grid, shown by layout item_emoji.
 */
public class EmojiItem {

    /**
     * Held as a String, so emoji made of several characters fit.
     */
    public final String emoji;

    public EmojiItem(String emoji) {
        this.emoji = emoji;
    }
}
