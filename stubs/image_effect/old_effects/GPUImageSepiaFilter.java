// Stand-in for image_effect.old_effects.GPUImageSepiaFilter: the fixed sepia effect (nothing to set).
package image_effect.old_effects;

public class GPUImageSepiaFilter extends GPUImageFilter {
}
