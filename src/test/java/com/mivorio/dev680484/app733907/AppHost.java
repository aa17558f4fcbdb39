/*
 * Robolectric run that drives the app end to end and prints what it finds rather than asserting.
 * It opens the index activity, waits for thumbnails, taps the first cell, builds the viewer from
 * the intent that tap started, reads the current page's title and caption, then clicks the
 * captions menu item. Each screen's decor view is drawn to a PNG file.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric, its host here: the launcher screen, then a tap on its first
 * photo and the captions item. It prints what the screens show and draws each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public final class AppHost {
    @Test
    public void start() throws Exception {
        Gallery214731 index = Robolectric.buildActivity(Gallery214731.class).setup().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        settle();
        System.out.println("Index: " + index.getSupportActionBar().getTitle() + ", "
                + grid.getAdapter().getItemCount() + " photos");
        save(index, "index.png");

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Under Robolectric the click launches nothing; the started intent is captured here and
        // the viewer is built from it by hand.
        Intent started = shadowOf(index).getNextStartedActivity();
        Gallery214731_Content viewer =
                Robolectric.buildActivity(Gallery214731_Content.class, started).setup().get();
        settle();
        // Reaches the page fragment through the adapter's references at the pager's current index;
        // that reference must still be live and its view created.
        View page = viewer.adapter.fragmentRefs.get(viewer.pager.getCurrentItem()).get().getView();
        TextView caption = page.findViewById(R.id.caption);
        System.out.println("Viewer: " + viewer.getSupportActionBar().getTitle() + ", photo "
                + ((TextView) page.findViewById(R.id.title)).getText() + ": " + caption.getText());
        save(viewer, "viewer.png");

        shadowOf(viewer).clickMenuItem(R.id.captions);
        System.out.println("Captions item: caption shown " + caption.isShown());
    }

    /** Lets the photos load: the loader decodes off the main thread and posts back. */
    static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep followed by a main-looper idle, about a second in all, so
        // background decodes finish and their posted callbacks run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Drawn at the decor view's laid-out size, which needs the layout pass that setup
        // performs; native graphics mode makes the pixels real.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        // Creates target/screens when it is missing; each run overwrites earlier files of the same
        // name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
