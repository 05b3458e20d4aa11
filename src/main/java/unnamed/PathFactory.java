package unnamed;

import android.graphics.Path;

/**
 * Allows creating a {@link Path} from four coordinates.
 */
public abstract class PathFactory {

  /**
   * Creates a {@link Path} between two points.
   *
   * @param fromX The start x-coordinate
   * @param fromY The start y-coordinate
   * @param toX   The end x-coordinate
   * @param toY   The end y-coordinate
   * @return The path
   */
  public abstract Path createPath(float fromX, float fromY, float toX, float toY);
}
