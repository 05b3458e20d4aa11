/*
 * Holds two int view ids in a nested Id class, read as SlidrR.Id.slidable_content and
 * SlidrR.Id.slidable_panel.
 */
package unnamed;

public final class SlidrR {
    public static final class Id {
        /**
         * Code refers to these ids by name, not by their raw values.
         */
        public static final int slidable_content = 2131296541;
        public static final int slidable_panel = 2131296542;
    }
}
