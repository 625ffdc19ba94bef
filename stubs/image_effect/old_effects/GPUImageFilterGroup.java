// Stand-in for image_effect.old_effects.GPUImageFilterGroup: the filters that are drawn together, kept in order.
package image_effect.old_effects;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> mFilters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        mFilters = filters;
    }

    public List<GPUImageFilter> getFilters() {
        return mFilters;
    }
}
