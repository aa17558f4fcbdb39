/*
 * Drives the Gallery214731_Content viewer under Robolectric on a 360×640dp xxhdpi screen, opened
 * at the position passed in the index_position extra. The helpers reach a page's view through the
 * adapter's fragmentRefs, so they can read only pages the pager has already built. The tests cover
 * the opening page, hiding captions across pages and through recreation, sharing from the menu and
 * from a long press, and which menu entries appear.
 */
package com.mivorio.dev680484.app733907;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoViewerTest {
    /**
     * The content URI prefix the share intent must carry; the photo's file name is appended to it.
     */
    private static final String SHARE_URI = "content://com.mivorio.dev680484.app733907.provider.FileAssetProvider/"
            + "Gallery214731/gallery_733907_680484_214731/";

    private static ActivityController<Gallery214731_Content> viewerAt(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery214731_Content.class)
                .putExtra("index_position", position);
        // setup takes the activity through create, start, resume and visible, so pages exist
        // before the test reads them.
        return Robolectric.buildActivity(Gallery214731_Content.class, intent).setup();
    }

    private static View page(Gallery214731_Content viewer, int position) {
        return viewer.adapter.fragmentRefs.get(position).get().getView();
    }

    private static int captionVisibility(Gallery214731_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption).getVisibility();
    }

    private static void assertSharesPhoto(Intent chooser, String file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(SHARE_URI + file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void opensAtTheGivenPhoto() throws Exception {
        Gallery214731_Content viewer = viewerAt(2).get();
        // Settling lets the photo load finish before the bitmap width is read.
        AppHost.settle();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Photo Gallery", viewer.getSupportActionBar().getTitle());
        View page = page(viewer, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("The third photo, all blue.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        assertEquals(600, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void captionsHideAndShowOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery214731_Content> controller = viewerAt(1);
        Gallery214731_Content viewer = controller.get();
        // Hiding applies to every page already built, here pages 0 to 2 around position 1.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int position = 0; position <= 2; position++) {
            assertEquals(View.INVISIBLE, captionVisibility(viewer, position));
        }
        // A page made later follows.
        viewer.pager.setCurrentItem(2, false);
        assertEquals(View.INVISIBLE, captionVisibility(viewer, 3));

        Bundle state = new Bundle();
        // The hidden setting must travel in the saved Bundle, because the new activity gets only
        // this state and the same intent.
        controller.saveInstanceState(state).pause().stop().destroy();
        Intent intent = viewer.getIntent();
        viewer = Robolectric.buildActivity(Gallery214731_Content.class, intent).setup(state).get();
        assertEquals(View.INVISIBLE, captionVisibility(viewer, viewer.pager.getCurrentItem()));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(viewer, viewer.pager.getCurrentItem()));
        // Showing captions again must also reach the page to the left of the restored item.
        assertEquals(View.VISIBLE, captionVisibility(viewer, viewer.pager.getCurrentItem() - 1));
    }

    @Test
    public void shareItemAndLongPressShareTheCurrentPhoto() {
        Gallery214731_Content viewer = viewerAt(3).get();
        // Position 3 maps to photo4.jpg, so positions are zero-based.
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "photo4.jpg");

        page(viewer, 3).findViewById(R.id.photo).performLongClick();
        AlertDialog contextMenu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the long-press dialog must be the share entry, giving the same chooser as the
        // menu.
        shadowOf(contextMenu).clickOnItem(0);
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "photo4.jpg");
    }

    @Test
    public void wallpaperEntriesAreRemovedWhileTheLicenceIsRestricted() {
        Gallery214731_Content viewer = viewerAt(0).get();
        Menu menu = shadowOf(viewer).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.share));
        // LicenseChecker reports restricted here, so set_as_wallpaper is absent while captions and
        // share remain.
        assertNull(menu.findItem(R.id.set_as_wallpaper));
    }
}
