/*
 * A pager page built by newInstance. Path, title, caption and caption visibility go into the
 * arguments so they survive recreation, while the ImageCache is only a field. onCreateView fills
 * the texts, applies the stored caption state and asks the cache for the photo. It tags the view
 * with its path so a late decode lands only if it still matches. setCaptionsVisible updates the
 * arguments and, while a view exists, the panel.
 */
package com.mivorio.dev706158.app755495;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, with its title and caption over it.
 */
public final class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Set only by newInstance; onCreateView fills it when it is null.
     */
    private ImageCache imageCache;
    /**
     * Non-null only between onCreateView and onDestroyView, and showCaptions needs it set.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.captionPanel);
        // No animation on creation: the page simply appears in its stored state.
        showCaptions(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        // A fragment that the pager restored was not handed the cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        final String path = args.getString(ARG_PATH);
        // The tag is set before loadImage, so an ImageRequest that completes later finds its path.
        // A cache hit clears the tag at once, as onImageLoaded would.
        photo.setTag(path);
        final BitmapDrawable cachedImage = imageCache.loadImage(path, new ImageRequest(photo, path));
        if (cachedImage != null) {
            photo.setImageDrawable(cachedImage);
            photo.setTag(null);
        }

        // A long press offers the activity's context menu.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so a later setCaptionsVisible only updates the arguments.
        captionPanel = null;
    }

    /**
     * Kept in the arguments, so a page whose view is not made yet shows the state when it is.
     */
    public void setCaptionsVisible(final boolean visible, final boolean animate) {
        // getArguments is non-null here only for fragments made by newInstance.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            showCaptions(visible, animate);
        }
    }

    private void showCaptions(final boolean visible, final boolean animate) {
        // Only a real change animates: the fade goes from 0 to 1 when showing and from 1 to 0 when
        // hiding.
        final boolean shown = captionPanel.getVisibility() == View.VISIBLE;
        if (animate && shown != visible) {
            // An INVISIBLE panel still draws while it fades out.
            final Animation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            // Posted, so the fade starts on a later main-loop turn, after the setVisibility call
            // below.
            captionPanel.post(new AnimationStarter(captionPanel, fade));
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
