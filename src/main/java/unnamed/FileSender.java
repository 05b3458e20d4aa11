package unnamed;

import java.io.File;
import java.util.List;

/**
 * Implementations report the outcome of sending the whole list as a single boolean.
 */
public interface FileSender {

  /**
   * @param filePaths files to be sent
   */
  boolean send(List<File> filePaths);
}
