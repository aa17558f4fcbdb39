/*
 * Shows a fixed list of image assets, named in string-array resources, as swipeable pages with an
 * optional caption on each. PhotoPagerAdapter builds one PhotoViewerFragment per entry and keeps
 * weak references to the live ones, so caption changes from the menu toggle and from page scrolls
 * can be pushed to them. The toolbar and context menus offer sharing through a content provider
 * Uri, and setting the wallpaper. The wallpaper route first checks external storage write
 * permission, then copies the asset into public Pictures storage and offers it to an
 * ACTION_ATTACH_DATA chooser, with WallpaperManager as the last resort. A receiver registered in
 * onCreate and removed in onDestroy shows a success toast when a wallpaper change arrives while
 * this screen has a set pending.
 */
package com.mivorio.dev680484.app733907;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery214731_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Shared by every instance of this screen, built once in the static initializer, and asked in
     * shouldShowRating.
     */
    private static MivorioActivity.RateManager appRater;
    /**
     * Created in onCreate; updateFragmentCaptions and the page callbacks read it, so they depend
     * on onCreate having run first.
     */
    PhotoPagerAdapter adapter;
    int pendingIndex;
    PhotoViewPager pager;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean scrollToExtraIndex;
    /**
     * False when LicenseChecker.isRestricted() returns true at construction. It removes both
     * wallpaper menu entries and makes setAsWallpaper return at once.
     */
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    private boolean captionsEnabled;
    /**
     * Final, so onDestroy unregisters the same object that onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Set just before WallpaperManager.setStream. It is cleared on IOException or by
     * WallpaperSetReceiver after its toast, so wallpaper changes this screen did not start show no
     * toast.
     */
    private boolean wallpaperSetPending;
    /**
     * The current caption state. It is saved under "CaptionState" and handed to each new fragment
     * by getItem.
     */
    private boolean captionsVisible;
    /**
     * Null until onCreate; getItem passes it to every fragment it creates.
     */
    private PhotoPreferences prefs;
    /**
     * Set to 2 in checkStoragePermission and read by the rationale dialog's listener; it must
     * match the code that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    
    /**
     * Runs before the activity has a Context, so only plain defaults are set here. captionsVisible
     * copies captionsEnabled and is overwritten in onCreate.
     */
    public Gallery214731_Content() {
        super();
        this.pendingIndex = -1;
        this.scrollToExtraIndex = true;
        this.wallpaperEnabled = !LicenseChecker.isRestricted();
        this.shareEnabled = true;
        this.captionsEnabled = true;
        this.wallpaperReceiver = new WallpaperSetReceiver();
        this.wallpaperSetPending = false;
        this.captionsVisible = this.captionsEnabled;
        this.prefs = null;
    }
    
    @Override
    public final void onPageScrollStateChanged(final int state) {
    }
    
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Page position and page position + 1 are both brought in line with the caption setting
        // without animation; a position + 1 past the last page is ignored by updateFragmentCaptions.
        this.updateFragmentCaptions(position, this.captionsVisible, false);
        this.updateFragmentCaptions(position + 1, this.captionsVisible, false);
    }
    
    @Override
    protected final boolean hasToolbarMenu() {
        return true;
    }
    
    @Override
    public final void onPageSelected(final int position) {
        this.pager.e = null;
        // The newly selected page gets the current caption state without animation, which covers a
        // fragment created while an older value was in force.
        this.updateFragmentCaptions(position, this.captionsVisible, false);
    }
    
    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected final String getActivityTitle() {
        return "Photo";
    }
    
    @Override
    protected final String getScreenTitle() {
        return this.getString(R.string.Gallery214731_activity_title);
    }
    
    @Override
    protected final boolean shouldShowRating() {
        return Gallery214731_Content.appRater.shouldShow(this, "none");
    }
    
    @Override
    protected final void setupLayout() {
        this.setContentView(R.layout.photo_main);
    }
    
    @Override
    protected final int getDetailOverridesStyle() {
        // Maps the two unpinned styles from the base class to the matching pinned ones; any other
        // style id is returned unchanged.
        int style = super.getDetailOverridesStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }
    
    @Override
    public final void setupAds() {
        super.setupAds();
        // onCreate also makes this same showBanner call directly.
        AdManager.showBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdsConfig.AdPlacement.CONTENT);
    }
    
    /**
     * Positions outside 0..count-1, such as -1 or count itself, are ignored. instantiateItem
     * returns the adapter's existing fragment for position if it has one, otherwise it creates
     * one, and the override also records it in fragmentRefs.
     */
    private void updateFragmentCaptions(final int position, final boolean captionsVisible, final boolean animate) {
        if (position >= 0 && position < this.adapter.getCount()) {
            final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.pager, position);
            // The cast result is checked before use, in case the adapter hands back no fragment
            // for position.
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(captionsVisible, animate);
            }
        }
    }
    
    private Uri exportImageFile(final int position, final boolean wallpaper) {
        final String photoAssetPath = this.getPhotoAssetPath(position);
        Uri assetUri = null;
        File file = null;
        if (photoAssetPath != "") {
            assetUri = Uri.parse(photoAssetPath);
            if (assetUri != null) {
                final String lastPathSegment = assetUri.getLastPathSegment();
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String name = lastPathSegment;
                if (wallpaper) {
                    name = "wallpaper";
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    }
                    else {
                        extension = ".jpg";
                    }
                }
                else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    name = "image";
                    extension = ".jpg";
                }
                File folder;
                // On API 8 and up the public Pictures directory comes from Environment; older
                // builds put the same path together by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Macaron Wallpaper");
                }
                else {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(Environment.getExternalStorageDirectory());
                    sb.append(File.separator);
                    sb.append("Pictures");
                    sb.append(File.separator);
                    sb.append("Macaron Wallpaper");
                    folder = new File(sb.toString());
                }
                // The mkdirs result is not checked. If the folder still does not exist,
                // FileOutputStream throws during the copy and the IOException path below runs.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String absolutePath = folder.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFilePath(absolutePath, name, extension);
                }
                Uri fileUri;
                if (absolutePath != null && (fileUri = Uri.parse(absolutePath)) != null) {
                    file = new File(fileUri.getPath());
                }
                else {
                    fileUri = null;
                }
                if (file != null) {
                    try {
                        copyAssetToFile(this.getResources().getAssets().openFd(photoAssetPath), file);
                        // Asks the media scanner to index the new file. setAsWallpaper looks the
                        // path up in MediaStore afterwards and inserts a row itself if none is
                        // found.
                        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        this.sendBroadcast(intent);
                        return fileUri;
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        // The partial file is deleted, so setAsWallpaper finds no file to offer.
                        file.delete();
                        return fileUri;
                    }
                }
                return fileUri;
            }
        }
        return assetUri;
    }
    
    private static String uniqueFilePath(final String path, final String name, final String extension) {
        final StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(extension);
        String fileName = sb.toString();
        int number = 0;
        File file;
        for (file = new File(path, fileName); file.exists(); file = new File(path, fileName)) {
            ++number;
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(name);
            sb2.append(number);
            sb2.append(extension);
            fileName = sb2.toString();
        }
        final StringBuilder sb3 = new StringBuilder();
        sb3.append("file://");
        sb3.append(path);
        sb3.append(File.separator);
        sb3.append(fileName);
        return sb3.toString();
    }
    
    /**
     * Streams the asset into file in 8 KiB chunks, replacing any existing content. Both streams
     * are closed in finally. An IOException from copying or closing is logged and rethrown, so
     * exportImageFile can delete the partial file.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final byte[] array = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = inputStream.read(array)) != -1) {
                outputStream.write(array, 0, read);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Keeps the caption toggle across recreation; onCreate and onRestoreInstanceState read
            // it back with true as the default.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }
    
    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        if (bundle != null) {
            // onRestoreInstanceState runs after onCreate, so this reapplies the saved value to the
            // field. Fragments that already exist are not updated here.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.initializeViews();
        // -1 means no page was requested, and the pager stays on its first page.
        int position = -1;
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        else {
            this.captionsVisible = this.captionsEnabled;
        }
        // Assigned before the adapter is attached, so fragments created by getItem receive it.
        this.prefs = PhotoPreferences.getInstance(this);
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        this.adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = (PhotoViewPager)this.findViewById(R.id.pager);
        // There is a 16dp gap between pages: 32 px at density 2.0
        // and 48 px at 3.0, truncated to whole pixels.
        this.pager.setPageMargin(DisplayUtils.dpToPx(this, 16.0f));
        this.pager.setAdapter(this.adapter);
        // The page callbacks use adapter and pager, so both are assigned before the listener is
        // set.
        this.pager.setOnPageChangeListener(this);
        if (this.scrollToExtraIndex) {
            final Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            // Jumps without animation; ViewPager clamps an index past either end to the first or
            // last page.
            if (position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }
        AdManager.showBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdsConfig.AdPlacement.CONTENT);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The inflated menu contains both optional items; each is removed when its feature
            // flag is off.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added in code rather than in the menu resource, so it appears only while
            // shareEnabled is true.
            final MenuItem add = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (add != null) {
                // SHOW_AS_ACTION_ALWAYS keeps share in the toolbar and never in
                // overflow.
                add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (add != null) {
                    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    add.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            case R.id.captions: {
                // Flips the shared state first, because both the update below and any fragment
                // built later by getItem read it.
                this.captionsVisible = !this.captionsVisible;
                final int currentItem = this.pager.getCurrentItem();
                // The visible page animates the change.
                this.updateFragmentCaptions(currentItem, this.captionsVisible, true);
                // The other live fragments change instantly. Positions whose weak reference is
                // missing or cleared are skipped; their fragments are rebuilt later by getItem
                // with the new captionsVisible value.
                for (int i = 0; i < this.adapter.getCount(); ++i) {
                    Fragment fragment = null;
                    final WeakReference<Fragment> weakReference = this.adapter.fragmentRefs.get(i);
                    if (weakReference != null) {
                        fragment = weakReference.get();
                    }
                    final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                return true;
            }
            case R.id.set_as_wallpaper: {
                // Goes through the permission check, which sets the wallpaper for the current page
                // once permission is held.
                this.checkStoragePermission();
                return true;
            }
            case R.id.share: {
                // Shares whichever page is current when the item is tapped.
                this.startActivity(this.createShareIntent(this.pager.getCurrentItem()));
                return true;
            }
        }
    }
    
    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        // Items are told apart by group id (1 wallpaper, 3 share); every item id is 0.
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        final int groupId = menuItem.getGroupId();
        // Group 1 sets the wallpaper if it is enabled, group 2 is consumed with no action, and
        // group 3 shares the current page if sharing is enabled. These handled groups return true
        // even when their feature is off; any other group goes to super.
        handled: {
            if (groupId != 1) {
                if (groupId != 2) {
                    if (groupId != 3) {
                        return super.onContextItemSelected(menuItem);
                    }
                    if (!this.shareEnabled) {
                        break handled;
                    }
                    final Intent shareIntent = this.createShareIntent(currentItem);
                    if (shareIntent != null) {
                        this.startActivity(shareIntent);
                    }
                }
            }
            else if (this.wallpaperEnabled) {
                this.checkStoragePermission();
            }
        }
        return true;
    }
    
    /**
     * Wraps an image/jpeg SEND intent in a chooser. The stream Uri is the app's FileAssetProvider
     * authority with the asset path appended. Returns null when sharing is off or page position has no
     * asset path.
     */
    private Intent createShareIntent(final int position) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = null;
        if (this.shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            // The MIME type is image/jpeg whatever the asset's extension.
            intent.setType("image/jpeg");
            final String photoAssetPath = this.getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                final StringBuilder sb = new StringBuilder();
                sb.append("content://com.mivorio.dev680484.app733907.provider.FileAssetProvider/");
                sb.append(photoAssetPath);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sb.toString()));
            }
            else {
                intent = null;
            }
        }
        if (intent == null) {
            return null;
        }
        return Intent.createChooser(intent, this.getString(R.string.share_using));
    }
    
    private String getPhotoAssetPath(final int position) {
        // Builds the asset path by prefixing the gallery folder to the array entry at position.
        // Example: files[2] = x.jpg gives Gallery214731/gallery_733907_680484_214731/x.jpg. An
        // out-of-range position returns the empty string, which callers treat as no photo.
        final String[] files = this.getResources().getStringArray(R.array.Gallery214731_photo_files);
        if (position >= 0 && position < files.length && files[position] != "") {
            final StringBuilder sb = new StringBuilder();
            sb.append("Gallery214731/gallery_733907_680484_214731/");
            sb.append(files[position]);
            return sb.toString();
        }
        return "";
    }
    
    private void setAsWallpaper(final int position) {
        // There are two routes. Below API 9, and without attach-data support, the asset stream
        // goes straight to WallpaperManager. Otherwise the asset is exported to public storage,
        // its MediaStore content Uri is found or inserted, and a chooser lets the user pick an app
        // to apply it.
        if (!this.wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT < 9 && !WallpaperUtils.supportsAttachData()) {
            final String photoAssetPath = this.getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                try {
                    // Set before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that follows
                    // produces the success toast.
                    this.wallpaperSetPending = true;
                    final InputStream inputStream = this.getResources().getAssets().open(photoAssetPath);
                    final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(inputStream);
                    }
                    finally {
                        inputStream.close();
                    }
                }
                catch (IOException ex) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }
        if (this.wallpaperEnabled) {
            final String photoAssetPath2 = this.getPhotoAssetPath(position);
            if (photoAssetPath2 != "") {
                // Called in wallpaper mode, since wallpaperEnabled is true here, so the copy is
                // named wallpaper plus the extension or a numbered variant.
                final Uri fileUri = this.exportImageFile(position, this.wallpaperEnabled);
                final File file = new File(fileUri.getPath());
                final String absolutePath = file.getAbsolutePath();
                // Looks up the MediaStore row whose _data column equals the exported file's path.
                final Cursor query = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
                Uri mediaUri = null;
                if (query != null && query.moveToFirst()) {
                    final int id = query.getInt(query.getColumnIndex("_id"));
                    mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
                else if (file.exists()) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", absolutePath);
                    mediaUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                if (query != null) {
                    query.close();
                }
                if (mediaUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        this.startActivity(chooser);
                    }
                    catch (ActivityNotFoundException ex2) {
                        // When no activity handles the chooser, WallpaperUtils' fallback screen is
                        // used if there is one; otherwise the asset is streamed to
                        // WallpaperManager as in the legacy branch.
                        if (WallpaperUtils.hasFallback()) {
                            WallpaperUtils.openFallback(this);
                        }
                        else {
                            String assetPath = photoAssetPath2;
                            if (photoAssetPath2 == "") {
                                assetPath = null;
                            }
                            try {
                                if (assetPath != null) {
                                    this.wallpaperSetPending = true;
                                    final InputStream inputStream = this.getResources().getAssets().open(assetPath);
                                    final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    try {
                                        wallpaperManager.setStream(inputStream);
                                    }
                                    finally {
                                        inputStream.close();
                                    }
                                }
                            }
                            catch (IOException ex3) {
                                this.wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                            catch (NullPointerException ex4) {}
                        }
                    }
                }
            }
        }
    }
    
    private void checkStoragePermission() {
        // Starting point for the wallpaper action in both menus. With permission held, the
        // wallpaper is set at once for the current page. Otherwise permission is requested,
        // through a rationale dialog when the platform says one is due, and the grant arrives in
        // onRequestPermissionsResult under code 2.
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this).setMessage(this.getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                        // The permission is requested only for the positive button.
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        ActivityCompat.requestPermissions(Gallery214731_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        ActivityCompat.requestPermissions(Gallery214731_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                    }
                }).create().show();
            }
            else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        }
        else {
            this.setAsWallpaper(this.pager.getCurrentItem());
        }
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only code 2 is handled here. A grant sets the wallpaper for the page that is current
        // when the result arrives, and a denial does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setAsWallpaper(this.pager.getCurrentItem());
        }
    }
    
    static {
        appRater = new MivorioActivity.RateManager();
    }
    
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // A wallpaper change while a set is pending shows one toast and clears the flag;
            // changes at other times are ignored.
            if (Gallery214731_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery214731_Content.this.wallpaperSetPending = false;
            }
        }
    }
    
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Maps each position to a weak reference to the fragment instantiateItem last returned for
         * it. The references are weak so this map does not keep fragments alive after the state
         * adapter destroys them.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;
        
        public PhotoPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        }
        
        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
            super.destroyItem(viewGroup, position, object);
            // The weak ref is cleared but the map entry stays, so later lookups for position get
            // null.
            final WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
        
        @Override
        public final int getCount() {
            // Reads the photo files array from resources on every call. getItem indexes the titles
            // and captions arrays with the same position, so both must be at least this long.
            return Gallery214731_Content.this.getResources().getStringArray(R.array.Gallery214731_photo_files).length;
        }
        
        @Override
        public final Fragment getItem(final int position) {
            final Resources resources = Gallery214731_Content.this.getResources();
            if (resources != null) {
                final String[] files = resources.getStringArray(R.array.Gallery214731_photo_files);
                final String[] titles = resources.getStringArray(R.array.Gallery214731_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Gallery214731_photo_captions);
                if (files == null || titles == null || captions == null) {
                    return null;
                }
                final StringBuilder sb = new StringBuilder();
                sb.append("Gallery214731/gallery_733907_680484_214731/");
                sb.append(files[position]);
                // The fragment receives the caption state and prefs as they are at creation; later
                // toggles reach it through setCaptionVisible.
                return PhotoViewerFragment.newInstance(sb.toString(), titles[position], captions[position], Gallery214731_Content.this.captionsVisible, Gallery214731_Content.this.prefs);
            }
            return null;
        }
        
        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int i) {
            // The superclass returns the fragment already attached for position, or builds one
            // through getItem.
            final Object instantiateItem = super.instantiateItem(viewGroup, i);
            if (instantiateItem != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)instantiateItem;
                final WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
                if (weakReference != null) {
                    // Clears the previous reference before replacing it, so no stale entry points
                    // at an older fragment for this position.
                    weakReference.clear();
                }
                this.fragmentRefs.put(i, new WeakReference<Fragment>(photoViewerFragment));
            }
            return instantiateItem;
        }
    }
}
