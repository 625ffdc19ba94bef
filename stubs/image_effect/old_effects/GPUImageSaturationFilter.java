// Stand-in for image_effect.old_effects.GPUImageSaturationFilter: keeps the saturation (1 leaves the photo as is).
package image_effect.old_effects;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float mSaturation;

    public GPUImageSaturationFilter() {
        setSaturation(1f);
    }

    public void setSaturation(float saturation) {
        mSaturation = saturation;
    }
}
