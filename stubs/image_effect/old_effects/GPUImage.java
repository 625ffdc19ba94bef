// Stand-in for image_effect.old_effects.GPUImage (the GL image renderer): only its ScaleType, which GPUImageView takes.
package image_effect.old_effects;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE }
}
