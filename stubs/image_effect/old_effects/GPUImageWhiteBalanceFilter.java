// Stand-in for image_effect.old_effects.GPUImageWhiteBalanceFilter: keeps the colour temperature in kelvin
// (5000 leaves the photo as is).
package image_effect.old_effects;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    private float mTemperature;

    public GPUImageWhiteBalanceFilter() {
        setTemperature(5000f);
    }

    public void setTemperature(float temperature) {
        mTemperature = temperature;
    }
}
