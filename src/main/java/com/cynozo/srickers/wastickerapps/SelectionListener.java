/*
 * Callback that the folder and image adapters call after a selection changes.
 */
package com.cynozo.srickers.wastickerapps;

public interface SelectionListener<T> {

    void onSelectionChanged();

}
