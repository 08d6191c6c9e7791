/*
 * Unchecked IllegalArgumentException subtype for invalid recording arguments, with only the
 * default constructor.
 */
package app.recording;

public class IllegalRecordingArgumentException extends IllegalArgumentException {

}
