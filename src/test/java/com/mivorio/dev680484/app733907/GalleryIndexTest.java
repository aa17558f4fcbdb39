/*
 * Robolectric tests of the index screen: grid geometry in portrait and landscape, a tap opening
 * the viewer, sharing through FileAssetProvider, and the wallpaper flow with permission denial,
 * saving and the direct WallpaperManager path. Each test opens a fresh index after registering
 * MediaStoreProvider under the MediaStore authority, so saved images can be inserted and queried.
 * Context menu entries are picked by index on the latest AlertDialog.
 */
package com.mivorio.dev680484.app733907;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GalleryIndexTest {
    /**
     * Positions of the entries in the dialog a long press on a cell shows.
     */
    private static final int WALLPAPER = 0;
    private static final int SHARE = 1;

    private final Application app = RuntimeEnvironment.getApplication();
    private Gallery214731 index;

    private void open() {
        // Registered before the activity starts, so any MediaStore insert during the test reaches
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        index = Robolectric.buildActivity(Gallery214731.class).setup().get();
    }

    private RecyclerView grid() {
        return index.findViewById(R.id.recycler);
    }

    /** Long-presses a cell and picks an entry of its context menu. */
    private void pick(int position, int entry) {
        grid().findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The long press shows an AlertDialog listing the menu entries, and its shadow clicks the
        // entry by index.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(entry);
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1, then closes the stream, so callers need not
        // close it.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void gridShowsASquareCellForEveryThumbnail() throws Exception {
        open();
        // Waits for the background thumbnail decodes so their drawables are in place.
        AppHost.settle();
        assertEquals("Photo Gallery", index.getSupportActionBar().getTitle());
        assertEquals(4, grid().getAdapter().getItemCount());
        // 1080 px wide: three columns of 360 px, and 4 dp (12 px) of spacing split on each side.
        assertEquals(3, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        // Half of the 12 px spacing, 6 px, pads the grid's left edge.
        assertEquals(6, grid().getPaddingLeft());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = grid().findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.thumbnail);
            assertEquals(360, thumbnail.getLayoutParams().width);
            assertEquals(360, thumbnail.getLayoutParams().height);
            // A 150 px wide bitmap in each cell and a cleared tag show that every load has
            // completed.
            assertEquals(150, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
            assertNull(thumbnail.getTag());
        }
        // No banner view has been added to the ad container.
        assertEquals(0, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xxhdpi")
    public void landscapeRoundsTheColumnsUp() {
        open();
        // 1920 / 360 = 5.33 columns, rounded up to 6 of 320 px.
        assertEquals(6, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        ImageView thumbnail = grid().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.thumbnail);
        assertEquals(320, thumbnail.getLayoutParams().width);
    }

    @Test
    public void tapOpensTheViewerAtThePhoto() {
        open();
        grid().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        // The viewer intent carries the tapped position under index_position; the -1 default makes
        // a missing extra fail.
        assertEquals(new ComponentName(app, Gallery214731_Content.class), started.getComponent());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareStreamsThePhotoThroughTheProvider() throws Exception {
        open();
        pick(1, SHARE);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the provider's class name and the path is the asset path, so the photo
        // at position 1 maps to photo2.jpg.
        assertEquals("content://com.mivorio.dev680484.app733907.provider.FileAssetProvider/"
                + "Gallery214731/gallery_733907_680484_214731/photo2.jpg", stream.toString());
        // Type and bytes are read back through the content resolver, exercising getType and
        // openAssetFile against the asset itself.
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        assertArrayEquals(read(app.getAssets().open("Gallery214731/gallery_733907_680484_214731/photo2.jpg")),
                read(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperAsksForStorageAndStopsOnDenial() {
        open();
        pick(0, WALLPAPER);
        // Choosing the wallpaper entry first requests the storage permission with request code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Drains any activity already started, so the later null check sees only launches that
        // follow the denial.
        shadowOf(index).getNextStartedActivity();

        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        // Denial must leave no saved file: the folder either does not exist or is empty.
        assertFalse(wallpaperDir().exists() && wallpaperDir().list().length > 0);
    }

    @Test
    public void grantedWallpaperIsSavedAndOfferedToSetAs() throws Exception {
        open();
        pick(3, WALLPAPER);
        // Granted on the shadow before the result callback, so any later permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        File saved = new File(wallpaperDir(), "wallpaper.jpg");
        assertArrayEquals(read(app.getAssets().open("Gallery214731/gallery_733907_680484_214731/photo4.jpg")),
                read(new FileInputStream(saved)));
        // The saved file is announced to the media scanner by broadcast, with the file's path as
        // data.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Looks up the MediaStore row whose DATA column is the saved file's absolute path; the
        // ATTACH_DATA intent must point at that row's content URI.
        Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{saved.getAbsolutePath()}, null);
        assertTrue(row.moveToFirst());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0)),
                attach.getData());
        row.close();

        // A second save of the same photo gets a new name, wallpaper1.jpg, instead of overwriting
        // wallpaper.jpg.
        pick(3, WALLPAPER);
        assertTrue(new File(wallpaperDir(), "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutSetAsHandlersTheWallpaperIsSetDirectly() throws Exception {
        open();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an intent that no activity resolves fails, so no
        // set-as handler exists and the direct path is taken.
        shadowOf(app).checkActivities(true);
        pick(0, WALLPAPER);
        // The bitmap reaches WallpaperManager at once, while the confirmation toast waits for the
        // wallpaper-changed broadcast.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(ShadowToast.getLatestToast());
        // Sending the broadcast by hand and then settling lets the receiver run and show its
        // toast.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppHost.settle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    private static File wallpaperDir() {
        // The folder under the public Pictures directory where the saved wallpapers are expected.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Macaron Wallpaper");
    }
}
