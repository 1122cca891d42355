package com.cynozo.srickers.wastickerapps;

/**
 * Only named by the unused Player copy.
 */
public final class TrackSelectionArray {
}
