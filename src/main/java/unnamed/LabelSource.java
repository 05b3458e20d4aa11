package unnamed;

/**
 * Supplies a primary and secondary name, an icon URL and a description.
 */
public interface LabelSource {
    String getPrimaryName();

    String getSecondaryName();

    String getIconUrl();

    String getDescription();
}
