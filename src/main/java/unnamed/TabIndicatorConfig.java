package unnamed;

/**
 * Indicator settings. Only dashed and drawable can be set through the Builder; every other field
 * keeps the constructor default.
 */
public class TabIndicatorConfig {

    public static class Builder {
        private TabIndicatorConfig config;

        public Builder() {
            this.config = new TabIndicatorConfig();
        }

        public Builder setDashed(final boolean b) {
            this.config.dashed = b;
            return this;
        }

        public Builder setDrawable(final IndicatorDrawable drawable) {
            this.config.drawable = drawable;
            return this;
        }

        /**
         * Returns the same instance every time, so setter calls after build still change configs
         * already handed out.
         */
        public TabIndicatorConfig build() {
            return this.config;
        }
    }

    private IndicatorDrawable drawable;
    private int indicatorWidth;
    private int indicatorHeight;
    private float cornerRadius;
    private float scale;
    private int color;
    private float alpha;
    private float marginLeft;
    private Placement alignment;
    private float strokeWidth;
    private float gap;
    private boolean dashed;
    private float ratio;

    private TabIndicatorConfig() {
        this.indicatorWidth = -1;
        this.indicatorHeight = -1;
        this.cornerRadius = -1.0f;
        this.scale = 1.0f;
        // ARGB 0xFF000000, which is opaque black.
        this.color = -16777216;
        this.alpha = 0.8f;
        this.marginLeft =  0.0f;
        this.strokeWidth =  5.0f;
        this.gap =  0.25f;
        this.dashed = false;
        this.ratio =  0.18f;
        this.alignment = Placement.LEFT;
    }

    public int getIndicatorWidth() {
        return this.indicatorWidth;
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public int getColor() {
        return this.color;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getMarginLeft() {
        return this.marginLeft;
    }

    public Placement getAlignment() {
        return this.alignment;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public float getGap() {
        return this.gap;
    }

    public float getScale() {
        return this.scale;
    }

    public IndicatorDrawable getDrawable() {
        return this.drawable;
    }

    public boolean isDashed() {
        return this.dashed;
    }

    /**
     * Scales by ratio, which is 0.18 by default. For example, 100f gives 18f.
     */
    public float applyRatio(final float n) {
        return this.ratio * n;
    }
}
