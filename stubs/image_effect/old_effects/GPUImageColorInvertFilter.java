// Stand-in for image_effect.old_effects.GPUImageColorInvertFilter: the fixed colour invert effect (nothing to set).
package image_effect.old_effects;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
