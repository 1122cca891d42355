// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.TrackGroupArray (only named as a parameter type).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
