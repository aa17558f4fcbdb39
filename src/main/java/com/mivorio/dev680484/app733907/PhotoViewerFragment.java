/*
 * Fragment showing one photo page built from its arguments bundle. newInstance stores the path,
 * title, caption and caption visibility. onCreateView inflates the page, asks ImageLoader for the
 * photo and fills in the text views. setCaptionVisible writes the new state back into the
 * arguments before touching the view, so a view made later, or a recreated fragment, shows the
 * latest state.
 */
package com.mivorio.dev680484.app733907;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. The arguments hold all four, so
 * a recreated page keeps them.
 */
public final class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, PhotoPreferences prefs) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        // Values go in the arguments rather than fields because the framework recreates fragments
        // through the no-argument constructor and restores only their arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        String path = args.getString(ARG_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // As in the index: the tag marks the view as waiting for this path.
        photo.setTag(path);
        BitmapDrawable image = ImageLoader.getInstance(getActivity())
                .load(path, new ImageViewTarget(photo, path));
        // A cache hit is shown at once and the tag is cleared, so the pending-path marker stays
        // only while a background load is outstanding; on a miss the drawable reaches the
        // ImageViewTarget callback later.
        if (image != null) {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
        // Lets the hosting activity show its context menu when the photo is long-pressed.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        // No fade on first display; the page starts in its stored state.
        showCaption(view, args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    /**
     * Hides or shows the title and caption, fading them with animate. Before the view exists the
     * state is kept for when it is made.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // The arguments bundle is changed in place and carries the state; it is non-null for
        // fragments made through newInstance.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (getView() != null) {
            showCaption(getView(), visible, animate);
        }
    }

    private static void showCaption(View view, boolean visible, boolean animate) {
        for (int id : new int[]{R.id.title, R.id.caption}) {
            View text = view.findViewById(id);
            // INVISIBLE rather than GONE keeps the text's space, so the layout does not shift when
            // captions are toggled.
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            // Fades only on a real change, e.g. hiding a caption that is already invisible starts
            // no animation; setVisibility runs either way.
            if (animate && text.getVisibility() != visibility) {
                // Alpha goes from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms.
                AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
                fade.setDuration(300);
                text.startAnimation(fade);
            }
            text.setVisibility(visibility);
        }
    }
}
