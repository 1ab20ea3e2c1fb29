// Stands in for the Crashlytics crash-report kit; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
