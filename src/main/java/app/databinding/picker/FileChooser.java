package app.databinding.picker;

/**
 * Picks a file (the editor's field type; the watermark settings write the picking).
 */
public class FileChooser {
}
