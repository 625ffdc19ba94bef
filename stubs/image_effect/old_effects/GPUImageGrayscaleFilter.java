// Stand-in for image_effect.old_effects.GPUImageGrayscaleFilter: the fixed grayscale effect (nothing to set).
package image_effect.old_effects;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
