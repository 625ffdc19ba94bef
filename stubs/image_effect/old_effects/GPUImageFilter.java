// Stand-in for image_effect.old_effects.GPUImageFilter (a GL shader filter): no GL here, so a filter only
// keeps its type and parameters.
package image_effect.old_effects;

public class GPUImageFilter {

    // The seven tools, EFFECTS (the one slot that every effect shares), and one value per effect.
    public enum FilterType {
        EFFECTS, BRIGHTNESS, CONTRAST, SATURATION, SHARPEN, HIGHLIGHT_SHADOW, WHITE_BALANCE, VIGNETTE,
        SEPIA, GRAYSCALE, COLOR_INVERT, POSTERIZE
    }

    public FilterType filterType;

    // The slider value last committed for this filter; 50 is the middle of the slider.
    public int currentProgress = 50;
}
