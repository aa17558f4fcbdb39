/*
 * Callback receiving the adapter position of a tapped photo.
 */
package com.mivorio.dev680484.app733907;

public interface PhotoClickListener {
    void onPhotoClicked(int position);
}
