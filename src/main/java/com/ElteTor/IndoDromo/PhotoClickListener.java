package com.ElteTor.IndoDromo;

/**
 * Receives taps on the photos of an index.
 */
public interface PhotoClickListener {

    /**
     * @param photoIndex Index of the tapped photo
     */
    void openPhotoContent(int photoIndex);
}
