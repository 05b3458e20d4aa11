/*
 * Holds slide settings read through getters and created only through its Builder, since the
 * constructor is private. The constructor fills every field with a default, and the Builder writes
 * edgeOnly and listener straight into the one instance it creates up front.
 */
package unnamed;

import android.graphics.Color;

/**
 * Slide settings. Only edgeOnly and listener can be set through the Builder; every other field
 * keeps the constructor default.
 */
public class TabIndicatorConfig {

    /**
     * build returns the same instance the Builder keeps writing to. Calling edge or listener after
     * build changes a config already handed out, and two builds return one object.
     */
    public static class Builder {
        private TabIndicatorConfig config;

        public Builder() {
            this.config = new TabIndicatorConfig();
        }

        public Builder edge(final boolean edgeOnly) {
            this.config.edgeOnly = edgeOnly;
            return this;
        }

        public Builder listener(final IndicatorDrawable listener) {
            this.config.listener = listener;
            return this;
        }

        public TabIndicatorConfig build() {
            return this.config;
        }
    }

    private IndicatorDrawable listener;
    private int colorPrimary;
    private int colorSecondary;
    private float touchSize;
    private float sensitivity;
    private int scrimColor;
    private float scrimStartAlpha;
    private float scrimEndAlpha;
    private Placement position;
    private float velocityThreshold;
    private float distanceThreshold;
    private boolean edgeOnly;
    private float edgeSize;

    /**
     * Colors and touchSize start at -1. Scrim alpha runs from 0.8 at the start to 0 at the end,
     * and position starts at LEFT.
     */
    private TabIndicatorConfig() {
        this.colorPrimary = -1;
        this.colorSecondary = -1;
        this.touchSize = -1.0f;
        this.sensitivity = 1.0f;
        this.scrimColor = Color.BLACK;
        this.scrimStartAlpha = 0.8f;
        this.scrimEndAlpha =  0.0f;
        // No builder method changes these thresholds, so they stay at 5 and 0.25.
        this.velocityThreshold =  5.0f;
        this.distanceThreshold =  0.25f;
        this.edgeOnly = false;
        this.edgeSize =  0.18f;
        this.position = Placement.LEFT;
    }

    public int getPrimaryColor() {
        return this.colorPrimary;
    }

    public int getSecondaryColor() {
        return this.colorSecondary;
    }

    public int getScrimColor() {
        return this.scrimColor;
    }

    public float getScrimStartAlpha() {
        return this.scrimStartAlpha;
    }

    public float getScrimEndAlpha() {
        return this.scrimEndAlpha;
    }

    public Placement getPosition() {
        return this.position;
    }

    public float getVelocityThreshold() {
        return this.velocityThreshold;
    }

    public float getDistanceThreshold() {
        return this.distanceThreshold;
    }

    public float getSensitivity() {
        return this.sensitivity;
    }

    public IndicatorDrawable getListener() {
        return this.listener;
    }

    public boolean isEdgeOnly() {
        return this.edgeOnly;
    }

    /**
     * Scales by edgeSize, which is 0.18 by default. For example, 100f gives 18f.
     */
    public float getEdgeSize(final float size) {
        return this.edgeSize * size;
    }
}
