// Stand-in for image_effect.old_effects.GPUImageHighlightShadowFilter: keeps the shadow lift (0 leaves the photo as is).
package image_effect.old_effects;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float mShadows;

    public GPUImageHighlightShadowFilter() {
        setShadows(0f);
    }

    public void setShadows(float shadows) {
        mShadows = shadows;
    }
}
