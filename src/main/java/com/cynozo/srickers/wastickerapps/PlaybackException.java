package com.cynozo.srickers.wastickerapps;

/**
 * Only named by the unused Player / PlayerMessage copies.
 */
public final class PlaybackException extends Exception {
}
