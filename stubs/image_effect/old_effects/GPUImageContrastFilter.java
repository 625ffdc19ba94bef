// Stand-in for image_effect.old_effects.GPUImageContrastFilter: keeps the contrast (1 leaves the photo as is).
package image_effect.old_effects;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float mContrast;

    public GPUImageContrastFilter() {
        setContrast(1f);
    }

    public void setContrast(float contrast) {
        mContrast = contrast;
    }
}
