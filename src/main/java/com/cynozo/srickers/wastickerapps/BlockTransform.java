package com.cynozo.srickers.wastickerapps;

/**
 * One step of the unused Bitslice* circuits over their shared BitsliceState.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
