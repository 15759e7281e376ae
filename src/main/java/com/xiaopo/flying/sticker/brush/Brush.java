package com.xiaopo.flying.sticker.brush;

import android.content.Context;
import android.content.res.TypedArray;

import turbo.nameartfree.nameart.AppResources;
import turbo.nameartfree.nameart.R;

/**
 * Class for accessing brush properties.
 *
 */
public class Brush {

    // Category
    public static final int CATEGORY_MAIN = 0;
    public static final int CATEGORY_MORE = 1;

    // Shape
    public static final int SHAPE_ROUND = 0;

    // Blend mode
    public static final int BLEND_MODE_MULTIPLY = 0;

    // Layer mode
    public static final int LAYER_DISABLE = 0;

    public float maxValue, minValue;
    public float progress;
    public float rotation, jitter, flow, opacity;
    public int patternResId;
    public String name;

    public int color;
    public float minSize, maxSize;
    public int shape;
    public float minAlpha, maxAlpha;
    public int count;
    public float minScatter, maxScatter;
    public int category;
    public int iconResId;
    public boolean tiled;
    public float hardness, density;
    public int blendMode;
    public float wetness, fadeIn, fadeOut;
    public int layerMode;
    public float smudge;
    public int repeat;

    public boolean randomRotation, randomSize, randomAlpha, mirrored, pressureSensitive, smoothed;

    /**
     * Brush index starting from zero.
     */
    public final int index;

    /**
     * Style resource IDs.
     */
    public int[] styleIds;

    // Attribute indices of the style resources, read until the first empty one
    private static int[] indexedAttrIds = new int[]{
            R.styleable.Brush_style0,
            R.styleable.Brush_style1,
            R.styleable.Brush_style2,
            R.styleable.Brush_style3,
            R.styleable.Brush_style4,
            R.styleable.Brush_style5,
            R.styleable.Brush_style6,
            R.styleable.Brush_style7,
            R.styleable.Brush_style8,
            R.styleable.Brush_style9,
    };

    /**
     * Create a new brush with the specified index.
     *
     * @param index Brush index starting from zero.
     */
    public Brush(int index) {
        // The index is the brush's position in the style array it was built from, not a resource
        // ID.
        this.index = index;
    }

    /**
     * Read properties from an attribute set.
     */
    private void readAttributes(TypedArray a) {
        // Each read takes its attribute's index into AppResources.Styleable.Brush; an unset
        // attribute falls back to the given default.
        this.minSize = a.getFloat(R.styleable.Brush_minSize, 0);
        this.maxSize = a.getFloat(R.styleable.Brush_maxSize, 0);
        this.shape = a.getInt(R.styleable.Brush_shape, SHAPE_ROUND);
        this.minAlpha = a.getFloat(R.styleable.Brush_minAlpha, 0);
        this.maxAlpha = a.getFloat(R.styleable.Brush_maxAlpha, 0);
        this.count = a.getInt(R.styleable.Brush_count, 1);
        this.minScatter = a.getFloat(R.styleable.Brush_minScatter, 0);
        this.maxScatter = a.getFloat(R.styleable.Brush_maxScatter, 0);
        this.category = a.getInt(R.styleable.Brush_category, CATEGORY_MAIN);
        this.iconResId = a.getResourceId(R.styleable.Brush_icon, 0);
        this.tiled = a.getBoolean(R.styleable.Brush_tiled, false);
        this.hardness = a.getFloat(R.styleable.Brush_hardness, 0);
        this.density = a.getFloat(R.styleable.Brush_density, 0);
        this.smudge = a.getFloat(R.styleable.Brush_smudge, 0);
        this.wetness = a.getFloat(R.styleable.Brush_wetness, 0);
        this.blendMode = a.getInt(R.styleable.Brush_blendMode, BLEND_MODE_MULTIPLY);
        this.fadeIn = a.getFloat(R.styleable.Brush_fadeIn, 0);
        this.fadeOut = a.getFloat(R.styleable.Brush_fadeOut, 0);
        this.layerMode = a.getInt(R.styleable.Brush_layerMode, LAYER_DISABLE);
        this.repeat = a.getInt(R.styleable.Brush_repeat, 0);

        // Style IDs are taken in order and the scan stops at the first unset slot, so a set
        // attribute after a gap is ignored and the result can be empty.
        int i;
        for (i = 0; i < indexedAttrIds.length; i++) {
            if (a.getResourceId(indexedAttrIds[i], 0) == 0) {
                break;
            }
        }
        // The array is sized to the count found by the scan, holding zero to ten entries.
        this.styleIds = new int[i];
        for (i = 0; i < styleIds.length; i++) {
            this.styleIds[i] = a.getResourceId(indexedAttrIds[i], 0);
        }

        // The value range and progress are read as dimensions, so they come back scaled to pixels.
        this.maxValue = a.getDimension(R.styleable.Brush_maxValue, 0);
        this.minValue = a.getDimension(R.styleable.Brush_minValue, 0);
        // This is null when the style sets no name.
        this.name = a.getString(R.styleable.Brush_name);
        this.patternResId = a.getResourceId(R.styleable.Brush_pattern, 0);
        this.progress = a.getDimension(R.styleable.Brush_progress, 0);
        this.rotation = a.getFloat(R.styleable.Brush_rotation, 0);
        this.jitter = a.getFloat(R.styleable.Brush_jitter, 0);
        this.flow = a.getFloat(R.styleable.Brush_flow, 0);
        this.opacity = a.getFloat(R.styleable.Brush_opacity, 0);

        this.randomRotation = a.getBoolean(R.styleable.Brush_randomRotation, false);
        this.randomSize = a.getBoolean(R.styleable.Brush_randomSize, false);
        this.randomAlpha = a.getBoolean(R.styleable.Brush_randomAlpha, false);
        this.mirrored = a.getBoolean(R.styleable.Brush_mirrored, false);
        this.smoothed = a.getBoolean(R.styleable.Brush_smoothed, false);
        this.pressureSensitive = a.getBoolean(R.styleable.Brush_pressureSensitive, false);

        this.color = a.getColor(R.styleable.Brush_color, 0);
    }



    /**
     * Builds one brush per style ID, where brush i comes from displayedBrushes[i].
     */
    public static Brush[] obtainBrushes(Context context, int[] displayedBrushes) {
        Brush[] brushes = new Brush[displayedBrushes.length];
        for (int i = 0; i < brushes.length; i++) {
            Brush brush = new Brush(i);

            // Get the attributes from the XML file for this style ID.
            int styleId = displayedBrushes[i];
            // Each TypedArray is recycled right after it is read, so it must not be kept past
            // readAttributes.
            TypedArray a = context.obtainStyledAttributes(styleId, AppResources.Styleable.Brush);

            // Set the fields of the Brush instance appropriately.
            brush.readAttributes(a);

            // Release the TypedArray so that it can be reused.
            a.recycle();

            brushes[i] = brush;
        }
        return brushes;
    }

    /**
     * Calculate an interpolated value between minValue and maxValue using progress as
     * a weight.
     *
     * @param progress A weight between 0 and 1 signifying the relative progress to use.
     *                 For example, 0.5 will result in a value half way between minValue and
     *                 maxValue. 0 will return minValue, 1 will return maxValue.
     */
    public float interpolate(float progress) {
        // With minValue 10, maxValue 50 and progress 0.25, this gives 10 + 40 * 0.25 = 20. Input
        // outside 0..1 is not clamped here.
        return minValue + (maxValue - minValue) * progress;
    }

    /**
     * Get the sorting category for this brush.
     *
     * @see #CATEGORY_MAIN
     * @see #CATEGORY_MORE
     */
    public int getCategory() {
        // Any category other than CATEGORY_MAIN counts as CATEGORY_MORE.
        switch (category) {
            case CATEGORY_MAIN:
                return CATEGORY_MAIN;
            default:
                return CATEGORY_MORE;
        }
    }

    /**
     * Get the normalized progress value of $progress between 0 and 1.
     */
    public float getProgressRatio() {
        // If maxValue equals minValue this divides by zero and gives NaN or infinity.
        return (progress - minValue) / (maxValue - minValue);
    }

    /**
     * Set the progress value. The progress is passed as a ratio between 0 and 1 and
     * scaled to the range minValue - maxValue for this brush.
     *
     * @param ratio The progress to set, as a ratio between 0 and 1.
     * @return True if the progress changed, otherwise false.
     */
    public boolean setProgress(float ratio) {
        // The ratio is clamped to 0..1, so the progress always stays between minValue and
        // maxValue.
        if (ratio < 0) {
            ratio = 0;
        } else if (ratio > 1) {
            ratio = 1;
        }
        float newProgress = interpolate(ratio);
        // Returning false for an unchanged value lets callers skip needless updates.
        if (progress == newProgress) {
            return false;
        }
        progress = newProgress;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append("Brush ")
                .append(minSize).append(", ")
                .append(maxSize).append(", ")
                .append(shape).append(", ")
                .append(name).append(", ")
                .append(tiled).append(", ")
                .append(styleIds.length).append(", ")
                .append(styleIds.length == 0 ? "" : styleIds.length == 1 ? styleIds[0] : styleIds[0] + "/" + styleIds[1]);
        return builder.toString();
    }
}
