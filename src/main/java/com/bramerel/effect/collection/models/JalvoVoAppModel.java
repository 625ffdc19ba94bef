/*
 * Immutable holder for one promoted app's display name, the icon string that ImageLoader loads,
 * and its store package name.
 */
package com.bramerel.effect.collection.models;

/**
 * One promoted app, as the ad server sends it.
 */
public class JalvoVoAppModel {
    private String name;
    private String icon;
    /**
     * Used to open the app's store page.
     */
    private String packageName;

    public JalvoVoAppModel(String name, String icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
