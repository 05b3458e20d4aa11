package unnamed;

/**
 * Maps {@link SortType} ordinals to switch case indices.
 */
public final class SortTypeSwitchMap {
    /**
     * Indexed by ordinal and sized from values(); constants not listed keep 0, which matches no
     * case.
     */
    public static final int[] CASE_BY_ORDINAL = new int[SortType.values().length];

    static {
        CASE_BY_ORDINAL[SortType.TIME.ordinal()] = 1;
        CASE_BY_ORDINAL[SortType.SIZE.ordinal()] = 2;
        CASE_BY_ORDINAL[SortType.HOT.ordinal()] = 3;
    }
}
