// Stand-in for the Crashlytics crash-report kit (a service, not rebuilt): an object handed to Fabric, doing nothing.
package com.crashlytics.android;

public class Crashlytics {
}
