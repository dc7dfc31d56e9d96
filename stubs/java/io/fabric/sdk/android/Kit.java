// Stand-in for Fabric's kit base class (crash reporting is not available here).
package io.fabric.sdk.android;

public abstract class Kit {
}
