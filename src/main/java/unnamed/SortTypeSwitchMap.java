package unnamed;

/**
 * Maps {@link SortType} ordinals to switch case indices.
 */
public final class SortTypeSwitchMap {
    /**
     * Indexed by ordinal and sized from values(); constants not listed keep 0, which matches no
     * case.
     */
    public static final int[] $SwitchMap$unnamed$SortType = new int[SortType.values().length];

    static {
        $SwitchMap$unnamed$SortType[SortType.TIME.ordinal()] = 1;
        $SwitchMap$unnamed$SortType[SortType.SIZE.ordinal()] = 2;
        $SwitchMap$unnamed$SortType[SortType.HOT.ordinal()] = 3;
    }
}
