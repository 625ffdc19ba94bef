// Stand-in for image_effect.old_effects.GPUImageSharpenFilter: keeps the sharpness (0 leaves the photo as is).
package image_effect.old_effects;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float mSharpness;

    public GPUImageSharpenFilter() {
        setSharpness(0f);
    }

    public void setSharpness(float sharpness) {
        mSharpness = sharpness;
    }
}
