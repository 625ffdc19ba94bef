// Stand-in for image_effect.old_effects.GPUImageBrightnessFilter: keeps the brightness (0 leaves the photo as is).
package image_effect.old_effects;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float mBrightness;

    public GPUImageBrightnessFilter() {
        setBrightness(0f);
    }

    public void setBrightness(float brightness) {
        mBrightness = brightness;
    }

    public float getBrightness() {
        return mBrightness;
    }
}
