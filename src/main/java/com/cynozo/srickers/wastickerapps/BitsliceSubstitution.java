/*
 * Evaluates one fixed boolean network over the integer fields of a BitsliceState, rewriting those
 * fields in place and touching nothing else. Each statement in transform applies exactly one AND,
 * OR, XOR or AND-NOT (written a & ~b) to two fields. Because of that, every bit position is
 * computed on its own, and one call runs the same network once per bit lane of the fields. The
 * object keeps only the state reference it was built with, so all inputs and outputs of a call
 * travel through that state's fields. Many fields are reused as scratch and overwritten several
 * times, so a field's meaning changes from step to step and the statement order is part of the
 * function.
 */
package com.cynozo.srickers.wastickerapps;

/**
 * Carries no data besides the state reference, so two instances built on the same BitsliceState
 * act on the same fields and see each other's writes.
 */
final class BitsliceSubstitution implements BlockTransform {

	/**
	 * Stores the reference without a null check. A null state is only noticed when transform first
	 * reads a field, where it raises a NullPointerException.
	 */
	private BitsliceSubstitution(BitsliceState state) {
		this.state = state;
	}

	// The byte argument only selects this constructor for callers outside the class.
	BitsliceSubstitution(BitsliceState state, byte unused) {
		// Delegates so the field is assigned in a single place; the byte is dropped and never
		// stored.
		this(state);
	}

	// Runs one fixed boolean network over the shared bitsliced state; the arrays are not touched here.
	@Override
	public final void transform(byte[] in, byte[] out) {
		// Uses slice83 as scratch to form slice140 ^ (slice164 & ~(slice81 ^ slice83)), which the
		// next steps XOR into slice31. Example in four low bits: slice81 = 0110, slice83 = 0011,
		// slice164 = 1100 and slice140 = 0001 give 0101 after the XOR, 1000 after the AND-NOT and
		// 1001 at the end. slice81 has to be read here, before it is reused below as slice31 &
		// slice63.
		state.slice83 = state.slice81 ^ state.slice83;
		state.slice83 = state.slice164 & ~(state.slice83);
		state.slice83 = state.slice140 ^ state.slice83;
		state.slice31 = state.slice83 ^ state.slice31;
		// From here to the statement that sets slice187, the updated slice31 is paired with
		// slice63, slice39 and slice15 into intermediate terms. Many of them are not read right
		// away. The later block built around slice55 reads slice140, slice153, slice160, slice179,
		// slice180, slice182 and others produced here, so this group must run first and its
		// targets must not be overwritten before that block.
		state.slice83 = state.slice15 | state.slice31;
		state.slice140 = state.slice63 | state.slice31;
		state.slice81 = state.slice31 & state.slice63;
		state.slice18 = state.slice39 & state.slice81;
		state.slice155 = state.slice63 ^ state.slice31;
		state.slice153 = state.slice39 & ~(state.slice155);
		state.slice153 = state.slice140 ^ state.slice153;
		state.slice48 = state.slice39 & state.slice155;
		state.slice48 = state.slice155 ^ state.slice48;
		state.slice160 = state.slice39 & ~(state.slice155);
		state.slice95 = state.slice155 ^ state.slice39;
		state.slice58 = state.slice39 & ~(state.slice31);
		state.slice178 = state.slice39 & state.slice31;
		// Reads slice140 while it still holds slice63 | slice31, and the next statement overwrites
		// slice140, so swapping the two would change slice178. With slice63 = 0011, slice31 = 0101
		// and slice39 = 0110, slice140 is 0111 and slice39 & slice31 is 0100, so slice178 becomes
		// 0011.
		state.slice178 = state.slice140 ^ state.slice178;
		state.slice140 = state.slice39 & state.slice31;
		state.slice140 = state.slice81 ^ state.slice140;
		// slice81 has already been read as slice31 & slice63 for slice18 and slice140 above. From
		// here it holds slice31 & slice15, unchanged until it masks the updated slice7 further
		// down.
		state.slice81 = state.slice31 & state.slice15;
		state.slice179 = state.slice63 & ~(state.slice31);
		state.slice180 = state.slice39 & ~(state.slice179);
		// slice179 | slice31 reduces to slice63 | slice31, since slice179 is slice63 & ~slice31.
		// For slice63 = 0011 and slice31 = 0101 both give 0111. The next XOR puts it into
		// slice147, and that slice147 value is not written again until the slice55 block has read
		// it three times.
		state.slice181 = state.slice179 | state.slice31;
		state.slice182 = state.slice39 & state.slice181;
		state.slice182 = state.slice179 ^ state.slice182;
		state.slice147 = state.slice181 ^ state.slice147;
		state.slice181 = state.slice39 & state.slice181;
		state.slice181 = state.slice155 ^ state.slice181;
		state.slice179 = state.slice39 & ~(state.slice179);
		state.slice155 = state.slice39 & state.slice31;
		state.slice155 = state.slice63 ^ state.slice155;
		state.slice183 = state.slice39 & ~(state.slice31);
		// slice184 takes the bits set in slice31 but clear in slice63, and the next step removes
		// them from slice31 again, leaving slice31 & slice63 in slice185. With slice31 = 0101 and
		// slice63 = 0011, slice184 is 0100 and slice185 is 0001. slice185 is reused as scratch two
		// statements later, once slice180 and slice85 have read this value.
		state.slice184 = state.slice31 & ~(state.slice63);
		state.slice185 = state.slice31 & ~(state.slice184);
		state.slice180 = state.slice185 ^ state.slice180;
		state.slice85 = state.slice185 ^ state.slice85;
		state.slice185 = state.slice39 & ~(state.slice184);
		state.slice185 = state.slice184 ^ state.slice185;
		state.slice183 = state.slice184 ^ state.slice183;
		state.slice186 = state.slice39 & ~(state.slice184);
		state.slice186 = state.slice31 ^ state.slice186;
		state.slice187 = state.slice184 ^ state.slice39;
		// Starts a chain keyed on slice145. It reads slice24 before slice24 gets its new value
		// near the end of the method. The result is folded into slice107, slice37, slice25,
		// slice103 and slice89, and slice37 and slice89 later gate other parts of the network.
		state.slice145 = state.slice24 ^ state.slice145;
		state.slice188 = state.slice145 & state.slice149;
		state.slice188 = state.slice62 ^ state.slice188;
		state.slice188 = state.slice40 & ~(state.slice188);
		state.slice188 = state.slice170 ^ state.slice188;
		state.slice107 = state.slice188 ^ state.slice107;
		state.slice37 = state.slice107 ^ state.slice37;
		state.slice120 = state.slice145 ^ state.slice120;
		state.slice120 = state.slice40 & ~(state.slice120);
		state.slice120 = state.slice77 ^ state.slice120;
		// slice32 is still its entry value here. It is replaced only in the slice23 section
		// further down, so this masking has to stay above that point.
		state.slice120 = state.slice120 & ~(state.slice32);
		state.slice25 = state.slice145 ^ state.slice25;
		state.slice103 = state.slice25 ^ state.slice103;
		state.slice120 = state.slice103 ^ state.slice120;
		state.slice89 = state.slice120 ^ state.slice89;
		// slice129 is read as it is on entry, because the slice61 section replaces it later. The
		// masked slice0 feeds slice169, the slice19 chain and slice71, and all three reads happen
		// before slice0 is rebuilt in the slice44 section.
		state.slice0 = state.slice0 & ~(state.slice129);
		state.slice169 = state.slice0 ^ state.slice169;
		state.slice109 = state.slice169 ^ state.slice109;
		state.slice109 = state.slice75 & ~(state.slice109);
		state.slice109 = state.slice16 ^ state.slice109;
		// slice42 is assigned here and once more after the slice117 section, and every read in
		// between sees this first value. Many of the following statements gate a field with
		// slice42 (slice42 & x or x & ~slice42) and gate the result again with slice26. They then
		// combine with slice124 by OR or AND-NOT before XORing into a result field.
		state.slice42 = state.slice109 ^ state.slice42;
		state.slice109 = state.slice152 ^ state.slice42;
		state.slice80 = state.slice42 & ~(state.slice80);
		state.slice141 = state.slice42 & state.slice141;
		state.slice141 = state.slice151 ^ state.slice141;
		state.slice141 = state.slice26 & ~(state.slice141);
		state.slice151 = state.slice42 & ~(state.slice34);
		state.slice151 = state.slice13 ^ state.slice151;
		state.slice151 = state.slice26 & state.slice151;
		state.slice13 = state.slice42 & state.slice50;
		state.slice13 = state.slice59 ^ state.slice13;
		state.slice144 = state.slice42 & state.slice144;
		state.slice144 = state.slice26 & state.slice144;
		state.slice144 = state.slice80 ^ state.slice144;
		// slice124 is read with its entry value throughout this section. It is replaced at the end
		// of the slice55 section, and reads after that see the new value, so moving this section
		// below that point would change its outputs.
		state.slice144 = state.slice124 | state.slice144;
		state.slice78 = state.slice42 & state.slice78;
		state.slice78 = state.slice138 ^ state.slice78;
		state.slice27 = state.slice42 & state.slice27;
		state.slice27 = state.slice26 & ~(state.slice27);
		state.slice165 = state.slice42 & ~(state.slice165);
		state.slice165 = state.slice152 ^ state.slice165;
		state.slice165 = state.slice26 & ~(state.slice165);
		state.slice165 = state.slice78 ^ state.slice165;
		state.slice165 = state.slice124 | state.slice165;
		state.slice52 = state.slice42 & ~(state.slice52);
		state.slice52 = state.slice137 ^ state.slice52;
		state.slice141 = state.slice52 ^ state.slice141;
		state.slice165 = state.slice141 ^ state.slice165;
		// slice7 changes here, and the next statements derive the pairings of slice7 with slice37
		// that the slice61 section consumes. For slice7 = 0011 and slice37 = 0101: slice165 =
		// slice7 & ~slice37 = 0010, slice141 = 0111, slice52 = slice141 & ~slice37 = 0010,
		// slice137 = 0001 and slice78 = slice37 & ~slice7 = 0100.
		state.slice7 = state.slice165 ^ state.slice7;
		// Masks the new slice7 with the slice31 & slice15 term left in slice81 above. Nothing
		// writes slice81 again until the slice23 section XORs slice83 into it.
		state.slice81 = state.slice7 & ~(state.slice81);
		state.slice165 = state.slice7 & ~(state.slice37);
		state.slice141 = state.slice37 | state.slice7;
		state.slice52 = state.slice141 & ~(state.slice37);
		state.slice137 = state.slice7 & state.slice37;
		state.slice78 = state.slice37 & ~(state.slice7);
		state.slice79 = state.slice42 & state.slice79;
		state.slice79 = state.slice106 ^ state.slice79;
		state.slice151 = state.slice79 ^ state.slice151;
		state.slice151 = state.slice124 | state.slice151;
		state.slice110 = state.slice42 & ~(state.slice110);
		state.slice110 = state.slice116 ^ state.slice110;
		state.slice110 = state.slice26 & state.slice110;
		state.slice110 = state.slice13 ^ state.slice110;
		state.slice151 = state.slice110 ^ state.slice151;
		// slice47 receives its update here and then acts as a gate in the slice55 section. slice85
		// is narrowed to the bits of slice47 that are clear in the slice185 ^ slice85 value formed
		// near the top.
		state.slice47 = state.slice151 ^ state.slice47;
		state.slice85 = state.slice47 & ~(state.slice85);
		state.slice166 = state.slice42 & state.slice166;
		state.slice166 = state.slice35 ^ state.slice166;
		state.slice166 = state.slice26 & state.slice166;
		state.slice166 = state.slice109 ^ state.slice166;
		state.slice142 = state.slice42 & ~(state.slice142);
		state.slice142 = state.slice118 ^ state.slice142;
		state.slice73 = state.slice42 & ~(state.slice73);
		state.slice73 = state.slice69 ^ state.slice73;
		state.slice73 = state.slice26 & ~(state.slice73);
		state.slice73 = state.slice142 ^ state.slice73;
		state.slice73 = state.slice73 & ~(state.slice124);
		state.slice73 = state.slice166 ^ state.slice73;
		state.slice161 = state.slice73 ^ state.slice161;
		// slice73 keeps slice161 | slice134 through a long stretch in which nothing else writes
		// slice73, until the slice117 section XORs slice147 into it. Any new write to slice73 in
		// between would change that section's result.
		state.slice73 = state.slice161 | state.slice134;
		state.slice3 = state.slice3 & ~(state.slice42);
		state.slice3 = state.slice138 ^ state.slice3;
		state.slice27 = state.slice3 ^ state.slice27;
		state.slice144 = state.slice27 ^ state.slice144;
		state.slice21 = state.slice144 ^ state.slice21;
		// Starts the slice38 chain. slice0 here is the masked value from above, while slice117 and
		// slice131 are still their entry values. slice38 is assigned here and again after the
		// slice117 section, so the long run of statements that follows uses this first value.
		state.slice19 = state.slice19 & ~(state.slice0);
		state.slice19 = state.slice117 & ~(state.slice19);
		state.slice19 = state.slice131 ^ state.slice19;
		state.slice128 = state.slice19 ^ state.slice128;
		state.slice38 = state.slice128 ^ state.slice38;
		// Most statements from here to the slice55 section gate a term with slice38, then with
		// slice54, slice76, slice132, slice56 or slice46. slice54 and slice76 are read with their
		// entry values here, and both are replaced much later, in the slice23 and slice76
		// sections.
		state.slice128 = state.slice38 & ~(state.slice66);
		state.slice128 = state.slice43 ^ state.slice128;
		state.slice19 = state.slice128 & ~(state.slice54);
		// slice128 now holds slice54 | (slice128 & ~slice54) and is not written again until
		// slice66 is XORed into it just before slice61 is updated.
		state.slice128 = state.slice54 | state.slice128;
		state.slice131 = state.slice157 ^ state.slice38;
		state.slice144 = state.slice131 & ~(state.slice54);
		state.slice111 = state.slice131 ^ state.slice111;
		state.slice27 = state.slice125 ^ state.slice38;
		state.slice27 = state.slice27 & ~(state.slice54);
		state.slice3 = state.slice38 & state.slice164;
		state.slice3 = state.slice43 ^ state.slice3;
		state.slice88 = state.slice88 | state.slice38;
		state.slice88 = state.slice17 ^ state.slice88;
		state.slice143 = state.slice38 | state.slice143;
		state.slice143 = state.slice104 ^ state.slice143;
		state.slice143 = state.slice132 | state.slice143;
		state.slice104 = state.slice57 ^ state.slice38;
		state.slice100 = state.slice104 ^ state.slice100;
		state.slice104 = state.slice38 & ~(state.slice164);
		state.slice104 = state.slice157 ^ state.slice104;
		state.slice90 = state.slice90 | state.slice38;
		state.slice90 = state.slice96 ^ state.slice90;
		state.slice17 = state.slice68 | state.slice38;
		state.slice17 = state.slice132 | state.slice17;
		// slice38 & slice43 in slice138 is read twice: once for slice166 right below and once
		// while building slice57 for the slice129 update. slice138 must not be written between
		// those two reads.
		state.slice138 = state.slice38 & state.slice43;
		state.slice166 = state.slice138 & ~(state.slice54);
		state.slice142 = state.slice38 & state.slice30;
		state.slice142 = state.slice30 ^ state.slice142;
		state.slice144 = state.slice142 ^ state.slice144;
		state.slice142 = state.slice38 & ~(state.slice91);
		state.slice142 = state.slice43 ^ state.slice142;
		state.slice19 = state.slice142 ^ state.slice19;
		state.slice19 = state.slice76 | state.slice19;
		state.slice146 = state.slice38 & state.slice146;
		state.slice146 = state.slice126 ^ state.slice146;
		state.slice142 = state.slice133 & ~(state.slice38);
		state.slice142 = state.slice92 ^ state.slice142;
		state.slice142 = state.slice142 & ~(state.slice132);
		state.slice142 = state.slice113 ^ state.slice142;
		state.slice142 = state.slice56 & ~(state.slice142);
		state.slice142 = state.slice100 ^ state.slice142;
		state.slice112 = state.slice142 ^ state.slice112;
		state.slice142 = state.slice38 & state.slice30;
		state.slice142 = state.slice142 & ~(state.slice54);
		state.slice100 = state.slice38 & ~(state.slice30);
		state.slice100 = state.slice43 ^ state.slice100;
		state.slice100 = state.slice100 & ~(state.slice54);
		state.slice100 = state.slice104 ^ state.slice100;
		state.slice100 = state.slice100 & ~(state.slice76);
		state.slice100 = state.slice3 ^ state.slice100;
		// No statement writes slice100 between here and the point where slice19 is XORed into it
		// just before slice9 is updated, so this ORed term survives the statements in between.
		state.slice100 = state.slice46 | state.slice100;
		state.slice3 = state.slice38 & state.slice126;
		state.slice17 = state.slice3 ^ state.slice17;
		state.slice17 = state.slice56 & state.slice17;
		state.slice3 = state.slice38 & ~(state.slice164);
		state.slice3 = state.slice139 ^ state.slice3;
		state.slice104 = state.slice54 | state.slice3;
		state.slice142 = state.slice3 ^ state.slice142;
		state.slice150 = state.slice150 | state.slice38;
		state.slice150 = state.slice87 ^ state.slice150;
		state.slice150 = state.slice150 & ~(state.slice132);
		state.slice150 = state.slice88 ^ state.slice150;
		state.slice88 = state.slice38 & state.slice164;
		state.slice88 = state.slice139 ^ state.slice88;
		state.slice27 = state.slice88 ^ state.slice27;
		state.slice27 = state.slice76 | state.slice27;
		state.slice27 = state.slice144 ^ state.slice27;
		// slice27 is left holding this OR with slice46 until slice128 is XORed into it just before
		// slice61 is updated.
		state.slice27 = state.slice27 | state.slice46;
		state.slice144 = state.slice38 & state.slice157;
		state.slice144 = state.slice139 ^ state.slice144;
		state.slice65 = state.slice38 & state.slice65;
		state.slice65 = state.slice70 ^ state.slice65;
		state.slice143 = state.slice65 ^ state.slice143;
		state.slice65 = state.slice38 & ~(state.slice139);
		state.slice65 = state.slice157 ^ state.slice65;
		state.slice148 = state.slice65 ^ state.slice148;
		state.slice166 = state.slice65 ^ state.slice166;
		state.slice166 = state.slice166 & ~(state.slice76);
		state.slice57 = state.slice57 | state.slice38;
		state.slice57 = state.slice70 ^ state.slice57;
		state.slice57 = state.slice132 | state.slice57;
		state.slice57 = state.slice90 ^ state.slice57;
		state.slice57 = state.slice56 & state.slice57;
		state.slice57 = state.slice143 ^ state.slice57;
		state.slice51 = state.slice57 ^ state.slice51;
		state.slice57 = state.slice38 & state.slice30;
		state.slice57 = state.slice91 ^ state.slice57;
		// The entry value of slice91 has just been folded into slice57, so slice91 can be reused.
		// The term built here is kept until the slice125 chain is XORed into it before slice121 is
		// updated.
		state.slice91 = state.slice54 & ~(state.slice57);
		state.slice91 = state.slice65 ^ state.slice91;
		state.slice91 = state.slice91 & ~(state.slice76);
		state.slice91 = state.slice142 ^ state.slice91;
		state.slice91 = state.slice46 | state.slice91;
		state.slice57 = state.slice54 | state.slice57;
		state.slice57 = state.slice138 ^ state.slice57;
		state.slice57 = state.slice76 | state.slice57;
		state.slice57 = state.slice148 ^ state.slice57;
		state.slice57 = state.slice57 & ~(state.slice46);
		state.slice148 = state.slice38 & ~(state.slice66);
		state.slice148 = state.slice54 | state.slice148;
		state.slice148 = state.slice144 ^ state.slice148;
		state.slice19 = state.slice148 ^ state.slice19;
		state.slice100 = state.slice19 ^ state.slice100;
		// slice9 is updated, then paired with slice134. For slice9 = 0011 and slice134 = 0101:
		// slice100 = slice9 ^ slice134 = 0110, slice148 and slice138 = slice134 & ~slice9 = 0100,
		// and slice142 = (slice134 & slice9) ^ slice9 = 0010, which is slice9 & ~slice134.
		// slice100, slice142, slice144, slice148 and slice138 are read again in the slice115
		// section.
		state.slice9 = state.slice100 ^ state.slice9;
		state.slice100 = state.slice9 ^ state.slice134;
		state.slice19 = state.slice100 & ~(state.slice63);
		state.slice148 = state.slice134 & ~(state.slice9);
		state.slice144 = state.slice148 & state.slice63;
		state.slice138 = state.slice134 & ~(state.slice9);
		state.slice142 = state.slice134 & state.slice9;
		state.slice142 = state.slice9 ^ state.slice142;
		state.slice19 = state.slice142 ^ state.slice19;
		// After gating by slice89, slice19 is not written again until slice102 is XORed into it in
		// the slice115 section.
		state.slice19 = state.slice89 & ~(state.slice19);
		state.slice133 = state.slice38 & ~(state.slice133);
		state.slice133 = state.slice126 ^ state.slice133;
		state.slice133 = state.slice132 | state.slice133;
		state.slice133 = state.slice146 ^ state.slice133;
		state.slice133 = state.slice56 & ~(state.slice133);
		state.slice133 = state.slice150 ^ state.slice133;
		// slice55 is updated here. The following statements combine it with the terms built from
		// slice31, slice63 and slice39 at the top of the method, gating by slice47 and then
		// slice89. Their outputs are folded into slice86, slice10 and slice124, and slice187 is
		// left for the pairing with slice22 further down.
		state.slice55 = state.slice133 ^ state.slice55;
		state.slice140 = state.slice140 & state.slice55;
		state.slice140 = state.slice153 ^ state.slice140;
		state.slice140 = state.slice47 & ~(state.slice140);
		state.slice179 = state.slice55 | state.slice179;
		state.slice179 = state.slice153 ^ state.slice179;
		state.slice85 = state.slice179 ^ state.slice85;
		state.slice58 = state.slice58 & ~(state.slice55);
		state.slice58 = state.slice147 ^ state.slice58;
		state.slice58 = state.slice47 & state.slice58;
		state.slice179 = state.slice180 & state.slice55;
		state.slice179 = state.slice160 ^ state.slice179;
		state.slice140 = state.slice179 ^ state.slice140;
		state.slice140 = state.slice89 & ~(state.slice140);
		state.slice140 = state.slice85 ^ state.slice140;
		state.slice86 = state.slice140 ^ state.slice86;
		state.slice140 = state.slice55 & state.slice147;
		state.slice140 = state.slice63 ^ state.slice140;
		state.slice187 = state.slice55 & ~(state.slice187);
		state.slice187 = state.slice8 ^ state.slice187;
		state.slice187 = state.slice47 & ~(state.slice187);
		state.slice184 = state.slice184 & state.slice55;
		state.slice184 = state.slice182 ^ state.slice184;
		state.slice184 = state.slice47 & ~(state.slice184);
		state.slice184 = state.slice140 ^ state.slice184;
		state.slice140 = state.slice183 & state.slice55;
		state.slice140 = state.slice185 ^ state.slice140;
		state.slice140 = state.slice47 & state.slice140;
		state.slice185 = state.slice55 | state.slice63;
		state.slice185 = state.slice95 ^ state.slice185;
		state.slice182 = state.slice55 & ~(state.slice95);
		state.slice182 = state.slice155 ^ state.slice182;
		state.slice182 = state.slice47 & state.slice182;
		state.slice182 = state.slice185 ^ state.slice182;
		state.slice186 = state.slice186 & ~(state.slice55);
		state.slice186 = state.slice147 ^ state.slice186;
		state.slice180 = state.slice55 & ~(state.slice180);
		state.slice180 = state.slice63 ^ state.slice180;
		state.slice187 = state.slice180 ^ state.slice187;
		state.slice187 = state.slice89 & ~(state.slice187);
		state.slice187 = state.slice182 ^ state.slice187;
		// XORs in slice56 with its entry value. slice56 is first rebuilt in the slice117 section,
		// so this statement must stay above that point.
		state.slice187 = state.slice187 ^ state.slice56;
		state.slice178 = state.slice55 & ~(state.slice178);
		state.slice178 = state.slice95 ^ state.slice178;
		state.slice58 = state.slice178 ^ state.slice58;
		state.slice18 = state.slice18 & state.slice55;
		state.slice18 = state.slice48 ^ state.slice18;
		state.slice140 = state.slice18 ^ state.slice140;
		state.slice140 = state.slice89 & ~(state.slice140);
		state.slice140 = state.slice184 ^ state.slice140;
		state.slice10 = state.slice140 ^ state.slice10;
		state.slice183 = state.slice183 & state.slice55;
		state.slice183 = state.slice181 ^ state.slice183;
		state.slice183 = state.slice47 & ~(state.slice183);
		state.slice183 = state.slice186 ^ state.slice183;
		state.slice183 = state.slice89 & state.slice183;
		state.slice183 = state.slice58 ^ state.slice183;
		// slice124 takes its new value here. Statements above read the entry value, and those
		// after the second slice42 update and in the slice26 section read this one.
		state.slice124 = state.slice183 ^ state.slice124;
		state.slice96 = state.slice38 & ~(state.slice96);
		state.slice96 = state.slice68 ^ state.slice96;
		state.slice96 = state.slice96 & ~(state.slice132);
		state.slice68 = state.slice38 & ~(state.slice30);
		state.slice68 = state.slice139 ^ state.slice68;
		state.slice68 = state.slice68 & state.slice54;
		state.slice68 = state.slice131 ^ state.slice68;
		state.slice131 = state.slice38 & ~(state.slice164);
		state.slice131 = state.slice125 ^ state.slice131;
		state.slice104 = state.slice131 ^ state.slice104;
		state.slice166 = state.slice104 ^ state.slice166;
		state.slice57 = state.slice166 ^ state.slice57;
		// slice129 is replaced here. The masking of slice0 at the start used the entry value, and
		// the slice117 section below uses this new value as a gate.
		state.slice129 = state.slice57 ^ state.slice129;
		state.slice125 = state.slice38 & state.slice125;
		state.slice125 = state.slice30 ^ state.slice125;
		state.slice125 = state.slice54 | state.slice125;
		state.slice125 = state.slice3 ^ state.slice125;
		state.slice125 = state.slice125 & ~(state.slice76);
		state.slice125 = state.slice68 ^ state.slice125;
		state.slice91 = state.slice125 ^ state.slice91;
		state.slice121 = state.slice91 ^ state.slice121;
		state.slice91 = state.slice121 | state.slice33;
		state.slice125 = state.slice154 & ~(state.slice121);
		state.slice66 = state.slice38 & ~(state.slice66);
		state.slice66 = state.slice127 ^ state.slice66;
		state.slice128 = state.slice66 ^ state.slice128;
		state.slice128 = state.slice76 | state.slice128;
		state.slice128 = state.slice111 ^ state.slice128;
		state.slice27 = state.slice128 ^ state.slice27;
		// slice61 is updated, then combined with slice7, slice37, slice31, slice15 and the
		// slice7/slice37 pairings formed earlier. The resulting terms feed the slice29 section and
		// later the slice23 section.
		state.slice61 = state.slice27 ^ state.slice61;
		state.slice27 = state.slice61 & ~(state.slice7);
		state.slice128 = state.slice61 & state.slice7;
		state.slice128 = state.slice37 ^ state.slice128;
		state.slice111 = state.slice61 & state.slice137;
		state.slice66 = state.slice61 & state.slice7;
		state.slice66 = state.slice141 ^ state.slice66;
		state.slice127 = state.slice31 & ~(state.slice61);
		state.slice68 = state.slice61 & ~(state.slice15);
		state.slice3 = state.slice61 & state.slice78;
		state.slice3 = state.slice137 ^ state.slice3;
		state.slice57 = state.slice61 & ~(state.slice7);
		state.slice57 = state.slice137 ^ state.slice57;
		state.slice166 = state.slice61 & ~(state.slice37);
		state.slice166 = state.slice141 ^ state.slice166;
		state.slice104 = state.slice52 ^ state.slice61;
		// Builds the slice61/slice31/slice15 terms that the slice23 section reads. For slice61 =
		// 0011, slice31 = 0101 and slice15 = 0110: slice131 = 0111, slice139 = slice131 & ~slice31
		// = 0010, slice183 = 0111, slice58 = slice131 & ~slice15 = 0001, slice186 = 0001, slice181
		// = slice31 & ~slice186 = 0100, slice140 = 0000 and slice184 = 0110.
		state.slice131 = state.slice61 | state.slice31;
		state.slice139 = state.slice131 & ~(state.slice31);
		state.slice183 = state.slice15 | state.slice131;
		state.slice58 = state.slice131 & ~(state.slice15);
		state.slice186 = state.slice61 & state.slice31;
		state.slice181 = state.slice31 & ~(state.slice186);
		state.slice140 = state.slice181 & ~(state.slice15);
		state.slice184 = state.slice15 | state.slice181;
		state.slice18 = state.slice141 ^ state.slice61;
		state.slice48 = state.slice61 & state.slice7;
		state.slice178 = state.slice61 ^ state.slice31;
		state.slice95 = state.slice61 & ~(state.slice137);
		state.slice95 = state.slice7 ^ state.slice95;
		state.slice52 = state.slice61 & ~(state.slice52);
		state.slice52 = state.slice37 ^ state.slice52;
		state.slice182 = state.slice61 & state.slice78;
		state.slice182 = state.slice7 ^ state.slice182;
		state.slice180 = state.slice61 & ~(state.slice31);
		state.slice180 = state.slice180 & ~(state.slice15);
		state.slice147 = state.slice61 & state.slice165;
		state.slice147 = state.slice137 ^ state.slice147;
		state.slice185 = state.slice61 & state.slice7;
		state.slice185 = state.slice137 ^ state.slice185;
		state.slice137 = state.slice38 & ~(state.slice30);
		state.slice137 = state.slice113 ^ state.slice137;
		state.slice96 = state.slice137 ^ state.slice96;
		state.slice17 = state.slice96 ^ state.slice17;
		// slice29 is updated and used as the main selector here, with slice53 and slice45 as
		// secondary gates. Results are folded into slice2, slice159, slice4 and slice22.
		state.slice29 = state.slice17 ^ state.slice29;
		state.slice17 = state.slice29 & ~(state.slice7);
		state.slice17 = state.slice128 ^ state.slice17;
		state.slice182 = state.slice182 & ~(state.slice29);
		state.slice182 = state.slice18 ^ state.slice182;
		state.slice18 = state.slice111 & ~(state.slice29);
		state.slice18 = state.slice37 ^ state.slice18;
		state.slice18 = state.slice18 & ~(state.slice53);
		state.slice147 = state.slice147 & ~(state.slice29);
		state.slice147 = state.slice48 ^ state.slice147;
		state.slice141 = state.slice141 | state.slice29;
		state.slice141 = state.slice66 ^ state.slice141;
		state.slice141 = state.slice141 & ~(state.slice53);
		state.slice66 = state.slice185 & ~(state.slice29);
		state.slice66 = state.slice78 ^ state.slice66;
		state.slice66 = state.slice66 & ~(state.slice53);
		state.slice78 = state.slice165 & ~(state.slice29);
		state.slice78 = state.slice185 ^ state.slice78;
		state.slice78 = state.slice78 & ~(state.slice53);
		state.slice78 = state.slice147 ^ state.slice78;
		state.slice78 = state.slice45 & ~(state.slice78);
		state.slice147 = state.slice29 & ~(state.slice7);
		state.slice147 = state.slice165 ^ state.slice147;
		state.slice165 = state.slice3 & ~(state.slice29);
		state.slice165 = state.slice52 ^ state.slice165;
		state.slice66 = state.slice165 ^ state.slice66;
		state.slice66 = state.slice45 & ~(state.slice66);
		state.slice165 = state.slice21 & ~(state.slice29);
		state.slice52 = state.slice29 | state.slice104;
		state.slice52 = state.slice52 & ~(state.slice53);
		state.slice166 = state.slice166 | state.slice29;
		state.slice166 = state.slice57 ^ state.slice166;
		state.slice166 = state.slice53 | state.slice166;
		state.slice166 = state.slice17 ^ state.slice166;
		state.slice78 = state.slice166 ^ state.slice78;
		state.slice2 = state.slice78 ^ state.slice2;
		state.slice78 = state.slice29 & state.slice27;
		state.slice78 = state.slice78 & ~(state.slice53);
		state.slice78 = state.slice147 ^ state.slice78;
		state.slice78 = state.slice45 & ~(state.slice78);
		state.slice147 = state.slice95 & ~(state.slice29);
		state.slice147 = state.slice128 ^ state.slice147;
		state.slice52 = state.slice147 ^ state.slice52;
		state.slice66 = state.slice52 ^ state.slice66;
		state.slice159 = state.slice66 ^ state.slice159;
		state.slice111 = state.slice29 & ~(state.slice111);
		state.slice111 = state.slice95 ^ state.slice111;
		state.slice18 = state.slice111 ^ state.slice18;
		state.slice104 = state.slice29 & ~(state.slice104);
		state.slice104 = state.slice128 ^ state.slice104;
		state.slice141 = state.slice104 ^ state.slice141;
		state.slice141 = state.slice45 & ~(state.slice141);
		state.slice141 = state.slice18 ^ state.slice141;
		state.slice4 = state.slice141 ^ state.slice4;
		state.slice27 = state.slice29 & state.slice27;
		state.slice27 = state.slice3 ^ state.slice27;
		state.slice27 = state.slice53 | state.slice27;
		state.slice27 = state.slice182 ^ state.slice27;
		state.slice78 = state.slice27 ^ state.slice78;
		state.slice22 = state.slice78 ^ state.slice22;
		// Forms the two-input pairings of slice187 and slice22 that the slice14 section reads. For
		// slice187 = 0011 and slice22 = 0101: slice78 = 0111, slice27 = 0110, slice182 = 0010,
		// slice3 = slice182 | slice22 = 0111, slice141 = 0100, slice18 = slice22 & ~slice141 =
		// 0001 and slice104 = 0001.
		state.slice78 = state.slice187 | state.slice22;
		state.slice27 = state.slice187 ^ state.slice22;
		state.slice182 = state.slice187 & ~(state.slice22);
		state.slice3 = state.slice182 | state.slice22;
		state.slice141 = state.slice22 & ~(state.slice187);
		state.slice18 = state.slice22 & ~(state.slice141);
		state.slice104 = state.slice22 & state.slice187;
		// This is the last read of the masked slice0 from the start of the method before slice0 is
		// rebuilt below.
		state.slice71 = state.slice0 ^ state.slice71;
		state.slice114 = state.slice71 ^ state.slice114;
		state.slice114 = state.slice117 & ~(state.slice114);
		state.slice114 = state.slice94 ^ state.slice114;
		state.slice102 = state.slice114 ^ state.slice102;
		state.slice44 = state.slice102 ^ state.slice44;
		// slice102 and slice114 both start from slice44 & ~slice132 with the bits of slice122
		// removed. slice114 is then left for the slice102 ^ slice114 step, while slice102 is
		// reused at once. For slice44 = 0011 and slice132 = 0101, the pairings in this section are
		// 0010 (slice44 & ~slice132), 0111 (OR), 0100 (slice132 & ~slice44), 0110 (XOR) and 0001
		// (AND).
		state.slice102 = state.slice44 & ~(state.slice132);
		state.slice114 = state.slice102 & ~(state.slice122);
		state.slice102 = state.slice102 & ~(state.slice122);
		state.slice94 = state.slice132 | state.slice44;
		// (slice122 | slice94) ^ slice94 keeps the bits of slice122 that are clear in slice94.
		// With slice122 = 0110 and slice94 = 0011 it gives 0100.
		state.slice71 = state.slice122 | state.slice94;
		state.slice71 = state.slice94 ^ state.slice71;
		state.slice82 = state.slice71 ^ state.slice82;
		state.slice82 = state.slice36 | state.slice82;
		state.slice71 = state.slice94 & ~(state.slice132);
		state.slice71 = state.slice122 | state.slice71;
		state.slice102 = state.slice94 ^ state.slice102;
		state.slice102 = state.slice56 & ~(state.slice102);
		state.slice102 = state.slice132 ^ state.slice102;
		state.slice162 = state.slice102 ^ state.slice162;
		state.slice162 = state.slice108 | state.slice162;
		state.slice102 = state.slice132 & ~(state.slice44);
		state.slice99 = state.slice102 ^ state.slice99;
		state.slice99 = state.slice56 & state.slice99;
		state.slice82 = state.slice99 ^ state.slice82;
		state.slice82 = state.slice82 & ~(state.slice108);
		state.slice99 = state.slice102 & ~(state.slice122);
		state.slice99 = state.slice99 & ~(state.slice56);
		state.slice99 = state.slice36 | state.slice99;
		state.slice102 = state.slice102 & ~(state.slice122);
		state.slice102 = state.slice94 ^ state.slice102;
		state.slice101 = state.slice102 ^ state.slice101;
		state.slice101 = state.slice36 | state.slice101;
		state.slice102 = state.slice44 ^ state.slice132;
		// slice0 is rebuilt from slice122 and slice94. The earlier masked slice0 has had its last
		// read, so this reuse does not disturb it.
		state.slice0 = state.slice122 | state.slice102;
		state.slice0 = state.slice94 ^ state.slice0;
		state.slice128 = state.slice56 & ~(state.slice0);
		state.slice114 = state.slice102 ^ state.slice114;
		state.slice114 = state.slice56 | state.slice114;
		state.slice111 = state.slice44 & state.slice132;
		state.slice72 = state.slice111 ^ state.slice72;
		state.slice72 = state.slice36 | state.slice72;
		state.slice95 = state.slice111 & ~(state.slice122);
		state.slice95 = state.slice94 ^ state.slice95;
		state.slice95 = state.slice36 | state.slice95;
		state.slice66 = state.slice122 | state.slice111;
		state.slice66 = state.slice111 ^ state.slice66;
		state.slice163 = state.slice66 ^ state.slice163;
		state.slice163 = state.slice36 | state.slice163;
		state.slice66 = state.slice111 & state.slice56;
		state.slice52 = state.slice122 | state.slice111;
		state.slice52 = state.slice102 ^ state.slice52;
		state.slice66 = state.slice52 ^ state.slice66;
		state.slice99 = state.slice66 ^ state.slice99;
		state.slice66 = state.slice132 & ~(state.slice111);
		state.slice52 = state.slice122 | state.slice66;
		state.slice52 = state.slice56 & ~(state.slice52);
		state.slice147 = state.slice122 | state.slice66;
		state.slice147 = state.slice94 ^ state.slice147;
		state.slice52 = state.slice147 ^ state.slice52;
		state.slice95 = state.slice52 ^ state.slice95;
		state.slice95 = state.slice95 & ~(state.slice108);
		state.slice71 = state.slice66 ^ state.slice71;
		state.slice156 = state.slice71 ^ state.slice156;
		state.slice72 = state.slice156 ^ state.slice72;
		state.slice162 = state.slice72 ^ state.slice162;
		// slice23 is updated and becomes the selector for a section that pairs it with slice61,
		// slice131, slice186, slice178 and slice139 from the slice61 section, gating with slice15,
		// slice7 and slice39. The section produces new values for slice32, slice50 and slice54.
		state.slice23 = state.slice162 ^ state.slice23;
		state.slice162 = state.slice139 ^ state.slice23;
		state.slice72 = state.slice15 | state.slice162;
		state.slice156 = state.slice162 & state.slice15;
		state.slice156 = state.slice162 ^ state.slice156;
		state.slice156 = state.slice7 & ~(state.slice156);
		state.slice162 = state.slice23 & ~(state.slice186);
		state.slice162 = state.slice131 ^ state.slice162;
		state.slice68 = state.slice162 ^ state.slice68;
		state.slice68 = state.slice7 & ~(state.slice68);
		state.slice66 = state.slice23 & state.slice178;
		state.slice66 = state.slice131 ^ state.slice66;
		state.slice66 = state.slice15 | state.slice66;
		state.slice52 = state.slice23 & ~(state.slice131);
		state.slice52 = state.slice127 ^ state.slice52;
		state.slice72 = state.slice52 ^ state.slice72;
		state.slice72 = state.slice7 & ~(state.slice72);
		state.slice52 = state.slice23 & state.slice61;
		state.slice66 = state.slice52 ^ state.slice66;
		state.slice72 = state.slice66 ^ state.slice72;
		state.slice72 = state.slice39 & state.slice72;
		state.slice66 = state.slice23 & ~(state.slice186);
		state.slice66 = state.slice127 ^ state.slice66;
		state.slice180 = state.slice66 ^ state.slice180;
		state.slice68 = state.slice180 ^ state.slice68;
		state.slice68 = state.slice39 & state.slice68;
		state.slice180 = state.slice23 & state.slice61;
		state.slice180 = state.slice31 ^ state.slice180;
		state.slice140 = state.slice180 ^ state.slice140;
		state.slice140 = state.slice7 & state.slice140;
		state.slice180 = state.slice23 & ~(state.slice131);
		state.slice180 = state.slice139 ^ state.slice180;
		state.slice140 = state.slice180 ^ state.slice140;
		state.slice140 = state.slice39 & ~(state.slice140);
		state.slice178 = state.slice23 & ~(state.slice178);
		state.slice178 = state.slice186 ^ state.slice178;
		state.slice58 = state.slice178 ^ state.slice58;
		state.slice178 = state.slice23 & state.slice131;
		state.slice178 = state.slice181 ^ state.slice178;
		state.slice184 = state.slice178 ^ state.slice184;
		state.slice184 = state.slice7 & state.slice184;
		state.slice83 = state.slice178 ^ state.slice83;
		state.slice81 = state.slice83 ^ state.slice81;
		state.slice140 = state.slice81 ^ state.slice140;
		// XORs in slice122 while it still holds the value set in the slice44 section. slice122 is
		// replaced just before slice115 is updated, so this statement has to stay above that
		// replacement.
		state.slice140 = state.slice140 ^ state.slice122;
		state.slice81 = state.slice23 & state.slice61;
		state.slice81 = state.slice61 ^ state.slice81;
		state.slice81 = state.slice81 & state.slice15;
		state.slice81 = state.slice7 & ~(state.slice81);
		state.slice81 = state.slice58 ^ state.slice81;
		state.slice58 = state.slice23 & ~(state.slice131);
		state.slice58 = state.slice131 ^ state.slice58;
		state.slice183 = state.slice58 ^ state.slice183;
		state.slice183 = state.slice7 & state.slice183;
		state.slice183 = state.slice39 & ~(state.slice183);
		state.slice183 = state.slice81 ^ state.slice183;
		state.slice32 = state.slice183 ^ state.slice32;
		// Pairings of the new slice32 with slice159. For slice32 = 0011 and slice159 = 0101:
		// slice183, slice81 and slice58 all get slice32 & ~slice159 = 0010, slice131 = (slice159 |
		// slice32) ^ slice32 = 0100, and slice83 = 0111.
		state.slice183 = state.slice32 & ~(state.slice159);
		state.slice81 = state.slice32 & ~(state.slice159);
		state.slice58 = state.slice32 & ~(state.slice159);
		state.slice131 = state.slice159 | state.slice32;
		state.slice131 = state.slice32 ^ state.slice131;
		state.slice83 = state.slice159 | state.slice32;
		state.slice178 = state.slice23 & ~(state.slice61);
		state.slice178 = state.slice139 ^ state.slice178;
		state.slice139 = state.slice178 ^ state.slice15;
		state.slice184 = state.slice139 ^ state.slice184;
		state.slice68 = state.slice184 ^ state.slice68;
		state.slice50 = state.slice68 ^ state.slice50;
		// Pairings of the new slice50 with slice4, read later by the second slice42 update and the
		// slice26 section. For slice50 = 0011 and slice4 = 0101: slice68 = 0111, slice184 = 0001,
		// slice139 = 0110, slice181 = 0100, slice186 = slice4 & ~slice181 = 0001, slice180 = 0010
		// and slice66 = slice4 | slice180 = 0111.
		state.slice68 = state.slice4 | state.slice50;
		state.slice184 = state.slice50 & state.slice4;
		state.slice139 = state.slice50 ^ state.slice4;
		state.slice181 = state.slice4 & ~(state.slice50);
		state.slice186 = state.slice4 & ~(state.slice181);
		state.slice180 = state.slice50 & ~(state.slice4);
		state.slice66 = state.slice4 | state.slice180;
		state.slice178 = state.slice15 | state.slice178;
		state.slice178 = state.slice162 ^ state.slice178;
		state.slice156 = state.slice178 ^ state.slice156;
		state.slice72 = state.slice156 ^ state.slice72;
		state.slice54 = state.slice72 ^ state.slice54;
		// slice71 still holds the slice66 ^ slice71 term from the slice44 section, and slice111
		// still holds slice44 & slice132 from there. Both are now widened with slice56 while
		// slice56 has its entry value.
		state.slice71 = state.slice56 | state.slice71;
		state.slice71 = state.slice0 ^ state.slice71;
		state.slice71 = state.slice71 & ~(state.slice36);
		state.slice111 = state.slice56 | state.slice111;
		state.slice163 = state.slice111 ^ state.slice163;
		state.slice163 = state.slice108 | state.slice163;
		state.slice163 = state.slice99 ^ state.slice163;
		// slice117 is updated and then paired with slice134, slice11, slice161, slice129 and
		// slice41. These pairings build terms that feed slice42, slice14, slice105, slice36,
		// slice38, slice76 and slice24 further down.
		state.slice117 = state.slice163 ^ state.slice117;
		state.slice163 = state.slice117 & ~(state.slice134);
		state.slice99 = state.slice163 & ~(state.slice11);
		state.slice99 = state.slice117 ^ state.slice99;
		state.slice111 = state.slice161 | state.slice99;
		state.slice111 = state.slice117 ^ state.slice111;
		state.slice111 = state.slice41 | state.slice111;
		state.slice56 = state.slice163 & ~(state.slice161);
		state.slice0 = state.slice163 & ~(state.slice161);
		state.slice158 = state.slice117 & ~(state.slice158);
		state.slice158 = state.slice1 ^ state.slice158;
		state.slice1 = state.slice129 & state.slice158;
		state.slice72 = state.slice117 | state.slice67;
		state.slice72 = state.slice72 & ~(state.slice129);
		state.slice72 = state.slice158 ^ state.slice72;
		state.slice158 = state.slice134 & ~(state.slice117);
		state.slice156 = state.slice158 & ~(state.slice11);
		state.slice178 = state.slice156 & ~(state.slice161);
		state.slice156 = state.slice161 | state.slice156;
		state.slice130 = state.slice117 | state.slice130;
		state.slice130 = state.slice64 ^ state.slice130;
		state.slice1 = state.slice130 ^ state.slice1;
		state.slice130 = state.slice134 | state.slice117;
		state.slice162 = state.slice11 | state.slice130;
		state.slice127 = state.slice161 | state.slice130;
		state.slice127 = state.slice130 ^ state.slice127;
		state.slice52 = state.slice130 & ~(state.slice11);
		state.slice52 = state.slice134 ^ state.slice52;
		state.slice0 = state.slice52 ^ state.slice0;
		state.slice0 = state.slice41 | state.slice0;
		state.slice52 = state.slice130 & ~(state.slice11);
		state.slice147 = state.slice130 & ~(state.slice11);
		state.slice94 = state.slice130 & ~(state.slice117);
		state.slice166 = state.slice11 | state.slice94;
		state.slice166 = state.slice163 ^ state.slice166;
		state.slice17 = state.slice130 & ~(state.slice11);
		state.slice17 = state.slice161 | state.slice17;
		state.slice168 = state.slice117 & state.slice168;
		state.slice168 = state.slice129 & ~(state.slice168);
		state.slice57 = state.slice134 & state.slice117;
		state.slice185 = state.slice57 & ~(state.slice11);
		state.slice185 = state.slice117 ^ state.slice185;
		state.slice48 = state.slice161 | state.slice185;
		state.slice185 = state.slice185 & state.slice161;
		state.slice185 = state.slice117 ^ state.slice185;
		state.slice185 = state.slice41 | state.slice185;
		state.slice96 = state.slice117 & ~(state.slice57);
		state.slice137 = state.slice11 | state.slice96;
		state.slice137 = state.slice130 ^ state.slice137;
		state.slice156 = state.slice137 ^ state.slice156;
		state.slice111 = state.slice156 ^ state.slice111;
		state.slice147 = state.slice96 ^ state.slice147;
		state.slice73 = state.slice147 ^ state.slice73;
		state.slice73 = state.slice73 & ~(state.slice41);
		state.slice73 = state.slice127 ^ state.slice73;
		state.slice73 = state.slice112 & ~(state.slice73);
		state.slice178 = state.slice57 ^ state.slice178;
		state.slice127 = state.slice57 & ~(state.slice11);
		state.slice127 = state.slice158 ^ state.slice127;
		state.slice158 = state.slice11 | state.slice117;
		state.slice158 = state.slice130 ^ state.slice158;
		state.slice158 = state.slice161 & ~(state.slice158);
		state.slice158 = state.slice117 ^ state.slice158;
		state.slice158 = state.slice158 & ~(state.slice41);
		// slice6 keeps slice6 & ~slice117 unchanged until the slice119 chain XORs it in.
		state.slice6 = state.slice6 & ~(state.slice117);
		state.slice74 = state.slice117 & state.slice74;
		state.slice74 = state.slice98 ^ state.slice74;
		state.slice74 = state.slice129 & state.slice74;
		state.slice74 = state.slice176 ^ state.slice74;
		state.slice74 = state.slice161 | state.slice74;
		state.slice74 = state.slice1 ^ state.slice74;
		// Second and last update of slice42, now combined with slice186 and slice180 from the
		// slice50/slice4 pairings. slice74 and slice1 are left here untouched until the last two
		// statements fold them together.
		state.slice42 = state.slice74 ^ state.slice42;
		state.slice74 = state.slice42 & ~(state.slice186);
		state.slice74 = state.slice50 ^ state.slice74;
		state.slice74 = state.slice124 | state.slice74;
		state.slice1 = state.slice42 & ~(state.slice180);
		state.slice176 = state.slice134 ^ state.slice117;
		state.slice98 = state.slice176 & ~(state.slice11);
		state.slice98 = state.slice57 ^ state.slice98;
		state.slice48 = state.slice98 ^ state.slice48;
		state.slice185 = state.slice48 ^ state.slice185;
		state.slice162 = state.slice176 ^ state.slice162;
		state.slice17 = state.slice162 ^ state.slice17;
		state.slice0 = state.slice17 ^ state.slice0;
		state.slice73 = state.slice0 ^ state.slice73;
		state.slice14 = state.slice73 ^ state.slice14;
		// slice14 is paired with slice187, slice22 and their earlier pairings slice78, slice27,
		// slice141, slice182, slice3 and slice104. slice3, slice104 and slice182 are each read
		// before being overwritten in this run, so the statements that read them must keep their
		// places.
		state.slice73 = state.slice14 & state.slice187;
		state.slice73 = state.slice187 ^ state.slice73;
		state.slice0 = state.slice78 ^ state.slice14;
		state.slice17 = state.slice14 & state.slice187;
		state.slice17 = state.slice22 ^ state.slice17;
		state.slice162 = state.slice14 & state.slice141;
		state.slice48 = state.slice14 & ~(state.slice187);
		state.slice48 = state.slice187 ^ state.slice48;
		state.slice98 = state.slice14 & state.slice22;
		state.slice98 = state.slice141 ^ state.slice98;
		state.slice57 = state.slice14 & state.slice182;
		state.slice57 = state.slice3 ^ state.slice57;
		state.slice3 = state.slice14 & state.slice3;
		state.slice3 = state.slice104 ^ state.slice3;
		state.slice130 = state.slice14 & ~(state.slice27);
		state.slice130 = state.slice141 ^ state.slice130;
		state.slice147 = state.slice14 & ~(state.slice187);
		state.slice147 = state.slice22 ^ state.slice147;
		state.slice96 = state.slice14 & ~(state.slice187);
		state.slice96 = state.slice182 ^ state.slice96;
		state.slice156 = state.slice14 & state.slice27;
		state.slice156 = state.slice27 ^ state.slice156;
		state.slice137 = state.slice14 & ~(state.slice78);
		state.slice137 = state.slice104 ^ state.slice137;
		state.slice104 = state.slice14 & state.slice187;
		state.slice104 = state.slice182 ^ state.slice104;
		// slice182 is reused after its last read as slice187 & ~slice22. The new chain combines
		// slice176 with slice11, slice99, slice161, slice41 and slice112 and ends in slice105.
		state.slice182 = state.slice176 & ~(state.slice11);
		state.slice182 = state.slice163 ^ state.slice182;
		state.slice56 = state.slice182 ^ state.slice56;
		state.slice56 = state.slice56 & ~(state.slice41);
		state.slice56 = state.slice112 & ~(state.slice56);
		state.slice182 = state.slice161 | state.slice176;
		state.slice182 = state.slice99 ^ state.slice182;
		state.slice182 = state.slice182 & ~(state.slice41);
		state.slice182 = state.slice178 ^ state.slice182;
		state.slice182 = state.slice112 & state.slice182;
		state.slice182 = state.slice111 ^ state.slice182;
		state.slice105 = state.slice182 ^ state.slice105;
		state.slice52 = state.slice176 ^ state.slice52;
		state.slice52 = state.slice161 | state.slice52;
		state.slice52 = state.slice166 ^ state.slice52;
		state.slice158 = state.slice52 ^ state.slice158;
		state.slice56 = state.slice158 ^ state.slice56;
		state.slice36 = state.slice56 ^ state.slice36;
		// slice172 keeps slice172 & ~slice117 until the slice173 chain reads it. After that,
		// slice172 is reused for slice32 & ~slice76.
		state.slice172 = state.slice172 & ~(state.slice117);
		state.slice93 = state.slice117 & state.slice93;
		state.slice93 = state.slice129 & state.slice93;
		state.slice119 = state.slice117 & ~(state.slice119);
		state.slice119 = state.slice177 ^ state.slice119;
		state.slice119 = state.slice129 & state.slice119;
		state.slice119 = state.slice6 ^ state.slice119;
		state.slice119 = state.slice161 | state.slice119;
		state.slice173 = state.slice117 & state.slice173;
		state.slice173 = state.slice97 ^ state.slice173;
		state.slice173 = state.slice129 & state.slice173;
		state.slice173 = state.slice172 ^ state.slice173;
		state.slice173 = state.slice161 | state.slice173;
		state.slice173 = state.slice72 ^ state.slice173;
		state.slice38 = state.slice173 ^ state.slice38;
		state.slice173 = state.slice161 | state.slice117;
		state.slice173 = state.slice127 ^ state.slice173;
		state.slice173 = state.slice41 | state.slice173;
		state.slice174 = state.slice117 & ~(state.slice174);
		state.slice174 = state.slice60 ^ state.slice174;
		state.slice60 = state.slice11 | state.slice117;
		state.slice60 = state.slice161 | state.slice60;
		state.slice60 = state.slice94 ^ state.slice60;
		state.slice173 = state.slice60 ^ state.slice173;
		state.slice173 = state.slice112 & ~(state.slice173);
		state.slice173 = state.slice185 ^ state.slice173;
		// Pairings of the new slice76 with slice32, most of them then merged with slice159. For
		// slice76 = 0011 and slice32 = 0101: slice173 starts as 0111 (OR), slice60 as 0110 (XOR),
		// slice172 as 0100 (slice32 & ~slice76), slice6 as 0001 (AND) and slice177 as 0010
		// (slice76 & ~slice32).
		state.slice76 = state.slice173 ^ state.slice76;
		state.slice173 = state.slice32 | state.slice76;
		state.slice185 = state.slice159 | state.slice173;
		state.slice173 = state.slice159 | state.slice173;
		state.slice173 = state.slice76 ^ state.slice173;
		state.slice60 = state.slice76 ^ state.slice32;
		state.slice94 = state.slice159 | state.slice60;
		state.slice127 = state.slice60 & ~(state.slice159);
		state.slice72 = state.slice60 ^ state.slice159;
		state.slice172 = state.slice32 & ~(state.slice76);
		// slice32 & ~slice172 reduces to slice32 & slice76. With the values above it is 0101 &
		// ~0100 = 0001.
		state.slice97 = state.slice32 & ~(state.slice172);
		state.slice97 = state.slice159 | state.slice97;
		state.slice97 = state.slice172 ^ state.slice97;
		state.slice183 = state.slice172 ^ state.slice183;
		state.slice127 = state.slice172 ^ state.slice127;
		state.slice6 = state.slice76 & state.slice32;
		state.slice6 = state.slice6 ^ state.slice159;
		state.slice177 = state.slice76 & ~(state.slice32);
		state.slice56 = state.slice32 | state.slice177;
		state.slice94 = state.slice56 ^ state.slice94;
		state.slice56 = state.slice56 & ~(state.slice159);
		state.slice56 = state.slice76 ^ state.slice56;
		state.slice158 = state.slice159 | state.slice177;
		state.slice158 = state.slice60 ^ state.slice158;
		state.slice60 = state.slice177 & ~(state.slice159);
		state.slice58 = state.slice177 ^ state.slice58;
		state.slice171 = state.slice117 & ~(state.slice171);
		state.slice171 = state.slice154 ^ state.slice171;
		state.slice171 = state.slice129 & ~(state.slice171);
		state.slice171 = state.slice174 ^ state.slice171;
		state.slice119 = state.slice171 ^ state.slice119;
		// slice24 is updated and combined with the slice32/slice76/slice159 terms, with slice86 as
		// the gate. slice86 was set in the slice55 section, so that section must run first.
		state.slice24 = state.slice119 ^ state.slice24;
		state.slice173 = state.slice173 & ~(state.slice24);
		state.slice173 = state.slice72 ^ state.slice173;
		state.slice119 = state.slice131 & state.slice24;
		state.slice119 = state.slice83 ^ state.slice119;
		state.slice119 = state.slice86 & ~(state.slice119);
		state.slice56 = state.slice24 | state.slice56;
		state.slice81 = state.slice24 & ~(state.slice81);
		state.slice81 = state.slice94 ^ state.slice81;
		state.slice131 = state.slice131 & state.slice24;
		state.slice131 = state.slice185 ^ state.slice131;
		state.slice119 = state.slice131 ^ state.slice119;
		state.slice131 = state.slice172 & ~(state.slice24);
		state.slice131 = state.slice172 ^ state.slice131;
		state.slice131 = state.slice86 & ~(state.slice131);
		state.slice131 = state.slice81 ^ state.slice131;
		state.slice158 = state.slice24 & ~(state.slice158);
		state.slice158 = state.slice72 ^ state.slice158;
		state.slice83 = state.slice24 & ~(state.slice83);
		state.slice83 = state.slice127 ^ state.slice83;
		state.slice83 = state.slice86 & ~(state.slice83);
		state.slice83 = state.slice56 ^ state.slice83;
		state.slice172 = state.slice24 & ~(state.slice172);
		state.slice172 = state.slice76 ^ state.slice172;
		state.slice172 = state.slice86 & ~(state.slice172);
		state.slice172 = state.slice173 ^ state.slice172;
		state.slice97 = state.slice97 ^ state.slice24;
		state.slice173 = state.slice24 & ~(state.slice6);
		state.slice173 = state.slice76 ^ state.slice173;
		state.slice173 = state.slice173 & state.slice86;
		state.slice173 = state.slice97 ^ state.slice173;
		state.slice6 = state.slice24 | state.slice6;
		state.slice6 = state.slice72 ^ state.slice6;
		state.slice6 = state.slice86 & ~(state.slice6);
		state.slice72 = state.slice32 | state.slice24;
		state.slice58 = state.slice58 & state.slice24;
		state.slice58 = state.slice183 ^ state.slice58;
		state.slice58 = state.slice86 & ~(state.slice58);
		state.slice58 = state.slice158 ^ state.slice58;
		state.slice158 = state.slice24 & ~(state.slice32);
		state.slice60 = state.slice60 & state.slice24;
		state.slice60 = state.slice32 ^ state.slice60;
		state.slice6 = state.slice60 ^ state.slice6;
		state.slice60 = state.slice24 & ~(state.slice32);
		// Combines slice175 and slice64, both gated by slice117, with slice168 and slice93. It
		// then XORs in slice44 as it stands after the slice44 section. slice44 is reused as
		// scratch just below, so that read has to come first.
		state.slice175 = state.slice117 & state.slice175;
		state.slice175 = state.slice136 ^ state.slice175;
		state.slice93 = state.slice175 ^ state.slice93;
		state.slice93 = state.slice93 & ~(state.slice161);
		state.slice64 = state.slice117 & ~(state.slice64);
		state.slice64 = state.slice167 ^ state.slice64;
		state.slice168 = state.slice64 ^ state.slice168;
		state.slice93 = state.slice168 ^ state.slice93;
		state.slice93 = state.slice93 ^ state.slice44;
		// slice122 gets its replacement here, after every read of its earlier value. slice114 then
		// picks it up, and the chain folds into slice115.
		state.slice122 = state.slice44 & ~(state.slice122);
		state.slice122 = state.slice102 ^ state.slice122;
		state.slice114 = state.slice122 ^ state.slice114;
		state.slice71 = state.slice114 ^ state.slice71;
		state.slice95 = state.slice71 ^ state.slice95;
		state.slice115 = state.slice95 ^ state.slice115;
		// Pairings of the new slice115 with slice9, each then gated by slice134 and slice63. For
		// slice115 = 0011 and slice9 = 0101: slice9 & ~slice115 = 0100, AND = 0001, OR = 0111,
		// slice115 & ~slice9 = 0010 and XOR = 0110.
		state.slice95 = state.slice9 & ~(state.slice115);
		state.slice71 = state.slice134 & state.slice95;
		state.slice114 = state.slice115 & state.slice9;
		state.slice102 = state.slice134 & state.slice114;
		state.slice102 = state.slice95 ^ state.slice102;
		state.slice102 = state.slice63 | state.slice102;
		state.slice95 = state.slice9 | state.slice115;
		state.slice95 = state.slice134 & ~(state.slice95);
		state.slice95 = state.slice95 & state.slice63;
		// slice100 still holds slice9 ^ slice134 from right after slice9 was updated. In the same
		// way, slice142, slice144, slice148 and slice138 read below are the terms left there, so
		// nothing between may write those names.
		state.slice95 = state.slice100 ^ state.slice95;
		state.slice100 = state.slice115 & ~(state.slice9);
		state.slice44 = state.slice134 & state.slice100;
		state.slice44 = state.slice100 ^ state.slice44;
		state.slice44 = state.slice44 & state.slice63;
		state.slice71 = state.slice100 ^ state.slice71;
		state.slice168 = state.slice63 | state.slice71;
		state.slice71 = state.slice71 & state.slice63;
		state.slice100 = state.slice9 | state.slice100;
		state.slice64 = state.slice134 & state.slice100;
		state.slice64 = state.slice114 ^ state.slice64;
		state.slice71 = state.slice64 ^ state.slice71;
		state.slice100 = state.slice100 ^ state.slice134;
		state.slice100 = state.slice63 & state.slice100;
		state.slice100 = state.slice142 ^ state.slice100;
		state.slice100 = state.slice89 & ~(state.slice100);
		state.slice142 = state.slice115 & ~(state.slice63);
		state.slice142 = state.slice148 ^ state.slice142;
		state.slice142 = state.slice89 & ~(state.slice142);
		state.slice142 = state.slice71 ^ state.slice142;
		state.slice142 = state.slice142 & ~(state.slice112);
		state.slice71 = state.slice115 ^ state.slice9;
		state.slice144 = state.slice71 ^ state.slice144;
		state.slice144 = state.slice89 & state.slice144;
		state.slice144 = state.slice95 ^ state.slice144;
		state.slice95 = state.slice134 & ~(state.slice71);
		state.slice95 = state.slice9 ^ state.slice95;
		state.slice148 = state.slice63 | state.slice95;
		state.slice95 = state.slice63 | state.slice95;
		state.slice64 = state.slice134 & ~(state.slice71);
		state.slice64 = state.slice115 ^ state.slice64;
		state.slice95 = state.slice64 ^ state.slice95;
		state.slice95 = state.slice89 & ~(state.slice95);
		state.slice95 = state.slice168 ^ state.slice95;
		state.slice95 = state.slice95 & ~(state.slice112);
		state.slice168 = state.slice134 & ~(state.slice71);
		state.slice168 = state.slice63 | state.slice168;
		state.slice114 = state.slice134 & ~(state.slice115);
		state.slice114 = state.slice71 ^ state.slice114;
		state.slice114 = state.slice114 ^ state.slice63;
		state.slice138 = state.slice115 ^ state.slice138;
		state.slice102 = state.slice138 ^ state.slice102;
		state.slice19 = state.slice102 ^ state.slice19;
		state.slice95 = state.slice19 ^ state.slice95;
		// slice30 was read with its entry value throughout the slice38 section. Its new value is
		// produced only here.
		state.slice30 = state.slice95 ^ state.slice30;
		state.slice95 = state.slice89 & state.slice138;
		state.slice95 = state.slice114 ^ state.slice95;
		state.slice142 = state.slice95 ^ state.slice142;
		// Pairings of the new slice40 with slice24, then masked by slice32. For slice40 = 0011,
		// slice24 = 0101 and slice32 = 0110: slice142 = 0110, slice114 = 0010, slice19 = slice114
		// & ~slice32 = 0000, slice97 = 0111, slice56 = 0100, slice127 = slice24 & ~slice56 = 0001
		// and slice171 starts as 0001.
		state.slice40 = state.slice142 ^ state.slice40;
		state.slice142 = state.slice40 ^ state.slice24;
		state.slice95 = state.slice32 | state.slice40;
		state.slice95 = state.slice142 ^ state.slice95;
		state.slice114 = state.slice40 & ~(state.slice24);
		state.slice19 = state.slice114 & ~(state.slice32);
		state.slice102 = state.slice114 & ~(state.slice32);
		state.slice167 = state.slice24 | state.slice114;
		state.slice175 = state.slice167 & ~(state.slice32);
		state.slice136 = state.slice167 & ~(state.slice32);
		state.slice136 = state.slice24 ^ state.slice136;
		state.slice60 = state.slice114 ^ state.slice60;
		state.slice183 = state.slice114 & ~(state.slice32);
		state.slice183 = state.slice24 ^ state.slice183;
		state.slice97 = state.slice40 | state.slice24;
		state.slice72 = state.slice97 ^ state.slice72;
		state.slice97 = state.slice40 & ~(state.slice32);
		state.slice56 = state.slice24 & ~(state.slice40);
		state.slice102 = state.slice56 ^ state.slice102;
		state.slice127 = state.slice24 & ~(state.slice56);
		state.slice175 = state.slice127 ^ state.slice175;
		state.slice81 = state.slice32 | state.slice127;
		state.slice81 = state.slice56 ^ state.slice81;
		state.slice185 = state.slice56 & ~(state.slice32);
		state.slice185 = state.slice167 ^ state.slice185;
		state.slice167 = state.slice56 ^ state.slice32;
		state.slice94 = state.slice40 & ~(state.slice32);
		state.slice94 = state.slice40 ^ state.slice94;
		state.slice171 = state.slice40 & state.slice24;
		state.slice171 = state.slice171 & ~(state.slice32);
		state.slice171 = state.slice127 ^ state.slice171;
		// slice148 here is slice63 | slice95 from a few statements above; the earlier slice134 &
		// ~slice9 term has already been read. The combined value goes to slice12.
		state.slice148 = state.slice138 ^ state.slice148;
		state.slice148 = state.slice89 & state.slice148;
		state.slice168 = state.slice138 ^ state.slice168;
		state.slice148 = state.slice168 ^ state.slice148;
		state.slice148 = state.slice148 | state.slice112;
		state.slice148 = state.slice144 ^ state.slice148;
		state.slice12 = state.slice148 ^ state.slice12;
		state.slice148 = state.slice134 & state.slice115;
		state.slice148 = state.slice71 ^ state.slice148;
		state.slice71 = state.slice63 & state.slice148;
		state.slice71 = state.slice138 ^ state.slice71;
		state.slice100 = state.slice71 ^ state.slice100;
		state.slice148 = state.slice63 & ~(state.slice148);
		state.slice148 = state.slice64 ^ state.slice148;
		state.slice148 = state.slice89 & state.slice148;
		state.slice148 = state.slice44 ^ state.slice148;
		state.slice148 = state.slice112 | state.slice148;
		state.slice148 = state.slice100 ^ state.slice148;
		// slice26 is updated and paired with slice4, the second slice42 value and the
		// slice50/slice4 pairings, with slice124 in its updated form. For slice26 = 0011 and
		// slice4 = 0101, (slice26 & slice4) ^ slice4 is 0100, which is slice4 & ~slice26, before
		// slice42 masks it.
		state.slice26 = state.slice148 ^ state.slice26;
		state.slice148 = state.slice26 & state.slice4;
		state.slice148 = state.slice4 ^ state.slice148;
		state.slice148 = state.slice42 & ~(state.slice148);
		state.slice100 = state.slice26 & state.slice180;
		state.slice100 = state.slice4 ^ state.slice100;
		state.slice44 = state.slice42 & ~(state.slice100);
		state.slice100 = state.slice42 & ~(state.slice100);
		state.slice64 = state.slice4 ^ state.slice26;
		state.slice64 = state.slice42 & ~(state.slice64);
		state.slice71 = state.slice26 & state.slice139;
		state.slice71 = state.slice139 ^ state.slice71;
		state.slice138 = state.slice42 & ~(state.slice26);
		state.slice144 = state.slice26 & state.slice4;
		state.slice144 = state.slice186 ^ state.slice144;
		state.slice144 = state.slice42 & ~(state.slice144);
		state.slice168 = state.slice26 & ~(state.slice180);
		state.slice168 = state.slice181 ^ state.slice168;
		state.slice138 = state.slice168 ^ state.slice138;
		state.slice148 = state.slice168 ^ state.slice148;
		state.slice148 = state.slice148 & ~(state.slice124);
		state.slice168 = state.slice26 & ~(state.slice4);
		state.slice168 = state.slice181 ^ state.slice168;
		state.slice168 = state.slice42 & state.slice168;
		state.slice127 = state.slice26 & state.slice181;
		state.slice127 = state.slice181 ^ state.slice127;
		state.slice174 = state.slice26 & ~(state.slice181);
		state.slice174 = state.slice50 ^ state.slice174;
		state.slice64 = state.slice174 ^ state.slice64;
		state.slice64 = state.slice64 & ~(state.slice124);
		state.slice68 = state.slice26 & ~(state.slice68);
		state.slice68 = state.slice68 & ~(state.slice42);
		state.slice68 = state.slice124 | state.slice68;
		state.slice68 = state.slice138 ^ state.slice68;
		state.slice138 = state.slice26 & state.slice50;
		state.slice138 = state.slice186 ^ state.slice138;
		state.slice138 = state.slice42 & ~(state.slice138);
		state.slice174 = state.slice26 & state.slice4;
		state.slice174 = state.slice42 & ~(state.slice174);
		state.slice174 = state.slice71 ^ state.slice174;
		state.slice174 = state.slice174 & ~(state.slice124);
		state.slice177 = state.slice26 & ~(state.slice181);
		state.slice177 = state.slice4 ^ state.slice177;
		state.slice1 = state.slice177 ^ state.slice1;
		// Last statement. It folds slice1, which now carries slice177 XOR the value set after the
		// second slice42 update, into the slice74 term left at that same point.
		state.slice74 = state.slice1 ^ state.slice74;
	}

	/**
	 * Set once by the constructor and never reassigned. transform reads and writes only through
	 * it, so every result depends entirely on what the state holds when the call starts.
	 */
	private final BitsliceState state;
}
