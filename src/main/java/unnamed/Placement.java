/*
 * Names six placements: four sides plus the VERTICAL and HORIZONTAL axes.
 */
package unnamed;

public enum Placement {
	LEFT,
	RIGHT,
	TOP,
	BOTTOM,
	VERTICAL,
	HORIZONTAL;
}
