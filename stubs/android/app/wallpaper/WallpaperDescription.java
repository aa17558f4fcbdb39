package android.app.wallpaper;

/**
 * Stand-in for an SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow names; SDK 35,
 * the host here, lacks it, so WallpaperManager would not load. The shadow's SDK 35 paths never
 * use it.
 */
public final class WallpaperDescription {
}
