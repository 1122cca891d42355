/*
 * Applies one fixed sequence of bitwise operations to the words of a BitsliceState and updates
 * them in place each time transform is called. The class keeps only a reference to the state
 * object it is given, so the words a call starts from are whatever earlier code left in that
 * object, and its results are read back from the same object. Only AND, OR, XOR and NOT appear,
 * with no shifts, branches or loops. As a result, bit k of every word after a call depends only on
 * bit k of the words before it, and each call runs the same steps whatever the values are.
 */
package com.cynozo.srickers.wastickerapps;

/**
 * Implements BlockTransform by changing shared state rather than by mapping input to output.
 * Calling transform twice applies the sequence twice, the second time to the words the first call
 * produced.
 */
final class BitsliceRoundTransform implements BlockTransform {
    /**
     * The constructor assigns the object it receives to this field, so this class reads and writes
     * the same fields as any other code holding that object. There is no null check, so a null
     * state throws NullPointerException at the first statement of transform.
     */
    private final BitsliceState state;

    /**
     * Holds the only field assignment; code outside the class reaches it only through the
     * two-argument constructor.
     */
    private BitsliceRoundTransform(BitsliceState bitsliceState) {
        this.state = bitsliceState;
    }

    // The extra argument only sets this signature apart from the private constructor.
    BitsliceRoundTransform(BitsliceState bitsliceState, byte marker) {
        // The marker value is dropped, so new BitsliceRoundTransform(s, (byte) 0) and a call with
        // any other byte build identical objects.
        this(bitsliceState);
    }

    // One bitsliced round over the shared state words; the byte arrays are not read here.
    @Override
    public final void transform(byte[] input, byte[] output) {
        // In these statements x ^ -1 flips every bit, because -1 has all bits set in two's
        // complement. So a & (b ^ -1) keeps the bits of a where b is 0; with four bits, a = 1100
        // and b = 1010 give 0100. The first two statements fold w120 and w25 into w160, and only
        // then is w160 XORed into w148, so w148 receives the updated w160.
        this.state.w160 = this.state.w120 ^ this.state.w160;
        this.state.w160 = this.state.w160 ^ this.state.w25;
        this.state.w148 = this.state.w160 ^ this.state.w148;
        // w121 becomes (w25 AND w121) XOR w150, using the w150 held before the statement that
        // follows overwrites it; moving this pair lower would change w121. Example: w25 = 1100,
        // w121 = 1010 and w150 = 0110 give 1000, then 1110.
        this.state.w121 = this.state.w25 & this.state.w121;
        this.state.w121 = this.state.w150 ^ this.state.w121;
        // From here w150 and w160 serve as temporaries: w150 becomes w1 XOR w55 and w160 becomes
        // that XOR w39. This replaces the w160 value already folded into w148.
        this.state.w150 = this.state.w1 ^ this.state.w55;
        this.state.w160 = this.state.w150 ^ this.state.w39;
        // (w39 OR w150) XOR w150 equals w39 AND NOT w150. Where w150 is 1, the OR gives 1 and the
        // XOR clears it; where w150 is 0, the result is w39. Example: w39 = 1100 and w150 = 1010
        // give OR 1110, then 0100, which is XORed into w73.
        this.state.w120 = this.state.w39 | this.state.w150;
        this.state.w120 = this.state.w150 ^ this.state.w120;
        this.state.w73 = this.state.w120 ^ this.state.w73;
        // w39 OR w150 is computed again because the copy in w120 was changed by the XOR above.
        // This copy is cleared where w63 is 1, XORed with w155 and folded into w145.
        this.state.w120 = this.state.w39 | this.state.w150;
        this.state.w120 = this.state.w120 & (this.state.w63 ^ -1);
        this.state.w120 = this.state.w155 ^ this.state.w120;
        this.state.w145 = this.state.w120 ^ this.state.w145;
        // A fresh chain in w120: w1 AND NOT w39, XOR w55, OR w63, XOR w138, OR w47, then XOR the
        // updated w73. The OR with w47 sets every bit where w47 is 1 before the final XOR, so w120
        // ends as NOT w73 at those positions.
        this.state.w120 = this.state.w1 & (this.state.w39 ^ -1);
        this.state.w120 = this.state.w55 ^ this.state.w120;
        this.state.w120 = this.state.w63 | this.state.w120;
        this.state.w120 = this.state.w138 ^ this.state.w120;
        this.state.w120 = this.state.w47 | this.state.w120;
        this.state.w120 = this.state.w73 ^ this.state.w120;
        // w73 is rebuilt after its previous value was used, so the two uses of the name hold
        // unrelated values. This chain ends by XORing in the w121 computed just above, so it must
        // follow that update. The result is then folded into w99, and w99 into w26.
        this.state.w73 = this.state.w1 ^ this.state.w17;
        this.state.w73 = this.state.w73 & this.state.w25;
        this.state.w73 = this.state.w147 ^ this.state.w73;
        this.state.w73 = this.state.w63 & (this.state.w73 ^ -1);
        this.state.w73 = this.state.w121 ^ this.state.w73;
        this.state.w99 = this.state.w73 ^ this.state.w99;
        this.state.w26 = this.state.w99 ^ this.state.w26;
        // w99 and w73 become temporaries over the new w26: w26 AND NOT w42, and w42 OR w26.
        // Example: w26 = 0110 and w42 = 0011 give 0100 and 0111.
        this.state.w99 = this.state.w26 & (this.state.w42 ^ -1);
        this.state.w73 = this.state.w42 | this.state.w26;
        // w147 is set to w55 AND w1 here, and several statements read it before it is rewritten
        // further down from w55 and its own value. Each use therefore sees whichever w147 the
        // preceding statements left.
        this.state.w147 = this.state.w55 & this.state.w1;
        this.state.w138 = this.state.w147 & this.state.w63;
        this.state.w138 = this.state.w141 ^ this.state.w138;
        // AND NOT w47 clears w138 wherever w47 is 1. This masked value is combined with w150
        // further down before it is ORed with w31.
        this.state.w138 = this.state.w138 & (this.state.w47 ^ -1);
        this.state.w135 = this.state.w147 ^ this.state.w135;
        this.state.w70 = this.state.w135 ^ this.state.w70;
        // w70 = w47 OR (w135 XOR w70) sets every bit where w47 is 1. Later this result is XORed
        // with w147 and cleared where w31 is 1.
        this.state.w70 = this.state.w47 | this.state.w70;
        this.state.w135 = this.state.w147 & (this.state.w39 ^ -1);
        this.state.w135 = this.state.w150 ^ this.state.w135;
        this.state.w135 = this.state.w63 | this.state.w135;
        this.state.w135 = this.state.w160 ^ this.state.w135;
        // w85 accumulates w135, is set to 1 where w31 is 1, then XORs w72 and is folded into w58.
        // After that, w85 and w72 are reused as w42 AND NOT w58 and as w26 AND NOT w58, both taken
        // from the updated w58.
        this.state.w85 = this.state.w135 ^ this.state.w85;
        this.state.w85 = this.state.w85 | this.state.w31;
        this.state.w85 = this.state.w72 ^ this.state.w85;
        this.state.w58 = this.state.w85 ^ this.state.w58;
        this.state.w85 = this.state.w42 & (this.state.w58 ^ -1);
        this.state.w72 = this.state.w26 & (this.state.w58 ^ -1);
        // w135's previous value has already gone into w85, so it can be reused here as w91 XOR
        // (w39 OR w147). This reads the old w91, which the next statement replaces, so the two
        // must stay in this order.
        this.state.w135 = this.state.w39 | this.state.w147;
        this.state.w135 = this.state.w91 ^ this.state.w135;
        // (w147 AND NOT w39) XOR w147 reduces to w147 AND w39: bits where w39 is 0 cancel, and
        // bits where w39 is 1 keep w147. Example: w147 = 1110 and w39 = 1010 give 0100, then 1010.
        this.state.w91 = this.state.w147 & (this.state.w39 ^ -1);
        this.state.w91 = this.state.w147 ^ this.state.w91;
        this.state.w150 = this.state.w91 & (this.state.w63 ^ -1);
        this.state.w150 = this.state.w89 ^ this.state.w150;
        this.state.w138 = this.state.w150 ^ this.state.w138;
        this.state.w138 = this.state.w138 | this.state.w31;
        this.state.w138 = this.state.w120 ^ this.state.w138;
        // w60 absorbs the finished w138. Many of the words written next are temporaries derived
        // from the new w60 together with w6, w14 and w38, so this group must come after the update
        // of w60.
        this.state.w60 = this.state.w138 ^ this.state.w60;
        this.state.w138 = this.state.w6 & this.state.w60;
        // w120 = ((w6 AND NOT w60) AND w14) XOR w60. Example: w6 = 1100, w60 = 1010 and w14 = 0110
        // give 0100, then 0100, then 1110.
        this.state.w120 = this.state.w6 & (this.state.w60 ^ -1);
        this.state.w120 = this.state.w120 & this.state.w14;
        this.state.w120 = this.state.w60 ^ this.state.w120;
        this.state.w111 = this.state.w60 ^ this.state.w111;
        this.state.w150 = this.state.w60 & (this.state.w38 ^ -1);
        // w89 and w150 both become w6 AND (w60 AND NOT w38). The second statement reads w150
        // before writing it, so the two words start out equal. w89 is then set aside while w150
        // goes on to feed w161.
        this.state.w89 = this.state.w6 & this.state.w150;
        this.state.w150 = this.state.w6 & this.state.w150;
        this.state.w150 = this.state.w60 ^ this.state.w150;
        this.state.w161 = this.state.w150 ^ this.state.w161;
        // After w150 is folded into w161, it is cleared where w14 is 1 and XORed with w60. At
        // every bit where w14 is 1 it therefore equals w60.
        this.state.w150 = this.state.w150 & (this.state.w14 ^ -1);
        this.state.w150 = this.state.w60 ^ this.state.w150;
        // w141 takes the bits of w38 that are not in w60. w155 then computes (w6 AND w141) XOR
        // w141, which equals w141 AND NOT w6, before clearing the bits where w14 is 1.
        this.state.w141 = this.state.w38 & (this.state.w60 ^ -1);
        this.state.w155 = this.state.w6 & this.state.w141;
        this.state.w155 = this.state.w141 ^ this.state.w155;
        this.state.w155 = this.state.w155 & (this.state.w14 ^ -1);
        // w141 is overwritten only after w155 has read it. It becomes w111 XOR (w14 AND NOT (w6
        // AND w141)), reading the w111 that was XORed with w60 above. w111 is replaced by w38 OR
        // w60 right after, so these two steps must keep their order.
        this.state.w141 = this.state.w6 & this.state.w141;
        this.state.w141 = this.state.w14 & (this.state.w141 ^ -1);
        this.state.w141 = this.state.w111 ^ this.state.w141;
        this.state.w111 = this.state.w38 | this.state.w60;
        this.state.w106 = this.state.w6 & (this.state.w111 ^ -1);
        this.state.w138 = this.state.w111 ^ this.state.w138;
        this.state.w138 = this.state.w14 & (this.state.w138 ^ -1);
        // (w38 OR w60) AND NOT w60 is simply w38 AND NOT w60. The next two steps turn this into
        // w132 = w111 XOR (w6 AND NOT (w38 AND NOT w60)).
        this.state.w132 = this.state.w111 & (this.state.w60 ^ -1);
        this.state.w132 = this.state.w6 & (this.state.w132 ^ -1);
        this.state.w132 = this.state.w111 ^ this.state.w132;
        // w111 is reused again, now as w38 AND w60. The words derived from it in this group,
        // including w97, w108, w110 and w92, refer to this value, not to the OR above.
        this.state.w111 = this.state.w38 & this.state.w60;
        this.state.w97 = this.state.w111 ^ this.state.w6;
        this.state.w97 = this.state.w14 | this.state.w97;
        this.state.w108 = this.state.w60 & (this.state.w111 ^ -1);
        this.state.w110 = this.state.w6 & (this.state.w108 ^ -1);
        this.state.w66 = this.state.w110 & this.state.w14;
        this.state.w110 = this.state.w14 | this.state.w110;
        // w159 is read here and once more a few statements below before it is reassigned to w38
        // XOR w60, so both reads must stay ahead of that assignment.
        this.state.w110 = this.state.w159 ^ this.state.w110;
        this.state.w108 = this.state.w6 & (this.state.w108 ^ -1);
        this.state.w108 = this.state.w111 ^ this.state.w108;
        this.state.w97 = this.state.w108 ^ this.state.w97;
        this.state.w92 = this.state.w111 ^ this.state.w92;
        this.state.w92 = this.state.w14 & this.state.w92;
        this.state.w92 = this.state.w159 ^ this.state.w92;
        // w136 = w111 XOR (w6 AND NOT (w38 XOR w60)) is folded into w138. w159 then also takes in
        // w6, and w66 adds w38 XOR w60 XOR w6 to the w110 AND w14 it held.
        this.state.w159 = this.state.w38 ^ this.state.w60;
        this.state.w136 = this.state.w6 & (this.state.w159 ^ -1);
        this.state.w136 = this.state.w111 ^ this.state.w136;
        this.state.w138 = this.state.w136 ^ this.state.w138;
        this.state.w159 = this.state.w159 ^ this.state.w6;
        this.state.w66 = this.state.w159 ^ this.state.w66;
        // w157 chain: XOR w91, set bits where w47 is 1, XOR w109, clear bits where w31 is 1, then
        // XOR w145. The result is folded into w10, which later masks words in the w2 and w34
        // groups.
        this.state.w157 = this.state.w91 ^ this.state.w157;
        this.state.w157 = this.state.w47 | this.state.w157;
        this.state.w157 = this.state.w109 ^ this.state.w157;
        this.state.w157 = this.state.w157 & (this.state.w31 ^ -1);
        this.state.w157 = this.state.w145 ^ this.state.w157;
        this.state.w10 = this.state.w157 ^ this.state.w10;
        // At this point w147 still holds w55 AND w1, so w55 AND NOT w147 reduces to w55 AND NOT
        // w1. Example: w55 = 1100 and w1 = 1010 give 1000, then 0100. OR w39 and XOR w154 follow.
        this.state.w147 = this.state.w55 & (this.state.w147 ^ -1);
        this.state.w147 = this.state.w39 | this.state.w147;
        this.state.w147 = this.state.w154 ^ this.state.w147;
        // w154 is overwritten after the w147 chain has read it. It becomes w160 XOR (w63 AND NOT
        // w147), using the w160 set to w150 XOR w39 near the top, and is folded into w64.
        this.state.w154 = this.state.w63 & (this.state.w147 ^ -1);
        this.state.w154 = this.state.w160 ^ this.state.w154;
        this.state.w64 = this.state.w154 ^ this.state.w64;
        // w147 continues from the value w154 just read: it is cleared where w63 is 1 and XORed
        // with w135, then joins w70. w70 is cleared where w31 is 1, XORed with w64, and folded
        // into w8.
        this.state.w147 = this.state.w147 & (this.state.w63 ^ -1);
        this.state.w147 = this.state.w135 ^ this.state.w147;
        this.state.w70 = this.state.w147 ^ this.state.w70;
        this.state.w70 = this.state.w70 & (this.state.w31 ^ -1);
        this.state.w70 = this.state.w64 ^ this.state.w70;
        this.state.w8 = this.state.w70 ^ this.state.w8;
        // Several words take the same value from the updated w8 and w32. w64, w154 and w157 are
        // all w8 AND w32, while w70, w145 and the first form of w160 are all w8 AND NOT w32. Each
        // copy is then changed on its own below, so one value seeds several independent chains.
        this.state.w70 = this.state.w8 & (this.state.w32 ^ -1);
        this.state.w64 = this.state.w8 & this.state.w32;
        // w147 and w135 both become (w8 AND w32) AND NOT w24, computed through w64.
        this.state.w147 = this.state.w64 & (this.state.w24 ^ -1);
        this.state.w135 = this.state.w64 & (this.state.w24 ^ -1);
        this.state.w154 = this.state.w8 & this.state.w32;
        this.state.w160 = this.state.w8 & (this.state.w32 ^ -1);
        // (w8 AND NOT w32) XOR w32 equals w8 OR w32. Example: w8 = 1100 and w32 = 1010 give 0100,
        // then 1110.
        this.state.w160 = this.state.w32 ^ this.state.w160;
        this.state.w157 = this.state.w8 & this.state.w32;
        this.state.w145 = this.state.w8 & (this.state.w32 ^ -1);
        // w109 = w9 AND NOT w1 feeds two chains: one through w126 into w151 and w30, and a later
        // one through w67 into w122 and w95. w109 gets a new value built from w17 and w1 only
        // after both chains have read it.
        this.state.w109 = this.state.w9 & (this.state.w1 ^ -1);
        this.state.w126 = this.state.w109 ^ this.state.w126;
        this.state.w126 = this.state.w126 & (this.state.w63 ^ -1);
        this.state.w126 = this.state.w121 ^ this.state.w126;
        this.state.w151 = this.state.w126 ^ this.state.w151;
        // w30 is updated here and then combined with the earlier w60-group temporaries w89, w132,
        // w155, w111, w138, w161, w110 and w150. Those temporaries must already hold their final
        // values from that group.
        this.state.w30 = this.state.w151 ^ this.state.w30;
        this.state.w89 = this.state.w30 | this.state.w89;
        this.state.w89 = this.state.w120 ^ this.state.w89;
        this.state.w132 = this.state.w30 | this.state.w132;
        this.state.w132 = this.state.w108 ^ this.state.w132;
        this.state.w155 = this.state.w30 | this.state.w155;
        this.state.w155 = this.state.w97 ^ this.state.w155;
        this.state.w143 = this.state.w30 ^ this.state.w143;
        // w97 = w0 OR w30, and w108 = w97 AND NOT w30 reduces to w0 AND NOT w30. Example: w0 =
        // 1100 and w30 = 1010 give w97 = 1110 and w108 = 0100.
        this.state.w97 = this.state.w0 | this.state.w30;
        this.state.w108 = this.state.w97 & (this.state.w30 ^ -1);
        this.state.w120 = this.state.w54 & (this.state.w108 ^ -1);
        this.state.w120 = this.state.w0 ^ this.state.w120;
        // (w54 AND NOT w97) XOR w97 equals w54 OR w97. w126 then takes w54 AND NOT w97 alone, the
        // same first step without the XOR.
        this.state.w151 = this.state.w54 & (this.state.w97 ^ -1);
        this.state.w151 = this.state.w97 ^ this.state.w151;
        this.state.w126 = this.state.w54 & (this.state.w97 ^ -1);
        // w121 = w0 AND w30 seeds three words. w91 and w136 are w54 AND w121 XORed with w0 and
        // with w30, while w159 keeps w54 AND w121 unchanged.
        this.state.w121 = this.state.w0 & this.state.w30;
        this.state.w91 = this.state.w54 & this.state.w121;
        this.state.w91 = this.state.w0 ^ this.state.w91;
        this.state.w159 = this.state.w54 & this.state.w121;
        this.state.w136 = this.state.w54 & this.state.w121;
        this.state.w136 = this.state.w30 ^ this.state.w136;
        // w81 = w0 AND NOT w30 is read by the statements that follow. w119, w87, w96, w163 and the
        // final w81 all start from w54 AND w81, so w81 has to be overwritten last, as it is here.
        this.state.w81 = this.state.w0 & (this.state.w30 ^ -1);
        this.state.w126 = this.state.w81 ^ this.state.w126;
        this.state.w119 = this.state.w54 & this.state.w81;
        this.state.w77 = this.state.w81 ^ this.state.w54;
        this.state.w87 = this.state.w54 & this.state.w81;
        this.state.w87 = this.state.w30 ^ this.state.w87;
        this.state.w96 = this.state.w54 & this.state.w81;
        this.state.w163 = this.state.w54 & this.state.w81;
        this.state.w163 = this.state.w121 ^ this.state.w163;
        this.state.w81 = this.state.w54 & this.state.w81;
        // w111 still holds w38 AND w60 from the earlier group. It is cleared where w30 is 1 and
        // XORed with w106 before w106 is reassigned to w121 XOR (w54 AND w30).
        this.state.w111 = this.state.w111 & (this.state.w30 ^ -1);
        this.state.w111 = this.state.w106 ^ this.state.w111;
        this.state.w106 = this.state.w54 & this.state.w30;
        this.state.w106 = this.state.w121 ^ this.state.w106;
        // w164 = w30 AND NOT w0 feeds w119 first, then is replaced by w54 AND that value. So w119
        // ends as (w30 AND NOT w0) XOR (w54 AND w0 AND NOT w30).
        this.state.w164 = this.state.w30 & (this.state.w0 ^ -1);
        this.state.w119 = this.state.w164 ^ this.state.w119;
        this.state.w164 = this.state.w54 & this.state.w164;
        // The earlier w60-group temporaries are merged here. w138 is set where w30 is 1 and XORed
        // with w141, read before w141 is reassigned, so at those bits w138 becomes NOT w141. w161
        // is cleared where w30 is 1 and XORed with w92, so it equals w92 there.
        this.state.w138 = this.state.w30 | this.state.w138;
        this.state.w138 = this.state.w141 ^ this.state.w138;
        this.state.w141 = this.state.w54 & this.state.w30;
        this.state.w141 = this.state.w0 ^ this.state.w141;
        this.state.w161 = this.state.w161 & (this.state.w30 ^ -1);
        this.state.w161 = this.state.w92 ^ this.state.w161;
        this.state.w110 = this.state.w110 & (this.state.w30 ^ -1);
        this.state.w110 = this.state.w66 ^ this.state.w110;
        // w66 is overwritten with w0 XOR w30 only after the w110 merge has read its previous
        // value. w92 is likewise reassigned only after w161 has used it.
        this.state.w66 = this.state.w0 ^ this.state.w30;
        this.state.w92 = this.state.w54 & (this.state.w66 ^ -1);
        this.state.w164 = this.state.w66 ^ this.state.w164;
        this.state.w96 = this.state.w66 ^ this.state.w96;
        // w66 = w0 XOR (w54 AND NOT (w0 XOR w30)). Example: w0 = 1100, w30 = 1010 and w54 = 0011
        // give XOR 0110, masked 0001, result 1101.
        this.state.w66 = this.state.w54 & (this.state.w66 ^ -1);
        this.state.w66 = this.state.w0 ^ this.state.w66;
        // w150 is cleared where w30 is 1 and XORed with w83, so at those positions it equals w83.
        this.state.w150 = this.state.w150 & (this.state.w30 ^ -1);
        this.state.w150 = this.state.w83 ^ this.state.w150;
        // w67 and w122 are updated by XOR before being reused as temporaries. w122 absorbs w67 and
        // w95 absorbs w122. w95 then becomes w13 XOR (w33 AND NOT w95) and is folded into w40.
        this.state.w67 = this.state.w109 ^ this.state.w67;
        this.state.w122 = this.state.w67 ^ this.state.w122;
        this.state.w95 = this.state.w122 ^ this.state.w95;
        this.state.w95 = this.state.w33 & (this.state.w95 ^ -1);
        this.state.w95 = this.state.w13 ^ this.state.w95;
        this.state.w40 = this.state.w95 ^ this.state.w40;
        // From w40 and w24, two pairs of equal values are made: w95 and w13 are both w24 AND NOT
        // w40, and w122 and w67 are both w40 OR w24. Each of these is then changed on its own in
        // the w2 group below.
        this.state.w95 = this.state.w24 & (this.state.w40 ^ -1);
        this.state.w13 = this.state.w24 & (this.state.w40 ^ -1);
        this.state.w122 = this.state.w40 | this.state.w24;
        this.state.w67 = this.state.w40 | this.state.w24;
        // (w17 OR w1) XOR w1 equals w17 AND NOT w1. It is masked by w25, XORed with w156 and
        // carried through w90 into w12. The w33 read here is the value held before w33 is updated
        // further down.
        this.state.w109 = this.state.w17 | this.state.w1;
        this.state.w109 = this.state.w1 ^ this.state.w109;
        this.state.w109 = this.state.w109 & this.state.w25;
        this.state.w109 = this.state.w156 ^ this.state.w109;
        this.state.w90 = this.state.w109 ^ this.state.w90;
        this.state.w90 = this.state.w33 & (this.state.w90 ^ -1);
        this.state.w90 = this.state.w148 ^ this.state.w90;
        this.state.w12 = this.state.w90 ^ this.state.w12;
        // w104 is cleared where w2 is 1 before w2 is updated later in this method, so it uses the
        // w2 held on entry. The result then passes through w80, an OR with w56 and an XOR with
        // w124 into w37.
        this.state.w104 = this.state.w104 & (this.state.w2 ^ -1);
        this.state.w104 = this.state.w139 ^ this.state.w104;
        this.state.w80 = this.state.w104 ^ this.state.w80;
        this.state.w80 = this.state.w56 | this.state.w80;
        this.state.w80 = this.state.w124 ^ this.state.w80;
        // In this statement and in the ones for w140, w78, w74, w76, w75, w125, w84, w115, w118,
        // w107, w117, w127 and w93, w37 is ANDed with a word or its complement, and a partner word
        // is then XORed in. At bits where w37 is 0 the AND is 0, so the result equals the partner.
        this.state.w37 = this.state.w80 ^ this.state.w37;
        this.state.w68 = this.state.w37 & this.state.w68;
        this.state.w68 = this.state.w18 ^ this.state.w68;
        // w68 and w74 are set where w61 is 1, w125 is cleared where w61 is 1, and w18 and w75 are
        // set where w130 is 1. Each is masked this way before being combined further.
        this.state.w68 = this.state.w68 | this.state.w61;
        this.state.w18 = this.state.w37 & this.state.w75;
        this.state.w18 = this.state.w65 ^ this.state.w18;
        this.state.w18 = this.state.w130 | this.state.w18;
        this.state.w140 = this.state.w37 & this.state.w140;
        this.state.w140 = this.state.w94 ^ this.state.w140;
        this.state.w78 = this.state.w37 & (this.state.w78 ^ -1);
        this.state.w78 = this.state.w128 ^ this.state.w78;
        this.state.w74 = this.state.w37 & this.state.w74;
        this.state.w74 = this.state.w76 ^ this.state.w74;
        this.state.w74 = this.state.w74 | this.state.w61;
        this.state.w76 = this.state.w37 & (this.state.w118 ^ -1);
        this.state.w76 = this.state.w79 ^ this.state.w76;
        // w18 takes in w76, giving (w130 OR (w65 XOR (w37 AND w75))) XOR w79 XOR (w37 AND NOT
        // w118). w75, w65, w79 and w118 are read before each is reassigned below.
        this.state.w18 = this.state.w76 ^ this.state.w18;
        this.state.w75 = this.state.w37 & this.state.w75;
        this.state.w75 = this.state.w144 ^ this.state.w75;
        this.state.w75 = this.state.w130 | this.state.w75;
        this.state.w125 = this.state.w37 & this.state.w125;
        this.state.w125 = this.state.w71 ^ this.state.w125;
        this.state.w125 = this.state.w125 & (this.state.w61 ^ -1);
        this.state.w84 = this.state.w37 & (this.state.w84 ^ -1);
        this.state.w84 = this.state.w69 ^ this.state.w84;
        // w68 combines with the selected w84 and is folded into w16. From here w16, w32, w8 and
        // w24 produce another set of temporaries, and w0 clears results (AND NOT w0) or sets them
        // (OR w0) in several chains.
        this.state.w68 = this.state.w84 ^ this.state.w68;
        this.state.w16 = this.state.w68 ^ this.state.w16;
        // w68 is reused as w32 AND w16. Because w32 AND NOT (w32 AND w16) equals w32 AND NOT w16,
        // w84 ends as (w32 AND w16) XOR (w8 AND NOT (w32 AND NOT w16)).
        this.state.w68 = this.state.w32 & this.state.w16;
        // w157 still holds w8 AND w32, so it becomes w24 OR ((w32 AND w16) XOR (w8 AND w32)).
        this.state.w157 = this.state.w68 ^ this.state.w157;
        this.state.w157 = this.state.w24 | this.state.w157;
        this.state.w84 = this.state.w32 & (this.state.w68 ^ -1);
        this.state.w84 = this.state.w8 & (this.state.w84 ^ -1);
        this.state.w84 = this.state.w68 ^ this.state.w84;
        // w69 and w71 start from w8 AND w68 and w8 AND w16. w71 is read into w144 through AND NOT
        // w24 before it is replaced by w24 OR w71.
        this.state.w69 = this.state.w8 & this.state.w68;
        this.state.w71 = this.state.w8 & this.state.w16;
        this.state.w144 = this.state.w71 & (this.state.w24 ^ -1);
        this.state.w144 = this.state.w160 ^ this.state.w144;
        this.state.w71 = this.state.w24 | this.state.w71;
        // w76 = (w32 AND NOT w16) XOR w8 is XORed into w135, which still holds (w8 AND w32) AND
        // NOT w24, and the sum is cleared wherever w0 is 1.
        this.state.w76 = this.state.w32 & (this.state.w16 ^ -1);
        this.state.w76 = this.state.w76 ^ this.state.w8;
        this.state.w135 = this.state.w76 ^ this.state.w135;
        this.state.w135 = this.state.w135 & (this.state.w0 ^ -1);
        // w79 = w16 AND NOT w32 is read by w128, w154 and w144 before it is widened with OR w24,
        // so those reads see the narrower value.
        this.state.w79 = this.state.w16 & (this.state.w32 ^ -1);
        this.state.w128 = this.state.w8 & this.state.w79;
        this.state.w128 = this.state.w68 ^ this.state.w128;
        this.state.w128 = this.state.w24 | this.state.w128;
        this.state.w128 = this.state.w84 ^ this.state.w128;
        // w154 still holds w8 AND w32 and now takes in w79. It is read twice: once cleared where
        // w24 is 1 for w84, and once as w24 AND NOT w154 for itself. So the w84 chain must read it
        // before that overwrite.
        this.state.w154 = this.state.w79 ^ this.state.w154;
        this.state.w84 = this.state.w154 & (this.state.w24 ^ -1);
        this.state.w84 = this.state.w70 ^ this.state.w84;
        this.state.w84 = this.state.w84 & (this.state.w0 ^ -1);
        this.state.w84 = this.state.w144 ^ this.state.w84;
        // w84 and w154 each combine w70 (w8 AND NOT w32) with w154 split by w24. w84 takes the
        // part where w24 is 0 and is then cleared where w0 is 1. w154 takes w24 AND NOT w154 and
        // is then set where w0 is 1.
        this.state.w154 = this.state.w24 & (this.state.w154 ^ -1);
        this.state.w154 = this.state.w70 ^ this.state.w154;
        this.state.w154 = this.state.w0 | this.state.w154;
        this.state.w144 = this.state.w79 & (this.state.w0 ^ -1);
        this.state.w79 = this.state.w79 | this.state.w24;
        // w68 is reused once more as w16 OR w32. w94 = w68 XOR w8 is folded into w157, and w94 is
        // then reused as w68 AND NOT w32, which equals w16 AND NOT w32.
        this.state.w68 = this.state.w16 | this.state.w32;
        this.state.w94 = this.state.w68 ^ this.state.w8;
        this.state.w157 = this.state.w94 ^ this.state.w157;
        this.state.w94 = this.state.w68 & (this.state.w32 ^ -1);
        // w145, holding w8 AND NOT w32, takes in w16 AND NOT w32. One copy is ORed with w24, XORed
        // with w64, cleared where w0 is 1 and stored in w65. The other is ORed with w24, XORed
        // with w76 and folded into w154.
        this.state.w145 = this.state.w94 ^ this.state.w145;
        this.state.w65 = this.state.w145 | this.state.w24;
        this.state.w65 = this.state.w64 ^ this.state.w65;
        this.state.w65 = this.state.w65 & (this.state.w0 ^ -1);
        this.state.w145 = this.state.w145 | this.state.w24;
        this.state.w145 = this.state.w76 ^ this.state.w145;
        this.state.w154 = this.state.w145 ^ this.state.w154;
        // (w8 AND NOT w68) XOR w68 reduces to w8 OR w68, that is, w8 OR w16 OR w32. Taking w24 AND
        // NOT that with w24 = 1111, w8 = 1000, w16 = 0100 and w32 = 0010 gives 0001. This is XORed
        // with w160, which still holds w8 OR w32, and folded into w144.
        this.state.w145 = this.state.w8 & (this.state.w68 ^ -1);
        this.state.w145 = this.state.w68 ^ this.state.w145;
        this.state.w145 = this.state.w24 & (this.state.w145 ^ -1);
        this.state.w145 = this.state.w160 ^ this.state.w145;
        this.state.w144 = this.state.w145 ^ this.state.w144;
        // w145 becomes w16 XOR w32 and is XORed into w160 (through w8 AND), w71, w147 and w69.
        // These are then finished into w79, w135, w147 and w65 respectively.
        this.state.w145 = this.state.w16 ^ this.state.w32;
        this.state.w160 = this.state.w8 & this.state.w145;
        this.state.w160 = this.state.w94 ^ this.state.w160;
        this.state.w79 = this.state.w160 ^ this.state.w79;
        this.state.w79 = this.state.w79 & (this.state.w0 ^ -1);
        this.state.w79 = this.state.w128 ^ this.state.w79;
        this.state.w71 = this.state.w145 ^ this.state.w71;
        this.state.w135 = this.state.w71 ^ this.state.w135;
        this.state.w147 = this.state.w145 ^ this.state.w147;
        this.state.w147 = this.state.w0 | this.state.w147;
        this.state.w147 = this.state.w157 ^ this.state.w147;
        this.state.w69 = this.state.w145 ^ this.state.w69;
        this.state.w69 = this.state.w24 & this.state.w69;
        this.state.w69 = this.state.w70 ^ this.state.w69;
        this.state.w65 = this.state.w69 ^ this.state.w65;
        // Back to the w37 selection: w115, w118 and w107 are combined here. w107 is cleared where
        // w61 is 1, XORed with w78 and folded into w22.
        this.state.w115 = this.state.w37 & this.state.w115;
        this.state.w115 = this.state.w131 ^ this.state.w115;
        this.state.w75 = this.state.w115 ^ this.state.w75;
        this.state.w118 = this.state.w37 & (this.state.w118 ^ -1);
        this.state.w118 = this.state.w133 ^ this.state.w118;
        this.state.w118 = this.state.w118 | this.state.w130;
        this.state.w107 = this.state.w37 & (this.state.w107 ^ -1);
        this.state.w107 = this.state.w114 ^ this.state.w107;
        this.state.w107 = this.state.w107 & (this.state.w61 ^ -1);
        this.state.w107 = this.state.w78 ^ this.state.w107;
        this.state.w22 = this.state.w107 ^ this.state.w22;
        // w22 now masks saved temporaries. w111, w89, w132 and w161 are each combined with w22 and
        // then XORed into w29, w33, w51 and w55 respectively. For example, w89 becomes (w89 AND
        // w22) XOR w150, so at bits where w22 is 0 it is just w150.
        this.state.w111 = this.state.w22 & (this.state.w111 ^ -1);
        this.state.w111 = this.state.w110 ^ this.state.w111;
        this.state.w29 = this.state.w111 ^ this.state.w29;
        this.state.w89 = this.state.w89 & this.state.w22;
        this.state.w89 = this.state.w150 ^ this.state.w89;
        this.state.w33 = this.state.w89 ^ this.state.w33;
        this.state.w132 = this.state.w22 & (this.state.w132 ^ -1);
        this.state.w132 = this.state.w138 ^ this.state.w132;
        this.state.w51 = this.state.w132 ^ this.state.w51;
        this.state.w161 = this.state.w22 & (this.state.w161 ^ -1);
        this.state.w161 = this.state.w155 ^ this.state.w161;
        this.state.w55 = this.state.w161 ^ this.state.w55;
        this.state.w117 = this.state.w37 & (this.state.w117 ^ -1);
        this.state.w117 = this.state.w142 ^ this.state.w117;
        // w118 combines the selected w117 with its own value. w117 is then reused as (w59 AND
        // w118) XOR w75 and folded into w62. w62 masks many saved words that follow, either
        // through AND NOT w62 or through OR w62.
        this.state.w118 = this.state.w117 ^ this.state.w118;
        this.state.w117 = this.state.w59 & this.state.w118;
        this.state.w117 = this.state.w75 ^ this.state.w117;
        this.state.w62 = this.state.w117 ^ this.state.w62;
        // w117 = w38 AND NOT (w66 XOR (w163 AND NOT w62)). At bits where w62 is 1 the inner AND
        // vanishes, so w117 is w38 AND NOT w66 there.
        this.state.w117 = this.state.w163 & (this.state.w62 ^ -1);
        this.state.w117 = this.state.w66 ^ this.state.w117;
        this.state.w117 = this.state.w38 & (this.state.w117 ^ -1);
        // w66 is read above before this reassignment, so the two statements cannot be swapped. The
        // new w66 is w136 XOR (w120 AND NOT w62).
        this.state.w66 = this.state.w120 & (this.state.w62 ^ -1);
        this.state.w66 = this.state.w136 ^ this.state.w66;
        // w91 is read in this chain before it is reassigned a few statements below.
        this.state.w97 = this.state.w97 & (this.state.w62 ^ -1);
        this.state.w97 = this.state.w91 ^ this.state.w97;
        this.state.w97 = this.state.w38 & (this.state.w97 ^ -1);
        this.state.w87 = this.state.w87 & (this.state.w62 ^ -1);
        this.state.w87 = this.state.w120 ^ this.state.w87;
        this.state.w91 = this.state.w62 & (this.state.w119 ^ -1);
        this.state.w91 = this.state.w121 ^ this.state.w91;
        // w151 = w30 XOR (w151 AND NOT w62) is added to w97, and w97 is then ORed with w46. After
        // the final XOR with the new w151, w97 equals NOT w151 at every bit where w46 is 1, and it
        // is folded into w11.
        this.state.w151 = this.state.w151 & (this.state.w62 ^ -1);
        this.state.w151 = this.state.w30 ^ this.state.w151;
        this.state.w97 = this.state.w151 ^ this.state.w97;
        this.state.w97 = this.state.w46 | this.state.w97;
        // w151 is reused once it has been folded in. It becomes w38 AND (w163 XOR (w120 AND NOT
        // w62)) and then XORs w141, which is first rebuilt as w77 XOR (w62 OR w141).
        this.state.w151 = this.state.w120 & (this.state.w62 ^ -1);
        this.state.w151 = this.state.w163 ^ this.state.w151;
        this.state.w151 = this.state.w38 & this.state.w151;
        this.state.w141 = this.state.w62 | this.state.w141;
        this.state.w141 = this.state.w77 ^ this.state.w141;
        this.state.w151 = this.state.w141 ^ this.state.w151;
        this.state.w97 = this.state.w151 ^ this.state.w97;
        this.state.w11 = this.state.w97 ^ this.state.w11;
        // w65, cleared where w62 is 1 and XORed with w154, updates w31. From w31 and w55: w65 =
        // OR, w97 = w31 AND NOT w55, w151 = AND, w141 = w55 AND NOT w31, w77 = w31 AND NOT w55,
        // w136 = XOR, and w142 = w55 AND NOT w31. Example: w31 = 1100 and w55 = 1010 give 1110,
        // 0100, 1000, 0010, 0100, 0110 and 0010.
        this.state.w65 = this.state.w65 & (this.state.w62 ^ -1);
        this.state.w65 = this.state.w154 ^ this.state.w65;
        this.state.w31 = this.state.w65 ^ this.state.w31;
        this.state.w65 = this.state.w31 | this.state.w55;
        this.state.w97 = this.state.w65 & (this.state.w55 ^ -1);
        this.state.w151 = this.state.w55 & this.state.w31;
        this.state.w141 = this.state.w55 & (this.state.w151 ^ -1);
        this.state.w77 = this.state.w31 & (this.state.w55 ^ -1);
        this.state.w136 = this.state.w31 ^ this.state.w55;
        this.state.w142 = this.state.w55 & (this.state.w31 ^ -1);
        // w96, cleared where w62 is 1, takes in w108. w108 is overwritten only after that read and
        // becomes w87 XOR (w38 AND NOT (w126 XOR (w62 OR w164))).
        this.state.w96 = this.state.w96 & (this.state.w62 ^ -1);
        this.state.w96 = this.state.w108 ^ this.state.w96;
        this.state.w108 = this.state.w62 | this.state.w164;
        this.state.w108 = this.state.w126 ^ this.state.w108;
        this.state.w108 = this.state.w38 & (this.state.w108 ^ -1);
        this.state.w108 = this.state.w87 ^ this.state.w108;
        // w84 = ((w62 OR w84) XOR w135) XOR w130, so where w62 is 1 it is NOT w135 XOR w130.
        this.state.w84 = this.state.w62 | this.state.w84;
        this.state.w84 = this.state.w135 ^ this.state.w84;
        this.state.w84 = this.state.w84 ^ this.state.w130;
        // w135 is reused after the read above. The w91 read in this chain is the value set just
        // after w62 was updated, and the chain ends by adding w108 and folding the result into w9.
        this.state.w135 = this.state.w62 & (this.state.w0 ^ -1);
        this.state.w135 = this.state.w163 ^ this.state.w135;
        this.state.w135 = this.state.w38 & this.state.w135;
        this.state.w135 = this.state.w91 ^ this.state.w135;
        this.state.w135 = this.state.w46 | this.state.w135;
        this.state.w135 = this.state.w108 ^ this.state.w135;
        this.state.w9 = this.state.w135 ^ this.state.w9;
        // w159 starts from w54 AND w121 as set in the w30 group. It is cleared where w62 is 1,
        // XORed with w81 (now w54 AND w0 AND NOT w30), taken as w38 AND NOT that, and XORed with
        // the new w66.
        this.state.w159 = this.state.w159 & (this.state.w62 ^ -1);
        this.state.w159 = this.state.w81 ^ this.state.w159;
        this.state.w159 = this.state.w38 & (this.state.w159 ^ -1);
        this.state.w159 = this.state.w66 ^ this.state.w159;
        // w106 = w119 XOR (w62 OR w106) completes w117, which later goes into w121.
        this.state.w106 = this.state.w62 | this.state.w106;
        this.state.w106 = this.state.w119 ^ this.state.w106;
        this.state.w117 = this.state.w106 ^ this.state.w117;
        // w79 = w62 AND NOT w79 is XORed with w154 and folded into w27. w79 is then rebuilt from
        // w0 AND NOT w62.
        this.state.w79 = this.state.w62 & (this.state.w79 ^ -1);
        this.state.w79 = this.state.w154 ^ this.state.w79;
        this.state.w27 = this.state.w79 ^ this.state.w27;
        this.state.w79 = this.state.w0 & (this.state.w62 ^ -1);
        this.state.w79 = this.state.w143 ^ this.state.w79;
        this.state.w79 = this.state.w38 & (this.state.w79 ^ -1);
        // w144 is cleared where w62 is 1, XORed with w147 and folded into w41. From w33 and w41,
        // the words w144, w147, w154, w119 and w66 all get w33 AND w41, while w143 and the first
        // form of w106 get w33 AND NOT w41.
        this.state.w144 = this.state.w144 & (this.state.w62 ^ -1);
        this.state.w144 = this.state.w147 ^ this.state.w144;
        this.state.w41 = this.state.w144 ^ this.state.w41;
        this.state.w144 = this.state.w33 & this.state.w41;
        this.state.w147 = this.state.w33 & this.state.w41;
        this.state.w143 = this.state.w33 & (this.state.w41 ^ -1);
        this.state.w154 = this.state.w33 & this.state.w41;
        this.state.w106 = this.state.w33 & (this.state.w41 ^ -1);
        // (w33 AND NOT w41) XOR w41 equals w33 OR w41. Example: w33 = 1100 and w41 = 1010 give
        // 0100, then 1110.
        this.state.w106 = this.state.w41 ^ this.state.w106;
        this.state.w119 = this.state.w33 & this.state.w41;
        this.state.w66 = this.state.w33 & this.state.w41;
        // w120 = w92 XOR (w62 OR w120), where w92 still holds w54 AND NOT (w0 XOR w30). It is
        // added to w79, cleared where w46 is 1, XORed with w159 and folded into w61.
        this.state.w120 = this.state.w62 | this.state.w120;
        this.state.w120 = this.state.w92 ^ this.state.w120;
        this.state.w79 = this.state.w120 ^ this.state.w79;
        this.state.w79 = this.state.w79 & (this.state.w46 ^ -1);
        this.state.w79 = this.state.w159 ^ this.state.w79;
        this.state.w61 = this.state.w79 ^ this.state.w61;
        // w79 = w61 XOR w31 is built here and cleared where w23 is 1 once w23 is updated further
        // down.
        this.state.w79 = this.state.w61 ^ this.state.w31;
        // w121 is rebuilt through OR w62, XOR w164, AND NOT by w38, XOR w96 and OR w46, then XOR
        // w117 and w59. At bits where w46 is 1 it ends as NOT w117 XOR w59, and it then masks the
        // w43 group.
        this.state.w121 = this.state.w62 | this.state.w121;
        this.state.w121 = this.state.w164 ^ this.state.w121;
        this.state.w121 = this.state.w38 & (this.state.w121 ^ -1);
        this.state.w121 = this.state.w96 ^ this.state.w121;
        this.state.w121 = this.state.w46 | this.state.w121;
        this.state.w121 = this.state.w117 ^ this.state.w121;
        this.state.w121 = this.state.w121 ^ this.state.w59;
        // w118 OR w59, XORed with w75, is folded into w52. Next, w28, w36, w44 and w52 drive a
        // group in which w6 and w60 mask several of the chains.
        this.state.w118 = this.state.w118 | this.state.w59;
        this.state.w118 = this.state.w75 ^ this.state.w118;
        this.state.w52 = this.state.w118 ^ this.state.w52;
        // w118 = w52 XOR (w36 AND NOT (w28 OR w52)). Example: w28 = 1000, w52 = 0110 and w36 =
        // 1111 give OR 1110, masked 0001, result 0111.
        this.state.w118 = this.state.w28 | this.state.w52;
        this.state.w118 = this.state.w36 & (this.state.w118 ^ -1);
        this.state.w118 = this.state.w52 ^ this.state.w118;
        // w75 = w52 AND NOT w28, and w117 = w52 AND NOT w75, which reduces to w52 AND w28.
        this.state.w75 = this.state.w52 & (this.state.w28 ^ -1);
        this.state.w117 = this.state.w52 & (this.state.w75 ^ -1);
        this.state.w96 = this.state.w44 | this.state.w117;
        this.state.w164 = this.state.w36 & this.state.w75;
        this.state.w164 = this.state.w75 ^ this.state.w164;
        // w152 XORs w75, is cleared where w44 is 1, XORs w123 (read before w123 is reassigned
        // below), is masked by w6, then XORs the updated w129 and is cleared where w60 is 1.
        this.state.w152 = this.state.w75 ^ this.state.w152;
        this.state.w152 = this.state.w152 & (this.state.w44 ^ -1);
        this.state.w152 = this.state.w123 ^ this.state.w152;
        this.state.w152 = this.state.w6 & this.state.w152;
        this.state.w159 = this.state.w36 & this.state.w75;
        this.state.w129 = this.state.w75 ^ this.state.w129;
        this.state.w152 = this.state.w129 ^ this.state.w152;
        this.state.w152 = this.state.w152 & (this.state.w60 ^ -1);
        // w129 is reused as w36 AND NOT w52 once its earlier value has gone into w152.
        this.state.w129 = this.state.w36 & (this.state.w52 ^ -1);
        // w102 = w52 XOR ((w52 XOR w102) AND NOT w44). Where w44 is 1 it equals w52, and where w44
        // is 0 it keeps the old w102. It is then masked by w6, XORed with w118 and ORed with w60.
        this.state.w102 = this.state.w52 ^ this.state.w102;
        this.state.w102 = this.state.w102 & (this.state.w44 ^ -1);
        this.state.w102 = this.state.w52 ^ this.state.w102;
        this.state.w102 = this.state.w6 & this.state.w102;
        this.state.w102 = this.state.w118 ^ this.state.w102;
        this.state.w102 = this.state.w60 | this.state.w102;
        // w118 is rebuilt after w102 has read it, as w60 OR (w112 XOR (w6 AND ((w52 AND NOT w44)
        // XOR w164))). It reads the old w112 before w112 is reassigned just below.
        this.state.w118 = this.state.w52 & (this.state.w44 ^ -1);
        this.state.w118 = this.state.w164 ^ this.state.w118;
        this.state.w118 = this.state.w6 & this.state.w118;
        this.state.w118 = this.state.w112 ^ this.state.w118;
        this.state.w118 = this.state.w60 | this.state.w118;
        // w112 = w28 AND NOT w52 seeds w120, w159 and w92. It then becomes w6 AND NOT (w44 AND
        // (w28 XOR (w36 AND w112))).
        this.state.w112 = this.state.w28 & (this.state.w52 ^ -1);
        this.state.w120 = this.state.w36 & (this.state.w112 ^ -1);
        this.state.w120 = this.state.w52 ^ this.state.w120;
        this.state.w120 = this.state.w44 | this.state.w120;
        this.state.w120 = this.state.w159 ^ this.state.w120;
        this.state.w120 = this.state.w6 & this.state.w120;
        this.state.w159 = this.state.w36 & (this.state.w112 ^ -1);
        this.state.w159 = this.state.w159 & (this.state.w44 ^ -1);
        this.state.w92 = this.state.w112 & (this.state.w44 ^ -1);
        this.state.w112 = this.state.w36 & this.state.w112;
        this.state.w112 = this.state.w28 ^ this.state.w112;
        this.state.w112 = this.state.w112 & this.state.w44;
        this.state.w112 = this.state.w6 & (this.state.w112 ^ -1);
        // w81 = w28 AND w52 first feeds w135 through w36 AND w81. w81 then becomes w6 AND (w123
        // XOR (w44 AND (w81 XOR w36))), where w123 still holds its previous value.
        this.state.w81 = this.state.w28 & this.state.w52;
        this.state.w135 = this.state.w36 & this.state.w81;
        this.state.w135 = this.state.w52 ^ this.state.w135;
        this.state.w135 = this.state.w135 & (this.state.w44 ^ -1);
        this.state.w135 = this.state.w164 ^ this.state.w135;
        this.state.w135 = this.state.w6 & (this.state.w135 ^ -1);
        this.state.w81 = this.state.w81 ^ this.state.w36;
        this.state.w81 = this.state.w81 & this.state.w44;
        this.state.w81 = this.state.w123 ^ this.state.w81;
        this.state.w81 = this.state.w6 & this.state.w81;
        // From here w123 = w28 XOR w52. w96 = w123 XOR w36 and w164 = w96 XOR w44, so w164 is w28
        // XOR w52 XOR w36 XOR w44. Together with w112 and w102 this sum goes into w3.
        this.state.w123 = this.state.w28 ^ this.state.w52;
        // w164 and w96 act as temporaries for w81 here and are then overwritten by the XOR sums
        // below, so these three statements must come first.
        this.state.w164 = this.state.w36 & (this.state.w123 ^ -1);
        this.state.w164 = this.state.w117 ^ this.state.w164;
        this.state.w96 = this.state.w164 ^ this.state.w96;
        this.state.w81 = this.state.w96 ^ this.state.w81;
        this.state.w96 = this.state.w123 ^ this.state.w36;
        this.state.w164 = this.state.w96 ^ this.state.w44;
        this.state.w112 = this.state.w164 ^ this.state.w112;
        this.state.w102 = this.state.w112 ^ this.state.w102;
        this.state.w3 = this.state.w102 ^ this.state.w3;
        // w106 (w33 OR w41) is cleared where the new w3 is 1, and w102 is reused as w3 AND w33.
        this.state.w106 = this.state.w106 & (this.state.w3 ^ -1);
        this.state.w102 = this.state.w3 & this.state.w33;
        // w129 (w36 AND NOT w52) takes in w123, and the chain through w159, w135 and w118 folds
        // into w5.
        this.state.w129 = this.state.w123 ^ this.state.w129;
        this.state.w159 = this.state.w129 ^ this.state.w159;
        this.state.w135 = this.state.w159 ^ this.state.w135;
        this.state.w118 = this.state.w135 ^ this.state.w118;
        this.state.w5 = this.state.w118 ^ this.state.w5;
        // w5 and w51 are split the same way as w31 and w55 were: w118 = XOR, w135 = OR, w159 and
        // w129 = w5 AND NOT w51, w112 = AND, and w164 = w51 AND NOT w5.
        this.state.w118 = this.state.w5 ^ this.state.w51;
        this.state.w135 = this.state.w5 | this.state.w51;
        this.state.w159 = this.state.w135 & (this.state.w51 ^ -1);
        this.state.w129 = this.state.w5 & (this.state.w51 ^ -1);
        this.state.w112 = this.state.w51 & this.state.w5;
        this.state.w164 = this.state.w51 & (this.state.w112 ^ -1);
        // w117 = w75 XOR (w36 AND w123) is added to w92. Then w117 = w60 OR (w92 XOR (w6 AND
        // w92)), that is, w60 OR (w92 AND NOT w6), and XORed with w81 it updates w23.
        this.state.w117 = this.state.w36 & this.state.w123;
        this.state.w117 = this.state.w75 ^ this.state.w117;
        this.state.w92 = this.state.w117 ^ this.state.w92;
        this.state.w117 = this.state.w6 & this.state.w92;
        this.state.w117 = this.state.w92 ^ this.state.w117;
        this.state.w117 = this.state.w60 | this.state.w117;
        this.state.w117 = this.state.w81 ^ this.state.w117;
        this.state.w23 = this.state.w117 ^ this.state.w23;
        this.state.w79 = this.state.w79 & (this.state.w23 ^ -1);
        // w123 XOR (w36 AND NOT w123) is w123 OR w36. After OR w44 it is XORed with w96 (w28 XOR
        // w52 XOR w36), and the sum through w120 and w152 updates w17.
        this.state.w117 = this.state.w36 & (this.state.w123 ^ -1);
        this.state.w117 = this.state.w123 ^ this.state.w117;
        this.state.w117 = this.state.w44 | this.state.w117;
        this.state.w117 = this.state.w96 ^ this.state.w117;
        this.state.w120 = this.state.w117 ^ this.state.w120;
        this.state.w152 = this.state.w120 ^ this.state.w152;
        this.state.w17 = this.state.w152 ^ this.state.w17;
        // w127, selected by w37, goes into w125 and then w4. w4 then masks many words in the same
        // AND-then-XOR pattern, with w12 and w58 masking many of the results.
        this.state.w127 = this.state.w37 & (this.state.w127 ^ -1);
        this.state.w127 = this.state.w82 ^ this.state.w127;
        this.state.w125 = this.state.w127 ^ this.state.w125;
        this.state.w4 = this.state.w125 ^ this.state.w4;
        // w149 = w12 AND NOT (w153 XOR (w4 OR w149)), using the w153 held on entry, which the next
        // statement overwrites.
        this.state.w149 = this.state.w4 | this.state.w149;
        this.state.w149 = this.state.w153 ^ this.state.w149;
        this.state.w149 = this.state.w12 & (this.state.w149 ^ -1);
        // w153 = w26 AND w4, and w125 = w4 AND NOT w153, which reduces to w4 AND NOT w26.
        this.state.w153 = this.state.w26 & this.state.w4;
        this.state.w125 = this.state.w4 & (this.state.w153 ^ -1);
        this.state.w127 = this.state.w42 | this.state.w125;
        this.state.w127 = this.state.w153 ^ this.state.w127;
        this.state.w82 = this.state.w58 | this.state.w127;
        this.state.w152 = this.state.w58 | this.state.w125;
        // w73, still w42 OR w26 from the top, takes in w125 before w125 itself becomes w125 XOR
        // w42.
        this.state.w73 = this.state.w125 ^ this.state.w73;
        this.state.w125 = this.state.w125 ^ this.state.w42;
        // w42 OR w153 is computed into w120 twice. First it is XORed with w4 for w99; then it is
        // XORed with w153, which reduces to w42 AND NOT w153, and ORed with w58.
        this.state.w120 = this.state.w42 | this.state.w153;
        this.state.w120 = this.state.w4 ^ this.state.w120;
        this.state.w99 = this.state.w153 ^ this.state.w99;
        this.state.w99 = this.state.w58 | this.state.w99;
        this.state.w99 = this.state.w120 ^ this.state.w99;
        this.state.w120 = this.state.w42 | this.state.w153;
        this.state.w120 = this.state.w153 ^ this.state.w120;
        this.state.w120 = this.state.w58 | this.state.w120;
        this.state.w117 = this.state.w42 | this.state.w153;
        // w96 = w12 AND NOT (w158 XOR (w101 AND w4)) reads w101 and w158 before they are rebuilt a
        // few statements later, so this order is fixed.
        this.state.w96 = this.state.w101 & this.state.w4;
        this.state.w96 = this.state.w158 ^ this.state.w96;
        this.state.w96 = this.state.w12 & (this.state.w96 ^ -1);
        // w123 = w4 AND NOT w42, and w81 = w125 XOR (w58 OR w123).
        this.state.w123 = this.state.w4 & (this.state.w42 ^ -1);
        this.state.w81 = this.state.w58 | this.state.w123;
        this.state.w81 = this.state.w125 ^ this.state.w81;
        // w101 = w137 XOR (w101 AND NOT w4) is added to w149. It reads w137 before w137 is
        // reassigned below.
        this.state.w101 = this.state.w101 & (this.state.w4 ^ -1);
        this.state.w101 = this.state.w137 ^ this.state.w101;
        this.state.w149 = this.state.w101 ^ this.state.w149;
        this.state.w158 = this.state.w4 | this.state.w158;
        this.state.w158 = this.state.w116 ^ this.state.w158;
        this.state.w116 = this.state.w26 & (this.state.w4 ^ -1);
        this.state.w103 = this.state.w4 | this.state.w103;
        this.state.w103 = this.state.w146 ^ this.state.w103;
        this.state.w96 = this.state.w103 ^ this.state.w96;
        this.state.w134 = this.state.w134 & this.state.w4;
        this.state.w134 = this.state.w137 ^ this.state.w134;
        // w137 = w26 XOR w4 becomes the base for w117, w103, w101 and w100. Example: w26 = 1100
        // and w4 = 1010 give w137 = 0110, and w103 = w137 AND NOT w42 with w42 = 0011 gives 0100.
        this.state.w137 = this.state.w26 ^ this.state.w4;
        this.state.w117 = this.state.w137 ^ this.state.w117;
        this.state.w117 = this.state.w117 & (this.state.w58 ^ -1);
        this.state.w103 = this.state.w137 & (this.state.w42 ^ -1);
        this.state.w101 = this.state.w42 | this.state.w137;
        this.state.w101 = this.state.w116 ^ this.state.w101;
        // w72, which holds w26 AND NOT w58 from the w58 update, takes in w116 XOR (w42 OR w137),
        // where w116 was just set to w26 AND NOT w4.
        this.state.w72 = this.state.w101 ^ this.state.w72;
        this.state.w101 = this.state.w137 & (this.state.w42 ^ -1);
        this.state.w101 = this.state.w26 ^ this.state.w101;
        // w98 = w158 XOR (w12 AND (w146 XOR (w98 AND NOT w4))), with w158 as rebuilt just above
        // from w116 and w4 OR w158.
        this.state.w98 = this.state.w98 & (this.state.w4 ^ -1);
        this.state.w98 = this.state.w146 ^ this.state.w98;
        this.state.w98 = this.state.w12 & this.state.w98;
        this.state.w98 = this.state.w158 ^ this.state.w98;
        // w158 and w98 are complementary splits: w158 = w149 XOR (w58 AND NOT w98), while w98 =
        // w149 XOR (w98 AND NOT w58). Where w58 is 1, the first is w149 XOR NOT w98 and the second
        // is w149. They go into w63 and w53.
        this.state.w158 = this.state.w58 & (this.state.w98 ^ -1);
        this.state.w158 = this.state.w149 ^ this.state.w158;
        this.state.w63 = this.state.w158 ^ this.state.w63;
        this.state.w98 = this.state.w98 & (this.state.w58 ^ -1);
        this.state.w98 = this.state.w149 ^ this.state.w98;
        this.state.w53 = this.state.w98 ^ this.state.w53;
        // w98, w149 and w158 all start as w53 OR w29. w158 then reduces to w53 AND NOT w29 through
        // the XOR with w29, and w146 = w29 XOR w53.
        this.state.w98 = this.state.w53 | this.state.w29;
        this.state.w149 = this.state.w53 | this.state.w29;
        this.state.w158 = this.state.w53 | this.state.w29;
        this.state.w158 = this.state.w29 ^ this.state.w158;
        this.state.w146 = this.state.w29 ^ this.state.w53;
        // w100 = w134 XOR (w12 AND (w162 XOR (w100 AND NOT w4))). Here w134 is the value set
        // earlier from w4 and w137, and w162 is the value held on entry; both are rebuilt once w35
        // changes.
        this.state.w100 = this.state.w100 & (this.state.w4 ^ -1);
        this.state.w100 = this.state.w162 ^ this.state.w100;
        this.state.w100 = this.state.w12 & this.state.w100;
        this.state.w100 = this.state.w134 ^ this.state.w100;
        this.state.w134 = this.state.w58 | this.state.w100;
        this.state.w134 = this.state.w96 ^ this.state.w134;
        // w35 and w3 give w134 = w3 AND NOT w35, w162 = w3 AND w35, w116 = AND, w125 = w35 AND NOT
        // w3, w92 = w3 OR w35, w91 = XOR and w163 = OR. w11 then masks w125 and w163 into w75,
        // w108, w87, w126 and w161.
        this.state.w35 = this.state.w134 ^ this.state.w35;
        this.state.w134 = this.state.w3 & (this.state.w35 ^ -1);
        this.state.w162 = this.state.w3 & (this.state.w134 ^ -1);
        this.state.w116 = this.state.w35 & this.state.w3;
        this.state.w125 = this.state.w35 & (this.state.w3 ^ -1);
        this.state.w92 = this.state.w3 | this.state.w125;
        this.state.w75 = this.state.w125 & this.state.w11;
        this.state.w108 = this.state.w125 & this.state.w11;
        this.state.w91 = this.state.w35 ^ this.state.w3;
        this.state.w163 = this.state.w35 | this.state.w3;
        this.state.w87 = this.state.w11 & (this.state.w163 ^ -1);
        this.state.w126 = this.state.w11 & (this.state.w163 ^ -1);
        this.state.w161 = this.state.w163 & this.state.w11;
        // w100 = w96 XOR (w100 AND w58) goes into w49; where w58 is 0 it is just w96.
        this.state.w100 = this.state.w100 & this.state.w58;
        this.state.w100 = this.state.w96 ^ this.state.w100;
        this.state.w49 = this.state.w100 ^ this.state.w49;
        // w100 is reused through several forms built on w4, w26, w42 and w137, and each is used
        // before the next overwrite. They go in turn into w120, w96, w155, w82, and finally the
        // form XORed with the new w153.
        this.state.w100 = this.state.w4 & (this.state.w42 ^ -1);
        this.state.w100 = this.state.w137 ^ this.state.w100;
        this.state.w120 = this.state.w100 ^ this.state.w120;
        this.state.w100 = this.state.w4 & (this.state.w26 ^ -1);
        this.state.w96 = this.state.w100 & (this.state.w42 ^ -1);
        this.state.w96 = this.state.w153 ^ this.state.w96;
        // w100 XOR (w100 AND NOT w42) reduces to w100 AND w42, that is, w4 AND w42 AND NOT w26,
        // which then goes into w117.
        this.state.w155 = this.state.w100 & (this.state.w42 ^ -1);
        this.state.w155 = this.state.w100 ^ this.state.w155;
        this.state.w117 = this.state.w155 ^ this.state.w117;
        this.state.w100 = this.state.w100 & (this.state.w42 ^ -1);
        this.state.w100 = this.state.w137 ^ this.state.w100;
        this.state.w82 = this.state.w100 ^ this.state.w82;
        this.state.w100 = this.state.w4 & (this.state.w42 ^ -1);
        this.state.w100 = this.state.w153 ^ this.state.w100;
        this.state.w100 = this.state.w100 & (this.state.w58 ^ -1);
        // w153 = w4 OR w26 replaces w26 AND w4 after the reads of that value above. w137 = w153
        // XOR (w153 AND NOT w42) then reduces to w153 AND w42.
        this.state.w153 = this.state.w4 | this.state.w26;
        this.state.w100 = this.state.w153 ^ this.state.w100;
        this.state.w137 = this.state.w153 & (this.state.w42 ^ -1);
        this.state.w137 = this.state.w153 ^ this.state.w137;
        this.state.w137 = this.state.w58 & this.state.w137;
        this.state.w137 = this.state.w123 ^ this.state.w137;
        // (w42 OR w153) XOR w153 equals w42 AND NOT w153, that is, w42 AND NOT w4 AND NOT w26. It
        // feeds w155, w152 and w127.
        this.state.w123 = this.state.w42 | this.state.w153;
        this.state.w123 = this.state.w153 ^ this.state.w123;
        this.state.w155 = this.state.w58 | this.state.w123;
        this.state.w155 = this.state.w127 ^ this.state.w155;
        this.state.w152 = this.state.w123 ^ this.state.w152;
        this.state.w127 = this.state.w123 & this.state.w58;
        // w153 AND NOT w4 equals w26 AND NOT w4. It is added to w85 and w127, then ORed with w58
        // and XORed with w123.
        this.state.w132 = this.state.w153 & (this.state.w4 ^ -1);
        this.state.w85 = this.state.w132 ^ this.state.w85;
        this.state.w127 = this.state.w132 ^ this.state.w127;
        this.state.w132 = this.state.w58 | this.state.w132;
        this.state.w132 = this.state.w123 ^ this.state.w132;
        // w103 still holds w137 AND NOT w42 from when w137 was w26 XOR w4. It is XORed with w153,
        // ORed with w58 and XORed with w73.
        this.state.w103 = this.state.w153 ^ this.state.w103;
        this.state.w103 = this.state.w58 | this.state.w103;
        this.state.w103 = this.state.w73 ^ this.state.w103;
        // w93, selected by w37, passes through w74 into w2. The updated w2 is then paired with
        // w40, w24, w32 and w10.
        this.state.w93 = this.state.w37 & (this.state.w93 ^ -1);
        this.state.w93 = this.state.w88 ^ this.state.w93;
        this.state.w74 = this.state.w93 ^ this.state.w74;
        this.state.w2 = this.state.w74 ^ this.state.w2;
        // (w26 AND NOT w2) XOR w2 equals w26 OR w2.
        this.state.w74 = this.state.w26 & (this.state.w2 ^ -1);
        this.state.w74 = this.state.w2 ^ this.state.w74;
        this.state.w93 = this.state.w2 & (this.state.w40 ^ -1);
        this.state.w88 = this.state.w2 ^ this.state.w40;
        // w73 = w2 AND NOT w24 seeds w153 and w122 and is then reused as w2 AND NOT w10.
        this.state.w73 = this.state.w2 & (this.state.w24 ^ -1);
        this.state.w153 = this.state.w73 & (this.state.w40 ^ -1);
        this.state.w122 = this.state.w73 ^ this.state.w122;
        this.state.w122 = this.state.w32 & (this.state.w122 ^ -1);
        this.state.w73 = this.state.w2 & (this.state.w10 ^ -1);
        this.state.w123 = this.state.w40 | this.state.w2;
        // w138 = w24 AND w2 is read by w89, w153, w123, w150, w107 and w115 before being
        // reassigned to w2 AND NOT w40.
        this.state.w138 = this.state.w24 & this.state.w2;
        this.state.w89 = this.state.w138 & (this.state.w40 ^ -1);
        this.state.w153 = this.state.w138 ^ this.state.w153;
        this.state.w153 = this.state.w32 | this.state.w153;
        this.state.w123 = this.state.w138 ^ this.state.w123;
        this.state.w123 = this.state.w123 ^ this.state.w32;
        // w2 AND NOT (w24 AND w2) equals w2 AND NOT w24. Example: w2 = 1100 and w24 = 1010 give
        // AND 1000 and result 0100.
        this.state.w150 = this.state.w2 & (this.state.w138 ^ -1);
        this.state.w111 = this.state.w40 | this.state.w150;
        this.state.w110 = this.state.w111 & (this.state.w32 ^ -1);
        this.state.w111 = this.state.w111 | this.state.w32;
        this.state.w93 = this.state.w150 ^ this.state.w93;
        this.state.w107 = this.state.w138 & (this.state.w32 ^ -1);
        this.state.w78 = this.state.w2 & (this.state.w32 ^ -1);
        // w114 = w24 AND NOT w2. w115 and w131 both start as w114 AND NOT w40, and w95 (w24 AND
        // NOT w40 from before) takes in w114 before being cleared where w32 is 1.
        this.state.w114 = this.state.w24 & (this.state.w2 ^ -1);
        this.state.w115 = this.state.w114 & (this.state.w40 ^ -1);
        this.state.w131 = this.state.w114 & (this.state.w40 ^ -1);
        this.state.w131 = this.state.w2 ^ this.state.w131;
        this.state.w131 = this.state.w32 & this.state.w131;
        this.state.w131 = this.state.w150 ^ this.state.w131;
        this.state.w95 = this.state.w114 ^ this.state.w95;
        this.state.w95 = this.state.w95 & (this.state.w32 ^ -1);
        // w114 is widened to w24 OR w2 only after its narrower value has been read. It then grows
        // through OR w40 and OR w32, and w115, w122 and w107 each take the form current at their
        // step.
        this.state.w114 = this.state.w24 | this.state.w2;
        this.state.w115 = this.state.w114 ^ this.state.w115;
        this.state.w78 = this.state.w115 ^ this.state.w78;
        this.state.w115 = this.state.w40 | this.state.w114;
        this.state.w115 = this.state.w138 ^ this.state.w115;
        this.state.w115 = this.state.w115 | this.state.w32;
        this.state.w115 = this.state.w114 ^ this.state.w115;
        this.state.w114 = this.state.w40 | this.state.w114;
        this.state.w122 = this.state.w114 ^ this.state.w122;
        this.state.w107 = this.state.w114 ^ this.state.w107;
        this.state.w114 = this.state.w114 | this.state.w32;
        this.state.w138 = this.state.w2 & (this.state.w40 ^ -1);
        this.state.w69 = this.state.w138 & (this.state.w32 ^ -1);
        this.state.w69 = this.state.w88 ^ this.state.w69;
        // w88 = w24 XOR w2 is the base of w70, w145, w13, w67 and w89, and after XOR with w40, of
        // w110. w13 is folded into w114 before w13 itself is reassigned.
        this.state.w88 = this.state.w24 ^ this.state.w2;
        this.state.w70 = this.state.w40 | this.state.w88;
        this.state.w70 = this.state.w70 | this.state.w32;
        this.state.w145 = this.state.w40 | this.state.w88;
        this.state.w145 = this.state.w2 ^ this.state.w145;
        this.state.w70 = this.state.w145 ^ this.state.w70;
        this.state.w13 = this.state.w88 ^ this.state.w13;
        this.state.w114 = this.state.w13 ^ this.state.w114;
        this.state.w13 = this.state.w88 & (this.state.w40 ^ -1);
        this.state.w13 = this.state.w32 & this.state.w13;
        this.state.w13 = this.state.w138 ^ this.state.w13;
        this.state.w67 = this.state.w88 ^ this.state.w67;
        this.state.w95 = this.state.w67 ^ this.state.w95;
        this.state.w89 = this.state.w88 ^ this.state.w89;
        this.state.w153 = this.state.w89 ^ this.state.w153;
        this.state.w88 = this.state.w88 ^ this.state.w40;
        this.state.w110 = this.state.w88 ^ this.state.w110;
        // w113 = w133 XOR (w113 AND NOT w37) reads w133 before w133 is reassigned in the w34
        // group. w130 is then replaced by w140 XOR (w113 AND NOT w130).
        this.state.w113 = this.state.w113 & (this.state.w37 ^ -1);
        this.state.w113 = this.state.w133 ^ this.state.w113;
        this.state.w130 = this.state.w113 & (this.state.w130 ^ -1);
        this.state.w130 = this.state.w140 ^ this.state.w130;
        // w140 = w18 XOR (w59 AND w130) updates w34. w34 together with w2, w26 and w10 forms the
        // last large group, and w86 and w105 mask many of its results.
        this.state.w140 = this.state.w59 & this.state.w130;
        this.state.w140 = this.state.w18 ^ this.state.w140;
        this.state.w34 = this.state.w140 ^ this.state.w34;
        // w103 = w85 XOR (w34 OR w103), so where w34 is 1 it is NOT w85.
        this.state.w103 = this.state.w34 | this.state.w103;
        this.state.w103 = this.state.w85 ^ this.state.w103;
        // w132 = w50 AND NOT (w127 XOR (w132 AND NOT w34)), reading w127 before w127 becomes w26
        // AND w34.
        this.state.w132 = this.state.w132 & (this.state.w34 ^ -1);
        this.state.w132 = this.state.w127 ^ this.state.w132;
        this.state.w132 = this.state.w50 & (this.state.w132 ^ -1);
        this.state.w127 = this.state.w26 & this.state.w34;
        this.state.w85 = this.state.w127 & (this.state.w10 ^ -1);
        // w140 = w34 OR w2, and w133 = w140 AND NOT w2 equals w34 AND NOT w2. w88, w89 and w133
        // then all take w26 AND NOT that value.
        this.state.w140 = this.state.w34 | this.state.w2;
        this.state.w113 = this.state.w140 | this.state.w10;
        this.state.w133 = this.state.w140 & (this.state.w2 ^ -1);
        this.state.w88 = this.state.w26 & (this.state.w133 ^ -1);
        this.state.w89 = this.state.w26 & (this.state.w133 ^ -1);
        this.state.w133 = this.state.w26 & (this.state.w133 ^ -1);
        this.state.w133 = this.state.w2 ^ this.state.w133;
        this.state.w133 = this.state.w133 & (this.state.w10 ^ -1);
        this.state.w67 = this.state.w26 & (this.state.w140 ^ -1);
        this.state.w67 = this.state.w10 | this.state.w67;
        // w138 = w2 AND w34 is XORed into w89. w157 = w2 AND NOT w138, which is w2 AND NOT w34,
        // and w71 = w138 XOR (w26 AND w138), which is w138 AND NOT w26.
        this.state.w138 = this.state.w2 & this.state.w34;
        this.state.w89 = this.state.w138 ^ this.state.w89;
        this.state.w145 = this.state.w89 & (this.state.w10 ^ -1);
        this.state.w157 = this.state.w2 & (this.state.w138 ^ -1);
        this.state.w71 = this.state.w26 & this.state.w138;
        this.state.w71 = this.state.w138 ^ this.state.w71;
        this.state.w113 = this.state.w71 ^ this.state.w113;
        // w152 is cleared where w34 is 1, XORs w81, is taken as w50 AND NOT that, XORs w103 and is
        // folded into w47. w152 is then reused as w47 AND w65.
        this.state.w152 = this.state.w152 & (this.state.w34 ^ -1);
        this.state.w152 = this.state.w81 ^ this.state.w152;
        this.state.w152 = this.state.w50 & (this.state.w152 ^ -1);
        this.state.w152 = this.state.w103 ^ this.state.w152;
        this.state.w47 = this.state.w152 ^ this.state.w47;
        this.state.w152 = this.state.w47 & this.state.w65;
        // w101 = w50 AND NOT (w137 XOR (w101 AND NOT w34)), reading w137 before it becomes w34 AND
        // NOT w2.
        this.state.w101 = this.state.w101 & (this.state.w34 ^ -1);
        this.state.w101 = this.state.w137 ^ this.state.w101;
        this.state.w101 = this.state.w50 & (this.state.w101 ^ -1);
        this.state.w137 = this.state.w34 & (this.state.w2 ^ -1);
        this.state.w103 = this.state.w26 & this.state.w137;
        this.state.w103 = this.state.w138 ^ this.state.w103;
        this.state.w85 = this.state.w103 ^ this.state.w85;
        // w85 = (w113 XOR (w86 AND w85)) AND NOT w105, so every bit where w105 is 1 ends as 0.
        this.state.w85 = this.state.w86 & this.state.w85;
        this.state.w85 = this.state.w113 ^ this.state.w85;
        this.state.w85 = this.state.w85 & (this.state.w105 ^ -1);
        this.state.w103 = this.state.w86 & this.state.w103;
        this.state.w113 = this.state.w26 & this.state.w137;
        this.state.w113 = this.state.w140 ^ this.state.w113;
        this.state.w113 = this.state.w113 | this.state.w10;
        this.state.w113 = this.state.w74 ^ this.state.w113;
        this.state.w113 = this.state.w86 & (this.state.w113 ^ -1);
        // w96 = w120 XOR (w34 OR w96) is summed with w101 into w21. w101 = w5 XOR w21, and w96 and
        // w101 then both hold w29 AND NOT that. w120 = (w21 AND NOT w5) XOR w5 reduces to w21 OR
        // w5.
        this.state.w96 = this.state.w34 | this.state.w96;
        this.state.w96 = this.state.w120 ^ this.state.w96;
        this.state.w101 = this.state.w96 ^ this.state.w101;
        this.state.w21 = this.state.w101 ^ this.state.w21;
        this.state.w101 = this.state.w5 ^ this.state.w21;
        this.state.w96 = this.state.w29 & (this.state.w101 ^ -1);
        this.state.w101 = this.state.w29 & (this.state.w101 ^ -1);
        this.state.w120 = this.state.w21 & (this.state.w5 ^ -1);
        this.state.w120 = this.state.w5 ^ this.state.w120;
        // w26 AND NOT w34 is built twice into w74. Once it is XORed with w138 into w145. Once it
        // is XORed with w2, cleared where w10 is 1, XORed with w89 and ANDed with w86.
        this.state.w74 = this.state.w26 & (this.state.w34 ^ -1);
        this.state.w74 = this.state.w138 ^ this.state.w74;
        this.state.w145 = this.state.w74 ^ this.state.w145;
        this.state.w145 = this.state.w86 & (this.state.w145 ^ -1);
        this.state.w74 = this.state.w26 & (this.state.w34 ^ -1);
        this.state.w74 = this.state.w2 ^ this.state.w74;
        this.state.w74 = this.state.w74 & (this.state.w10 ^ -1);
        this.state.w74 = this.state.w89 ^ this.state.w74;
        this.state.w74 = this.state.w86 & this.state.w74;
        // w89 = w2 AND NOT w34. w138 = (w34 XOR (w26 AND w89)) OR w10, and w140 = w89 XOR w26.
        this.state.w89 = this.state.w2 & (this.state.w34 ^ -1);
        this.state.w138 = this.state.w26 & this.state.w89;
        this.state.w138 = this.state.w34 ^ this.state.w138;
        this.state.w138 = this.state.w138 | this.state.w10;
        this.state.w140 = this.state.w89 ^ this.state.w26;
        this.state.w81 = this.state.w10 & this.state.w140;
        this.state.w81 = this.state.w127 ^ this.state.w81;
        this.state.w81 = this.state.w86 & this.state.w81;
        this.state.w127 = this.state.w140 & (this.state.w10 ^ -1);
        // w73, which holds w2 AND NOT w10, takes in w140 and joins w74, which is then cleared
        // where w105 is 1.
        this.state.w73 = this.state.w140 ^ this.state.w73;
        this.state.w74 = this.state.w73 ^ this.state.w74;
        this.state.w74 = this.state.w74 & (this.state.w105 ^ -1);
        this.state.w89 = this.state.w26 & this.state.w89;
        this.state.w138 = this.state.w89 ^ this.state.w138;
        this.state.w138 = this.state.w86 & this.state.w138;
        // w89 = w34 XOR w2 serves w73, two forms of w127, and the final w26 AND w89.
        this.state.w89 = this.state.w34 ^ this.state.w2;
        this.state.w73 = this.state.w26 & (this.state.w89 ^ -1);
        this.state.w73 = this.state.w137 ^ this.state.w73;
        this.state.w73 = this.state.w10 & this.state.w73;
        this.state.w73 = this.state.w71 ^ this.state.w73;
        this.state.w73 = this.state.w86 & (this.state.w73 ^ -1);
        this.state.w127 = this.state.w89 ^ this.state.w127;
        this.state.w81 = this.state.w127 ^ this.state.w81;
        this.state.w81 = this.state.w81 | this.state.w105;
        // w127 = w89 XOR w10 is summed with w145 and w74 into w39. Next, w39 together with w31,
        // w47, w61, w63, w65 and w23 fills another group.
        this.state.w127 = this.state.w89 ^ this.state.w10;
        this.state.w145 = this.state.w127 ^ this.state.w145;
        this.state.w74 = this.state.w145 ^ this.state.w74;
        this.state.w39 = this.state.w74 ^ this.state.w39;
        // w74 = (w39 OR w31) AND NOT w47. w145 = w31 AND NOT w39 is added to w152, which is then
        // taken as w63 AND NOT that.
        this.state.w74 = this.state.w39 | this.state.w31;
        this.state.w74 = this.state.w74 & (this.state.w47 ^ -1);
        this.state.w145 = this.state.w31 & (this.state.w39 ^ -1);
        this.state.w152 = this.state.w145 ^ this.state.w152;
        this.state.w152 = this.state.w63 & (this.state.w152 ^ -1);
        // w39 OR w31 is computed three times, into w74, w145 and w71, because each copy is changed
        // differently. w127 and w145 here both become (w65 XOR (w39 OR w31)) AND w47.
        this.state.w145 = this.state.w39 | this.state.w31;
        this.state.w145 = this.state.w65 ^ this.state.w145;
        this.state.w127 = this.state.w145 & this.state.w47;
        this.state.w145 = this.state.w145 & this.state.w47;
        this.state.w71 = this.state.w39 | this.state.w31;
        this.state.w71 = this.state.w151 ^ this.state.w71;
        this.state.w137 = this.state.w47 & (this.state.w71 ^ -1);
        this.state.w136 = this.state.w39 | this.state.w136;
        this.state.w136 = this.state.w31 ^ this.state.w136;
        // w61 XOR (w61 AND NOT w39) equals w61 AND w39. Example: w61 = 1100 and w39 = 1010 give
        // 0100, then 1000.
        this.state.w128 = this.state.w61 & (this.state.w39 ^ -1);
        this.state.w128 = this.state.w61 ^ this.state.w128;
        this.state.w160 = this.state.w128 & (this.state.w31 ^ -1);
        this.state.w94 = this.state.w128 & (this.state.w23 ^ -1);
        this.state.w68 = this.state.w65 & (this.state.w39 ^ -1);
        this.state.w68 = this.state.w97 ^ this.state.w68;
        this.state.w145 = this.state.w68 ^ this.state.w145;
        this.state.w145 = this.state.w63 & (this.state.w145 ^ -1);
        // (w39 OR w61) XOR w61 equals w39 AND NOT w61, and w76 and w68 both hold that value ANDed
        // with w31.
        this.state.w68 = this.state.w39 | this.state.w61;
        this.state.w68 = this.state.w61 ^ this.state.w68;
        this.state.w76 = this.state.w68 & this.state.w31;
        this.state.w68 = this.state.w68 & this.state.w31;
        // w141 still holds w55 AND NOT w31 from the w31 and w55 split. w64 = w39 OR w141 feeds w80
        // and w127; w141 is then computed the same way and XORed with w65.
        this.state.w64 = this.state.w39 | this.state.w141;
        this.state.w80 = this.state.w47 | this.state.w64;
        this.state.w80 = this.state.w71 ^ this.state.w80;
        this.state.w152 = this.state.w80 ^ this.state.w152;
        this.state.w127 = this.state.w64 ^ this.state.w127;
        this.state.w127 = this.state.w63 & (this.state.w127 ^ -1);
        this.state.w141 = this.state.w39 | this.state.w141;
        this.state.w141 = this.state.w65 ^ this.state.w141;
        this.state.w137 = this.state.w141 ^ this.state.w137;
        this.state.w64 = this.state.w31 & (this.state.w39 ^ -1);
        this.state.w64 = this.state.w142 ^ this.state.w64;
        this.state.w64 = this.state.w64 & (this.state.w47 ^ -1);
        this.state.w64 = this.state.w141 ^ this.state.w64;
        this.state.w64 = this.state.w63 & this.state.w64;
        // w77 still holds w31 AND NOT w55, so w77 AND NOT w39 is w31 AND NOT w55 AND NOT w39. w80
        // is that XOR w55, and w74 keeps the plain value.
        this.state.w80 = this.state.w77 & (this.state.w39 ^ -1);
        this.state.w80 = this.state.w55 ^ this.state.w80;
        this.state.w74 = this.state.w80 ^ this.state.w74;
        this.state.w145 = this.state.w74 ^ this.state.w145;
        this.state.w74 = this.state.w77 & (this.state.w39 ^ -1);
        this.state.w71 = this.state.w39 | this.state.w61;
        this.state.w71 = this.state.w31 & (this.state.w71 ^ -1);
        this.state.w71 = this.state.w23 | this.state.w71;
        // w124 = w39 OR w65 is combined with w56, which is built from w39 OR w97, where w97 holds
        // w31 AND NOT w55.
        this.state.w124 = this.state.w39 | this.state.w65;
        this.state.w56 = this.state.w39 | this.state.w97;
        this.state.w56 = this.state.w151 ^ this.state.w56;
        this.state.w56 = this.state.w47 & (this.state.w56 ^ -1);
        this.state.w56 = this.state.w124 ^ this.state.w56;
        this.state.w64 = this.state.w56 ^ this.state.w64;
        // w65 = (w65 XOR w39) AND w47. w56 = (w39 OR w97) XOR w97 equals w39 AND NOT w97, and w65
        // ends as w63 AND (w56 XOR that).
        this.state.w65 = this.state.w65 ^ this.state.w39;
        this.state.w65 = this.state.w65 & this.state.w47;
        this.state.w56 = this.state.w39 | this.state.w97;
        this.state.w56 = this.state.w97 ^ this.state.w56;
        this.state.w65 = this.state.w56 ^ this.state.w65;
        this.state.w65 = this.state.w63 & this.state.w65;
        this.state.w124 = this.state.w56 & (this.state.w47 ^ -1);
        this.state.w124 = this.state.w141 ^ this.state.w124;
        this.state.w127 = this.state.w124 ^ this.state.w127;
        // w77 is reused as w151 XOR (w77 AND NOT w39). w151 then becomes w136 XOR (w47 AND NOT
        // w77), where w136 is (w39 OR (w31 XOR w55)) XOR w31.
        this.state.w77 = this.state.w77 & (this.state.w39 ^ -1);
        this.state.w77 = this.state.w151 ^ this.state.w77;
        this.state.w151 = this.state.w47 & (this.state.w77 ^ -1);
        this.state.w151 = this.state.w136 ^ this.state.w151;
        // w136 = w80 XOR (w47 AND NOT (w39 OR w55)) is added to w65, and w136 is then reused as
        // w39 OR w61.
        this.state.w136 = this.state.w39 | this.state.w55;
        this.state.w136 = this.state.w47 & (this.state.w136 ^ -1);
        this.state.w136 = this.state.w80 ^ this.state.w136;
        this.state.w65 = this.state.w136 ^ this.state.w65;
        this.state.w136 = this.state.w39 | this.state.w61;
        this.state.w80 = this.state.w47 & (this.state.w39 ^ -1);
        this.state.w80 = this.state.w74 ^ this.state.w80;
        this.state.w80 = this.state.w63 & (this.state.w80 ^ -1);
        this.state.w80 = this.state.w151 ^ this.state.w80;
        // w151 = w61 XOR w39. w160, which holds w128 AND NOT w31, takes it in and is set to 1
        // where w23 is 1.
        this.state.w151 = this.state.w61 ^ this.state.w39;
        this.state.w160 = this.state.w151 ^ this.state.w160;
        this.state.w160 = this.state.w23 | this.state.w160;
        // w97 = w137 XOR (w63 AND NOT (w56 XOR ((w97 XOR w39) AND w47))), reading w137 before w137
        // is rebuilt from w142 XOR w39.
        this.state.w97 = this.state.w97 ^ this.state.w39;
        this.state.w97 = this.state.w97 & this.state.w47;
        this.state.w97 = this.state.w56 ^ this.state.w97;
        this.state.w97 = this.state.w63 & (this.state.w97 ^ -1);
        this.state.w97 = this.state.w137 ^ this.state.w97;
        this.state.w137 = this.state.w142 ^ this.state.w39;
        this.state.w137 = this.state.w47 & (this.state.w137 ^ -1);
        this.state.w137 = this.state.w77 ^ this.state.w137;
        this.state.w137 = this.state.w63 & this.state.w137;
        // w142, which holds w55 AND NOT w31, is cleared where w39 is 1, XORed with w31, taken as
        // w47 AND NOT that, and added to w137. It is then reused as w23 OR (w151 XOR (w31 OR (w61
        // AND NOT w39))).
        this.state.w142 = this.state.w142 & (this.state.w39 ^ -1);
        this.state.w142 = this.state.w31 ^ this.state.w142;
        this.state.w142 = this.state.w47 & (this.state.w142 ^ -1);
        this.state.w137 = this.state.w142 ^ this.state.w137;
        this.state.w142 = this.state.w61 & (this.state.w39 ^ -1);
        this.state.w142 = this.state.w31 | this.state.w142;
        this.state.w142 = this.state.w151 ^ this.state.w142;
        this.state.w142 = this.state.w23 | this.state.w142;
        // w88, still w26 AND NOT w133 from the w34 group, takes in w89. With w67 it is summed into
        // w113, which completes the w34 chain started above.
        this.state.w88 = this.state.w89 ^ this.state.w88;
        this.state.w67 = this.state.w88 ^ this.state.w67;
        this.state.w113 = this.state.w67 ^ this.state.w113;
        // w67 = w140 XOR (w10 AND w89) is added to w138 and w81 and folded into w43, which masks
        // the words that follow.
        this.state.w67 = this.state.w10 & this.state.w89;
        this.state.w67 = this.state.w140 ^ this.state.w67;
        this.state.w138 = this.state.w67 ^ this.state.w138;
        this.state.w81 = this.state.w138 ^ this.state.w81;
        this.state.w43 = this.state.w81 ^ this.state.w43;
        // w135 here is w5 OR w51 and w159 is w5 AND NOT w51. With w5 = 1100, w51 = 1010 and w43 =
        // 0110, w81 = w135 AND NOT w43 = 1000, and w138 = 1000 XOR 0100 = 1100. w67 = w121 AND
        // w138.
        this.state.w81 = this.state.w135 & (this.state.w43 ^ -1);
        this.state.w138 = this.state.w135 & (this.state.w43 ^ -1);
        this.state.w138 = this.state.w159 ^ this.state.w138;
        this.state.w67 = this.state.w121 & this.state.w138;
        this.state.w140 = this.state.w112 & (this.state.w43 ^ -1);
        this.state.w140 = this.state.w121 & this.state.w140;
        this.state.w88 = this.state.w129 & (this.state.w43 ^ -1);
        this.state.w88 = this.state.w164 ^ this.state.w88;
        this.state.w88 = this.state.w35 & (this.state.w88 ^ -1);
        // w77 = w121 AND (w51 XOR (w43 OR w5)).
        this.state.w77 = this.state.w43 | this.state.w5;
        this.state.w77 = this.state.w51 ^ this.state.w77;
        this.state.w77 = this.state.w121 & this.state.w77;
        // w56, w74, w124, w104 and w164 each start from w5 AND NOT w43 and are then changed
        // separately.
        this.state.w56 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w56 = this.state.w51 ^ this.state.w56;
        this.state.w74 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w74 = this.state.w135 ^ this.state.w74;
        this.state.w74 = this.state.w121 & this.state.w74;
        this.state.w124 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w124 = this.state.w159 ^ this.state.w124;
        this.state.w74 = this.state.w124 ^ this.state.w74;
        this.state.w74 = this.state.w35 & (this.state.w74 ^ -1);
        // w124 is reused as w43 OR w112 once its earlier copy has gone into w74, and w141 = w121
        // AND NOT that.
        this.state.w124 = this.state.w43 | this.state.w112;
        this.state.w141 = this.state.w121 & (this.state.w124 ^ -1);
        this.state.w104 = this.state.w129 ^ this.state.w43;
        this.state.w140 = this.state.w104 ^ this.state.w140;
        this.state.w104 = this.state.w135 & (this.state.w43 ^ -1);
        this.state.w104 = this.state.w5 ^ this.state.w104;
        this.state.w104 = this.state.w104 | this.state.w121;
        this.state.w104 = this.state.w56 ^ this.state.w104;
        // w139 = w104 XOR (w35 AND NOT (w81 XOR (w121 AND (w118 XOR w43)))), using the w104 just
        // set. w139 goes into w6 at the end.
        this.state.w139 = this.state.w118 ^ this.state.w43;
        this.state.w139 = this.state.w121 & this.state.w139;
        this.state.w139 = this.state.w81 ^ this.state.w139;
        this.state.w139 = this.state.w35 & (this.state.w139 ^ -1);
        this.state.w139 = this.state.w104 ^ this.state.w139;
        this.state.w104 = this.state.w43 | this.state.w118;
        this.state.w104 = this.state.w121 & this.state.w104;
        this.state.w104 = this.state.w138 ^ this.state.w104;
        this.state.w88 = this.state.w104 ^ this.state.w88;
        this.state.w104 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w104 = this.state.w118 ^ this.state.w104;
        this.state.w104 = this.state.w121 & (this.state.w104 ^ -1);
        this.state.w129 = this.state.w129 & (this.state.w43 ^ -1);
        this.state.w129 = this.state.w135 ^ this.state.w129;
        // w135 is written only after w129 has read the old value. It becomes (w124 XOR (w121 OR
        // (w112 XOR (w43 OR w5)))) AND w35, XOR w140, then w27 AND NOT that, and ends XORed with
        // w74 and w86.
        this.state.w135 = this.state.w43 | this.state.w5;
        this.state.w135 = this.state.w112 ^ this.state.w135;
        this.state.w135 = this.state.w135 | this.state.w121;
        this.state.w135 = this.state.w124 ^ this.state.w135;
        this.state.w135 = this.state.w35 & this.state.w135;
        this.state.w135 = this.state.w140 ^ this.state.w135;
        this.state.w135 = this.state.w27 & (this.state.w135 ^ -1);
        this.state.w159 = this.state.w43 | this.state.w159;
        this.state.w159 = this.state.w112 ^ this.state.w159;
        this.state.w67 = this.state.w159 ^ this.state.w67;
        // w164 still holds w51 AND NOT w5, so w159 = w51 AND NOT w5 XOR w43. w140 and w56 both
        // combine it with w121.
        this.state.w159 = this.state.w164 ^ this.state.w43;
        this.state.w140 = this.state.w121 & this.state.w159;
        this.state.w140 = this.state.w56 ^ this.state.w140;
        this.state.w56 = this.state.w159 ^ this.state.w121;
        this.state.w74 = this.state.w56 ^ this.state.w74;
        this.state.w135 = this.state.w74 ^ this.state.w135;
        this.state.w135 = this.state.w135 ^ this.state.w86;
        // w159 = w27 AND NOT (w164 XOR (w35 AND (w129 XOR (w121 AND NOT w159)))). It is added to
        // w104 and folded into w46.
        this.state.w159 = this.state.w121 & (this.state.w159 ^ -1);
        this.state.w159 = this.state.w129 ^ this.state.w159;
        this.state.w159 = this.state.w35 & this.state.w159;
        this.state.w159 = this.state.w164 ^ this.state.w159;
        this.state.w159 = this.state.w27 & (this.state.w159 ^ -1);
        // w5 XOR (w5 AND NOT w43) equals w5 AND w43. Example: w5 = 1100 and w43 = 0110 give 1000,
        // then 0100.
        this.state.w164 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w164 = this.state.w5 ^ this.state.w164;
        this.state.w104 = this.state.w164 ^ this.state.w104;
        this.state.w104 = this.state.w35 & (this.state.w104 ^ -1);
        this.state.w104 = this.state.w67 ^ this.state.w104;
        this.state.w159 = this.state.w104 ^ this.state.w159;
        this.state.w46 = this.state.w159 ^ this.state.w46;
        // w77 becomes w139 XOR (w27 AND (w140 XOR (w35 AND NOT (w77 XOR w112 XOR (w43 OR w51)))))
        // and is folded into w6.
        this.state.w159 = this.state.w43 | this.state.w51;
        this.state.w159 = this.state.w112 ^ this.state.w159;
        this.state.w77 = this.state.w159 ^ this.state.w77;
        this.state.w77 = this.state.w35 & (this.state.w77 ^ -1);
        this.state.w77 = this.state.w140 ^ this.state.w77;
        this.state.w77 = this.state.w77 & this.state.w27;
        this.state.w77 = this.state.w139 ^ this.state.w77;
        this.state.w6 = this.state.w77 ^ this.state.w6;
        // w77 is reused as w43 OR w5 after it has gone into w6, and w141, which holds w121 AND NOT
        // (w43 OR w112), takes it in.
        this.state.w77 = this.state.w43 | this.state.w5;
        this.state.w141 = this.state.w77 ^ this.state.w141;
        // w118 = w88 XOR (w27 AND (w141 XOR (w35 AND w118 AND NOT w43))) is folded into w20.
        this.state.w118 = this.state.w118 & (this.state.w43 ^ -1);
        this.state.w118 = this.state.w35 & this.state.w118;
        this.state.w118 = this.state.w141 ^ this.state.w118;
        this.state.w118 = this.state.w27 & this.state.w118;
        this.state.w118 = this.state.w88 ^ this.state.w118;
        this.state.w20 = this.state.w118 ^ this.state.w20;
        // w89 = w157 XOR (w26 AND w89), where w89 is w34 XOR w2 and w157 is w2 AND NOT w34. Added
        // to w103, ORed with w105 and XORed with w113, it is folded into w45.
        this.state.w89 = this.state.w26 & this.state.w89;
        this.state.w89 = this.state.w157 ^ this.state.w89;
        this.state.w103 = this.state.w89 ^ this.state.w103;
        this.state.w103 = this.state.w105 | this.state.w103;
        this.state.w103 = this.state.w113 ^ this.state.w103;
        this.state.w45 = this.state.w103 ^ this.state.w45;
        // The final statements combine w45, w29 and w53. w103 = w45 OR w29, w113 = w29 XOR (w53 OR
        // w103), w89 = (w53 OR w45) XOR w45, which is w53 AND NOT w45, and w157 = w45 AND NOT w53.
        // Example: w53 = 1100 and w45 = 1010 give w89 = 0100 and w157 = 0010.
        this.state.w103 = this.state.w45 | this.state.w29;
        this.state.w113 = this.state.w53 | this.state.w103;
        this.state.w113 = this.state.w29 ^ this.state.w113;
        this.state.w89 = this.state.w53 | this.state.w45;
        this.state.w89 = this.state.w45 ^ this.state.w89;
        this.state.w157 = this.state.w45 & (this.state.w53 ^ -1);
    }
}
