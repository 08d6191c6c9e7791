/*
 * Update state carrying download progress; it keeps every default flag.
 */
package app.update.state;

public class DownloadingUpdateState implements UpdateState {

  /**
   * Bytes received so far out of totalBytes; no ratio is computed here, so a caller that divides
   * must handle a total of zero.
   */
  public final long bytesDownloaded;
  public final long totalBytes;

  public DownloadingUpdateState(long bytesDownloaded, long totalBytes) {
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytes = totalBytes;
  }

  @Override
  public String toString() {
    return "DownloadingAppUpdate{" +
      "bytesDownloaded=" + bytesDownloaded +
      ", totalBytesToDownload=" + totalBytes +
      '}';
  }
}
