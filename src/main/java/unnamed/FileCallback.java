package unnamed;

import java.io.File;

/**
 * Receives a {@link File} once it is available.
 */
public interface FileCallback {
  /**
   * @param file the {@link File} that is ready
   */
  void onFileReady(File file);
}
