/*
 * Builds the editing screen's two lists: seven adjustable tools and four fixed effects.
 * createFilterForType turns a FilterType into a GPUImage filter and stamps the filter with a type.
 * FilterAdjuster reads that stamp to pick which setter a slider value goes to. Effects are stamped
 * EFFECTS, so the adjuster leaves them alone.
 */
package com.bramerel.effect.collection.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import allavel.photo.editor.beauty.camera.R;
import image_effect.old_effects.GPUImageBrightnessFilter;
import image_effect.old_effects.GPUImageColorInvertFilter;
import image_effect.old_effects.GPUImageContrastFilter;
import image_effect.old_effects.GPUImageFilter;
import image_effect.old_effects.GPUImageFilter.FilterType;
import image_effect.old_effects.GPUImageGrayscaleFilter;
import image_effect.old_effects.GPUImageHighlightShadowFilter;
import image_effect.old_effects.GPUImagePosterizeFilter;
import image_effect.old_effects.GPUImageSaturationFilter;
import image_effect.old_effects.GPUImageSepiaFilter;
import image_effect.old_effects.GPUImageSharpenFilter;
import image_effect.old_effects.GPUImageVignetteFilter;
import image_effect.old_effects.GPUImageWhiteBalanceFilter;

public class MagicImageFilterTools {

	// In the order PhotoEffectActivity.onClicked numbers them.
	public List<Tool> listTools = new ArrayList<Tool>();
	// A position in this list is what MConfig stores for an effect once it is active.
	public List<Effect> listEffects = new ArrayList<Effect>();

	/**
	 * The order of the adds is part of the contract: tool positions are matched by
	 * PhotoEffectActivity.onClicked and effect positions are stored by MConfig, so inserting in
	 * the middle shifts the meaning of every later stored position.
	 */
	public MagicImageFilterTools() {
		listTools.add(new Tool("Brightness", R.drawable.ic_tool_brightness));
		listTools.add(new Tool("Contrast", R.drawable.ic_tool_contrast));
		listTools.add(new Tool("Saturation", R.drawable.ic_tool_saturation));
		listTools.add(new Tool("Sharpness", R.drawable.ic_tool_sharpness));
		listTools.add(new Tool("Shadows", R.drawable.ic_tool_shadows));
		listTools.add(new Tool("Warmth", R.drawable.ic_tool_warmth));
		listTools.add(new Tool("Vignette", R.drawable.ic_tool_vignette));

		listEffects.add(new Effect("Sepia", R.drawable.effect_sepia, FilterType.SEPIA));
		listEffects.add(new Effect("Grayscale", R.drawable.effect_grayscale, FilterType.GRAYSCALE));
		listEffects.add(new Effect("Invert", R.drawable.effect_invert, FilterType.COLOR_INVERT));
		listEffects.add(new Effect("Posterize", R.drawable.effect_posterize, FilterType.POSTERIZE));
	}

	/**
	 * A tool filter carries its own type. Every effect carries EFFECTS, so the effects share one slot in
	 * PhotoEffectActivity and are told apart by class.
	 */
	public GPUImageFilter createFilterForType(Context context, FilterType type) {
		GPUImageFilter filter;
		// Starts as the requested type; only the four effect cases overwrite it with EFFECTS
		// before it is stored on the filter.
		FilterType carried = type;
		switch (type) {
		case BRIGHTNESS:
			filter = new GPUImageBrightnessFilter();
			break;
		case CONTRAST:
			filter = new GPUImageContrastFilter();
			break;
		case SATURATION:
			filter = new GPUImageSaturationFilter();
			break;
		case SHARPEN:
			filter = new GPUImageSharpenFilter();
			break;
		case HIGHLIGHT_SHADOW:
			filter = new GPUImageHighlightShadowFilter();
			break;
		case WHITE_BALANCE:
			filter = new GPUImageWhiteBalanceFilter();
			break;
		case VIGNETTE:
			filter = new GPUImageVignetteFilter();
			break;
		case SEPIA:
			filter = new GPUImageSepiaFilter();
			carried = FilterType.EFFECTS;
			break;
		case GRAYSCALE:
			filter = new GPUImageGrayscaleFilter();
			carried = FilterType.EFFECTS;
			break;
		case COLOR_INVERT:
			filter = new GPUImageColorInvertFilter();
			carried = FilterType.EFFECTS;
			break;
		case POSTERIZE:
			filter = new GPUImagePosterizeFilter();
			carried = FilterType.EFFECTS;
			break;
		default:
			// EFFECTS names the slot, not an effect.
			throw new IllegalArgumentException("No filter for type " + type);
		}
		// FilterAdjuster switches on this field, so a tool filter keeps its own type to pick its
		// setter, while an effect gets EFFECTS and canAdjust returns false for it.
		filter.filterType = carried;
		return filter;
	}

	/**
	 * Name and drawable resource of one editing tool; both are fixed at construction.
	 */
	public static class Tool {
		private final String mName;
		private final int mIcon;

		public Tool(String name, int icon) {
			mName = name;
			mIcon = icon;
		}

		public String getName() {
			return mName;
		}

		public int getIcon() {
			return mIcon;
		}
	}

	// An effect shows its preview picture as its icon.
	public static class Effect extends Tool {
		private final FilterType mFilterType;
		/**
		 * Starts false; only setActived changes it, and nothing in this class loads it from
		 * MConfig.
		 */
		private boolean mActived;

		public Effect(String name, int resImageEffect, FilterType filterType) {
			super(name, resImageEffect);
			mFilterType = filterType;
		}

		public int getResImageEffect() {
			return getIcon();
		}

		public FilterType getFilterType() {
			return mFilterType;
		}

		public boolean isActived() {
			return mActived;
		}

		public void setActived(boolean actived) {
			mActived = actived;
		}
	}

	/**
	 * Maps the slider's 0-100 linearly onto the parameter of a tool filter. At 50 the photo is unchanged for
	 * all tools but Shadows (0..1, unchanged at 0) and Vignette (start 0.75..0.25, darker corners as it rises).
	 * Effects are fixed.
	 */
	public static class FilterAdjuster {
		private final GPUImageFilter mFilter;

		public FilterAdjuster(GPUImageFilter filter) {
			mFilter = filter;
		}

		/**
		 * False only for filters stamped EFFECTS; every tool filter made by createFilterForType
		 * keeps its own type and so returns true.
		 */
		public boolean canAdjust() {
			return mFilter.filterType != FilterType.EFFECTS;
		}

		/**
		 * Example: Brightness at 75 gives -1 + 2 * 75 / 100 = 0.5, and Warmth at 50 gives 2000 +
		 * 6000 * 0.5 = 5000. Any type outside the switch, EFFECTS included, is left untouched.
		 */
		public void adjust(int percentage) {
			switch (mFilter.filterType) {
			case BRIGHTNESS:
				((GPUImageBrightnessFilter) mFilter).setBrightness(range(percentage, -1f, 1f));
				break;
			case CONTRAST:
				((GPUImageContrastFilter) mFilter).setContrast(range(percentage, 0f, 2f));
				break;
			case SATURATION:
				((GPUImageSaturationFilter) mFilter).setSaturation(range(percentage, 0f, 2f));
				break;
			case SHARPEN:
				((GPUImageSharpenFilter) mFilter).setSharpness(range(percentage, -4f, 4f));
				break;
			case HIGHLIGHT_SHADOW:
				((GPUImageHighlightShadowFilter) mFilter).setShadows(range(percentage, 0f, 1f));
				break;
			case WHITE_BALANCE:
				((GPUImageWhiteBalanceFilter) mFilter).setTemperature(range(percentage, 2000f, 8000f));
				break;
			case VIGNETTE:
				((GPUImageVignetteFilter) mFilter).setVignetteStart(range(percentage, 0.75f, 0.25f));
				break;
			default:
				break;
			}
		}

		private static float range(int percentage, float start, float end) {
			// Linear interpolation with no clamping, so a percentage outside 0..100 goes past
			// either end; for example, 120 on Contrast gives 2.4.
			return start + (end - start) * percentage / 100f;
		}
	}
}
