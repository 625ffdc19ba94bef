// Stand-in for image_effect.old_effects.GPUImageVignetteFilter: keeps the distance from the centre where the
// darkening starts (0.75, the mildest, by default).
package image_effect.old_effects;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private float mVignetteStart;

    public GPUImageVignetteFilter() {
        setVignetteStart(0.75f);
    }

    public void setVignetteStart(float vignetteStart) {
        mVignetteStart = vignetteStart;
    }

    public float getVignetteStart() {
        return mVignetteStart;
    }
}
