// Stand-in for Zume's config (Zume is not served here): every option as a public field with its
// default.
package dev.nolij.zume.api.config.v1;

public final class ZumeConfig {
    public short zoomSpeed = 20;
    public boolean isZoomScrollingEnabled = true;
    public boolean isCinematicZoomEnabled = true;
    public double mouseSensitivityFloor = 0.4;
    public double defaultZoom = 0.5;
    public boolean isFirstPersonToggleModeEnabled;
    public boolean isThirdPersonToggleModeEnabled = true;
    public short zoomSmoothnessMilliseconds = 150;
    public double maximumThirdPersonZoomBlocks = 15.0;
    public double minimumThirdPersonZoomBlocks = 0.5;
    public double animationEasingExponent = 4.0;
    public double zoomEasingExponent = 2.0;
    public double minimumFOV = 1.0;
    public boolean isDisabled;
}
