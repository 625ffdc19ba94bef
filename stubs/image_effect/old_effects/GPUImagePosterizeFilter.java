// Stand-in for image_effect.old_effects.GPUImagePosterizeFilter: the fixed posterize effect (nothing to set).
package image_effect.old_effects;

public class GPUImagePosterizeFilter extends GPUImageFilter {
}
