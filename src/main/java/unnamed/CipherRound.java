/*
 * Evaluates one fixed Boolean formula over the numbered word fields of a CipherState and writes
 * the results back into that same object. The constructor stores a reference to the state, and
 * each process call then runs the same straight-line list of AND, OR, XOR and AND-NOT
 * assignments, with no branches or loops. The outcome therefore depends only on the field values
 * on entry. Most fields act both as inputs and as scratch, and each is overwritten as soon as its
 * earlier value has been read for the last time, so the order of statements is itself part of the
 * computation. The byte arrays passed to process are ignored; the only effect is on the
 * shared state.
 */
package unnamed;

/**
 * Runs a fixed sequence of bitwise AND, OR and XOR operations over the words held in a
 * {@link CipherState}.
 */
final class CipherRound implements BlockProcessor {
    /**
     * Holds the object passed to the constructor, not a copy. Every process call therefore
     * reads and rewrites that object, and any other holder of it sees the changes. Only the
     * constructor assigns this field, although it is not declared final.
     */
    private CipherState state;

    /**
     * constructor with crypto data state.
     *
     * @param state crypto data state
     */
    CipherRound(final CipherState state) {
        // No null check is made here. A null state only surfaces when process first reads a
        // field, as a NullPointerException.
        this.state = state;
    }

    /**
     * Updates the shared state in place; the two buffers are not read or written here.
     *
     * @param input  unused
     * @param output unused
     */
    @Override
    public final void process(final byte[] input, final byte[] output) {
        // Every operator in this method is bitwise, so each bit position of the words is computed
        // independently of the others, like the same small circuit applied to every bit at once.
        // Here t67 keeps only the bits that t34 does not have; for example 0b1100 & ~0b1010 gives
        // 0b0100.
        state.t67 &= ~state.t34;
        state.t67 = state.t139 ^ state.t67;
        state.t67 |= state.t105;
        state.t67 = state.t69 ^ state.t67;
        // This is the first use of the pattern x = value ^ x, which XORs a freshly computed value
        // into a field's existing bits. t64 absorbs t67, then t45 absorbs the new t64. This
        // pattern recurs throughout and is how values from one stage carry into the next.
        state.t64 = state.t67 ^ state.t64;
        state.t45 = state.t64 ^ state.t45;
        // t114 is built from its entry value with the same OR, XOR, OR, XOR shape used for t67
        // above. It then feeds t96, which is masked by t10 and folded into t43.
        state.t114 |= state.t2;
        state.t114 = state.t94 ^ state.t114;
        state.t114 |= state.t34;
        state.t114 = state.t152 ^ state.t114;
        state.t96 = state.t114 ^ state.t96;
        state.t96 &= state.t10;
        state.t96 = state.t141 ^ state.t96;
        state.t43 = state.t96 ^ state.t43;
        // t78 serves briefly as an accumulator for the fold into t30. The fold must happen first,
        // because the next reassignment of t78 reads the updated t30.
        state.t78 = state.t116 ^ state.t78;
        state.t30 = state.t78 ^ state.t30;
        // t78 = t30 & t0 is the shared term for the stretch that follows, which mainly uses t30,
        // t0, t62, t54 and t38. t116 keeps the bits of t62 outside t78, while t96 keeps those
        // inside it.
        state.t78 = state.t30 & state.t0;
        state.t116 = state.t62 & ~state.t78;
        state.t96 = state.t62 & state.t78;
        // t141 first receives the same value as t96 and is then narrowed to t54 & ~that value.
        // From here on, t96 and t141 follow separate paths.
        state.t141 = state.t62 & state.t78;
        state.t141 = state.t54 & ~state.t141;
        state.t114 = state.t54 & state.t78;
        state.t152 = state.t0 & ~state.t78;
        // t62 & ~t152 is evaluated four times: into t94, t64, t67 and finally t152 itself. Each
        // copy can then be combined differently. t152 has to be overwritten last, because the
        // three earlier copies read its old value.
        state.t94 = state.t62 & ~state.t152;
        state.t64 = state.t62 & ~state.t152;
        state.t64 = state.t30 ^ state.t64;
        state.t67 = state.t62 & ~state.t152;
        state.t67 = state.t78 ^ state.t67;
        state.t67 |= state.t54;
        state.t152 = state.t62 & ~state.t152;
        // t69 and t139 open a side branch on t30 that uses t160, t163, t108, t38 and t6. t139 ends
        // as t69 XOR a masked term, after which t69 is immediately reused for an unrelated value.
        state.t69 = state.t30 | state.t160;
        state.t69 = state.t163 ^ state.t69;
        state.t69 = state.t69 ^ state.t38;
        state.t139 = state.t108 & ~state.t30;
        state.t139 = state.t139 & state.t38;
        state.t139 = state.t163 ^ state.t139;
        state.t139 = state.t139 & ~state.t6;
        state.t139 = state.t69 ^ state.t139;
        state.t69 = state.t160 & ~state.t30;
        state.t69 = state.t59 ^ state.t69;
        state.t69 &= state.t38;
        // t97 = t30 | t0 seeds t87, t111 and t162 before t97 itself is reassigned. t114, last set
        // to t54 & t78, is combined with t111 and then ORed with t38.
        state.t97 = state.t30 | state.t0;
        state.t87 = state.t62 & ~state.t97;
        state.t87 = state.t97 ^ state.t87;
        state.t87 = state.t54 & ~state.t87;
        state.t111 = state.t62 & state.t97;
        state.t111 = state.t30 ^ state.t111;
        state.t114 = state.t111 ^ state.t114;
        state.t114 |= state.t38;
        state.t111 = state.t54 & state.t111;
        state.t162 = state.t97 | state.t54;
        state.t116 = state.t97 ^ state.t116;
        state.t97 = state.t116 ^ state.t54;
        // t18 = t30 & ~t0 is the counterpart of t78 = t30 & t0. Together with t97 = t30 ^ t0 and
        // t147 = t0 & ~t30 below, these terms cover the ways t30 and t0 can relate, and each is
        // then masked by t62 or t54.
        state.t18 = state.t30 & ~state.t0;
        state.t152 = state.t18 ^ state.t152;
        state.t152 = state.t152 & ~state.t54;
        state.t152 = state.t153 ^ state.t152;
        state.t130 = state.t18 ^ state.t62;
        state.t111 = state.t130 ^ state.t111;
        state.t130 = state.t18 & ~state.t54;
        state.t130 = state.t116 ^ state.t130;
        state.t130 |= state.t38;
        state.t96 = state.t18 ^ state.t96;
        state.t116 = state.t62 & state.t18;
        state.t116 = state.t78 ^ state.t116;
        state.t116 = state.t54 & ~state.t116;
        state.t116 = state.t96 ^ state.t116;
        state.t116 = state.t116 & ~state.t38;
        state.t116 = state.t97 ^ state.t116;
        state.t18 = state.t62 & state.t18;
        state.t97 = state.t30 ^ state.t0;
        state.t18 = state.t97 ^ state.t18;
        state.t67 = state.t18 ^ state.t67;
        state.t67 = state.t67 & ~state.t38;
        state.t96 = state.t62 & state.t97;
        state.t96 = state.t78 ^ state.t96;
        state.t99 = state.t62 & ~state.t97;
        state.t99 = state.t78 ^ state.t99;
        // t78 is reused here for a value built from t60, t30, t38, t6 and t14, unrelated to its
        // earlier contents. Those contents were last read just above, by t96 and t99.
        state.t78 = state.t60 & ~state.t30;
        state.t78 = state.t60 ^ state.t78;
        state.t78 &= state.t38;
        state.t78 = state.t30 ^ state.t78;
        state.t78 = state.t78 & ~state.t6;
        state.t78 = state.t30 ^ state.t78;
        state.t78 = state.t14 & ~state.t78;
        state.t147 = state.t0 & ~state.t30;
        state.t144 = state.t62 & state.t147;
        state.t66 = state.t54 & ~state.t144;
        state.t66 = state.t64 ^ state.t66;
        state.t66 |= state.t38;
        state.t66 = state.t111 ^ state.t66;
        state.t144 = state.t54 & state.t144;
        state.t144 = state.t99 ^ state.t144;
        state.t99 = state.t62 & state.t147;
        state.t99 = state.t97 ^ state.t99;
        state.t141 = state.t99 ^ state.t141;
        state.t141 |= state.t38;
        // t62 & t147 is computed again because t99 was overwritten after its first copy. The
        // result flows through t99 into t130, which is masked by t46 and folded into t121.
        state.t99 = state.t62 & state.t147;
        state.t99 = state.t147 ^ state.t99;
        state.t99 = state.t54 & state.t99;
        state.t99 = state.t18 ^ state.t99;
        state.t130 = state.t99 ^ state.t130;
        state.t130 &= state.t46;
        state.t130 = state.t66 ^ state.t130;
        // The fold updates t121, and the next three statements use the new value at once. t161
        // gains its bits, t76 loses them, and t130 becomes t121 | t157.
        state.t121 = state.t130 ^ state.t121;
        state.t161 |= state.t121;
        state.t76 &= ~state.t121;
        state.t130 = state.t121 | state.t157;
        state.t66 = state.t54 & state.t147;
        state.t66 = state.t153 ^ state.t66;
        state.t66 &= ~state.t38;
        state.t66 = state.t144 ^ state.t66;
        state.t66 = state.t46 & ~state.t66;
        state.t66 = state.t116 ^ state.t66;
        // The fold into t9 closes the branch that started from t30. Next, t9 is combined with
        // t134, t115 and t89. The pair t9 & t134 and t9 & ~t134 splits the bits of t9 by t134, and
        // each half is then masked by ~t115.
        state.t9 = state.t66 ^ state.t9;
        state.t66 = state.t9 & state.t134;
        state.t116 = state.t66 & ~state.t115;
        state.t144 = state.t66 & ~state.t115;
        state.t137 = state.t66 ^ state.t137;
        state.t66 = state.t9 & ~state.t134;
        state.t153 = state.t66 & ~state.t115;
        state.t153 = state.t66 ^ state.t153;
        // Here t66 still holds t9 & ~t134. It is narrowed by t89 only after t18 and t97 have read
        // t99, which is derived from it.
        state.t99 = state.t66 ^ state.t115;
        state.t18 = state.t89 & ~state.t99;
        state.t97 = state.t89 & state.t99;
        state.t97 = state.t137 ^ state.t97;
        state.t66 &= state.t89;
        state.t66 = state.t153 ^ state.t66;
        // t134 ^ t9 marks the bits where exactly one of the two is set. For t134 = 0b1100 and t9 =
        // 0b1010 the result is 0b0110. It feeds both t137 and the fold into t151.
        state.t153 = state.t134 ^ state.t9;
        state.t137 = state.t153 & ~state.t89;
        state.t151 = state.t153 ^ state.t151;
        state.t111 = state.t89 & state.t151;
        state.t64 = state.t89 & ~state.t151;
        state.t64 = state.t9 ^ state.t64;
        // t124 = (t134 | t9) & ~t9 reduces to t134 & ~t9. The same value is formed again further
        // down, straight into t151.
        state.t74 = state.t134 | state.t9;
        state.t124 = state.t74 & ~state.t9;
        state.t143 = state.t89 | state.t124;
        state.t143 = state.t99 ^ state.t143;
        state.t164 = state.t124 ^ state.t164;
        state.t124 = state.t164 & state.t89;
        state.t124 = state.t9 ^ state.t124;
        state.t164 &= state.t89;
        state.t116 = state.t74 ^ state.t116;
        state.t164 = state.t116 ^ state.t164;
        state.t86 = state.t74 ^ state.t86;
        state.t86 &= ~state.t89;
        state.t116 = state.t9 & ~state.t115;
        state.t116 = state.t134 ^ state.t116;
        state.t116 &= ~state.t89;
        state.t116 = state.t151 ^ state.t116;
        state.t151 = state.t134 & ~state.t9;
        state.t144 = state.t151 ^ state.t144;
        state.t18 = state.t144 ^ state.t18;
        state.t144 = state.t151 & ~state.t115;
        state.t144 = state.t74 ^ state.t144;
        state.t111 = state.t144 ^ state.t111;
        state.t137 = state.t144 ^ state.t137;
        state.t151 &= ~state.t115;
        state.t151 = state.t9 ^ state.t151;
        state.t158 = state.t151 ^ state.t158;
        state.t151 = state.t9 ^ state.t115;
        state.t151 |= state.t89;
        state.t151 = state.t153 ^ state.t151;
        // t94, set earlier to t62 & ~t152, is combined with t147, t54 and t96 and then folded into
        // t67, which was already masked by ~t38.
        state.t94 = state.t147 ^ state.t94;
        state.t94 &= state.t54;
        state.t94 = state.t96 ^ state.t94;
        state.t67 = state.t94 ^ state.t67;
        // t94, t65 and t96 are built from t126, t60, t163, t14 and t139. t96 is finally XORed with
        // t33, and the result drives the t41/t57/t3 stretch below. t126 is read here on entry and
        // only overwritten afterwards.
        state.t94 = state.t126 ^ state.t30;
        state.t94 &= ~state.t38;
        state.t94 = state.t126 ^ state.t94;
        state.t94 = state.t6 | state.t94;
        state.t126 = state.t60 & ~state.t30;
        state.t65 = state.t126 ^ state.t65;
        state.t65 |= state.t6;
        state.t96 = state.t126 & state.t38;
        state.t96 = state.t163 ^ state.t96;
        state.t96 |= state.t6;
        state.t96 = state.t126 ^ state.t96;
        state.t96 = state.t14 & state.t96;
        state.t96 = state.t139 ^ state.t96;
        state.t96 = state.t96 ^ state.t33;
        // t164 and t158 take in t96 before t96 is split against t41. The splits are t96 & ~t41,
        // t96 & t41 and t41 ^ t96, and each is then combined with t57 and t3.
        state.t164 &= ~state.t96;
        state.t164 = state.t137 ^ state.t164;
        state.t137 = state.t96 & ~state.t41;
        state.t139 = state.t57 & state.t137;
        state.t137 = state.t137 ^ state.t57;
        state.t13 = state.t137 ^ state.t13;
        state.t158 |= state.t96;
        // t137 is reassigned to t41 | t96 only after its first value has fed t139 and the fold
        // into t13. That fold must stay above this statement.
        state.t137 = state.t41 | state.t96;
        state.t126 = state.t57 & ~state.t137;
        state.t126 = state.t96 ^ state.t126;
        state.t126 &= state.t3;
        state.t163 = state.t57 & state.t137;
        state.t147 = state.t57 & ~state.t137;
        state.t153 = state.t3 & ~state.t147;
        state.t153 = state.t128 ^ state.t153;
        state.t128 = state.t137 & ~state.t96;
        state.t144 = state.t137 ^ state.t57;
        state.t74 = state.t3 | state.t144;
        state.t131 = state.t137 ^ state.t131;
        state.t126 = state.t131 ^ state.t126;
        state.t131 = state.t96 & state.t41;
        state.t99 = state.t3 | state.t131;
        state.t100 = state.t131 ^ state.t57;
        state.t100 = state.t100 ^ state.t3;
        state.t138 = state.t96 & ~state.t131;
        state.t139 = state.t138 ^ state.t139;
        state.t72 = state.t138 ^ state.t72;
        state.t72 = state.t3 | state.t72;
        state.t72 = state.t57 ^ state.t72;
        state.t150 = state.t138 ^ state.t150;
        state.t138 = state.t3 & ~state.t150;
        state.t106 = state.t41 ^ state.t96;
        state.t163 = state.t106 ^ state.t163;
        state.t163 = state.t3 | state.t163;
        // t57 & t106 is formed twice, because t155 is completed before t150 is built. t106 itself
        // is narrowed to t57 & ~t106 only after both reads.
        state.t155 = state.t57 & state.t106;
        state.t155 = state.t131 ^ state.t155;
        state.t155 &= ~state.t3;
        state.t155 = state.t150 ^ state.t155;
        state.t150 = state.t57 & state.t106;
        state.t150 = state.t128 ^ state.t150;
        state.t150 = state.t3 & ~state.t150;
        state.t106 = state.t57 & ~state.t106;
        state.t106 = state.t137 ^ state.t106;
        state.t106 = state.t3 | state.t106;
        state.t106 = state.t147 ^ state.t106;
        state.t79 = state.t96 ^ state.t79;
        state.t163 = state.t79 ^ state.t163;
        state.t127 = state.t79 ^ state.t127;
        // These statements finish values begun around t9 (t124, t18, t64, t111, t86) by masking
        // them with t96 or ORing t96 in. t96 no longer changes in this stretch.
        state.t124 = state.t96 | state.t124;
        state.t124 = state.t66 ^ state.t124;
        state.t66 = state.t3 & ~state.t96;
        state.t66 = state.t139 ^ state.t66;
        state.t18 &= ~state.t96;
        state.t18 = state.t97 ^ state.t18;
        state.t64 &= ~state.t96;
        state.t64 = state.t151 ^ state.t64;
        state.t151 = state.t57 & ~state.t96;
        state.t151 = state.t96 ^ state.t151;
        state.t150 = state.t151 ^ state.t150;
        state.t151 = state.t3 | state.t151;
        state.t111 &= ~state.t96;
        state.t111 = state.t116 ^ state.t111;
        state.t86 = state.t96 | state.t86;
        state.t86 = state.t143 ^ state.t86;
        // This is another branch on t30, this time using t75, t59, t108, t160, t38 and t6, and t71
        // receives a fold here. t160 is redefined as t30 ^ t62 only after its last read in this
        // branch.
        state.t143 = state.t75 & ~state.t30;
        state.t143 = state.t59 ^ state.t143;
        state.t59 = state.t143 & state.t38;
        state.t71 = state.t143 ^ state.t71;
        state.t143 = state.t108 & ~state.t30;
        state.t143 = state.t160 ^ state.t143;
        state.t59 = state.t143 ^ state.t59;
        state.t59 |= state.t6;
        state.t75 &= ~state.t30;
        state.t75 = state.t108 ^ state.t75;
        state.t75 &= state.t38;
        state.t160 = state.t30 ^ state.t62;
        state.t162 = state.t160 ^ state.t162;
        state.t141 = state.t162 ^ state.t141;
        state.t87 = state.t160 ^ state.t87;
        state.t114 = state.t87 ^ state.t114;
        // The t87/t114 value is masked by t46, combined with t67 and folded into t11. t114 is then
        // free, and it is reused for t30 | t60.
        state.t114 = state.t46 & ~state.t114;
        state.t114 = state.t67 ^ state.t114;
        state.t11 = state.t114 ^ state.t11;
        state.t114 = state.t30 | state.t60;
        state.t114 = state.t92 ^ state.t114;
        state.t69 = state.t114 ^ state.t69;
        state.t75 = state.t114 ^ state.t75;
        state.t59 = state.t75 ^ state.t59;
        state.t75 = state.t30 | state.t60;
        state.t75 = state.t22 ^ state.t75;
        state.t75 &= ~state.t38;
        state.t75 |= state.t6;
        state.t75 = state.t69 ^ state.t75;
        state.t75 = state.t14 & ~state.t75;
        // t69, t94 and t78 collect the results of the t30 branches. The fold into t29 uses all
        // three and starts the stage where t29 meets t45, t121, t37 and t113.
        state.t69 = state.t30 | state.t108;
        state.t69 = state.t38 & state.t69;
        state.t69 = state.t143 ^ state.t69;
        state.t94 = state.t69 ^ state.t94;
        state.t78 = state.t94 ^ state.t78;
        state.t29 = state.t78 ^ state.t29;
        // t78 now holds t45 ^ t29. This value is read much later, once t53 exists, and t78 is not
        // written again before then.
        state.t78 = state.t45 ^ state.t29;
        state.t95 = state.t29 | state.t95;
        state.t95 = state.t73 ^ state.t95;
        state.t73 = state.t95 & ~state.t121;
        state.t95 = state.t121 & ~state.t95;
        state.t113 = state.t113 & ~state.t29;
        state.t113 = state.t110 ^ state.t113;
        state.t73 = state.t113 ^ state.t73;
        state.t34 = state.t73 ^ state.t34;
        state.t95 = state.t113 ^ state.t95;
        state.t149 = state.t95 ^ state.t149;
        state.t145 &= ~state.t29;
        state.t145 = state.t85 ^ state.t145;
        state.t85 = state.t145 & ~state.t121;
        state.t145 = state.t121 & ~state.t145;
        state.t95 = state.t45 & ~state.t29;
        // t113 and t73 both receive t45 & ~t29 & ~t37, so that each can be extended separately
        // later.
        state.t113 = state.t95 & ~state.t37;
        state.t73 = state.t95 & ~state.t37;
        state.t110 = state.t45 & state.t29;
        state.t94 = state.t29 & ~state.t110;
        state.t69 = state.t37 | state.t94;
        // (t29 | t45) & ~t29 reduces to t45 & ~t29. For t29 = 0b1010 and t45 = 0b0110 this is
        // 0b1110 & 0b0101, which gives 0b0100.
        state.t143 = state.t29 | state.t45;
        state.t143 &= ~state.t29;
        // t107 takes t29's bits and feeds t85 and t145, which give the folds into t62 and t52. t62
        // is folded only after all the reads above that needed its entry value.
        state.t107 = state.t29 | state.t107;
        state.t107 = state.t120 ^ state.t107;
        state.t85 = state.t107 ^ state.t85;
        state.t62 = state.t85 ^ state.t62;
        state.t145 = state.t107 ^ state.t145;
        state.t52 = state.t145 ^ state.t52;
        state.t145 = state.t29 & ~state.t45;
        // t122 and t68 are folded and then combined with t152, t46 and t141 to produce the fold
        // into t61. t61 then drives a stretch with t15, t23, t31, t7 and t39.
        state.t122 = state.t30 ^ state.t122;
        state.t68 = state.t122 ^ state.t68;
        state.t68 &= ~state.t38;
        state.t68 = state.t152 ^ state.t68;
        state.t68 = state.t46 & state.t68;
        state.t68 = state.t141 ^ state.t68;
        state.t61 = state.t68 ^ state.t61;
        state.t68 = state.t31 | state.t61;
        // t15 & ~t61 goes into both t141 and t152. Further on, t15 & t61 is formed several times
        // into different fields, because each copy is later modified along its own path.
        state.t141 = state.t15 & ~state.t61;
        state.t152 = state.t15 & ~state.t61;
        state.t122 = state.t15 & state.t61;
        state.t122 = state.t31 & ~state.t122;
        state.t133 = state.t61 ^ state.t133;
        // t120 = t61 & ~(t61 & ~t23) equals t61 & t23. For t61 = 0b1100 and t23 = 0b1010, t107 is
        // 0b0100 and t120 is 0b1000.
        state.t107 = state.t61 & ~state.t23;
        state.t85 = state.t15 & state.t107;
        state.t120 = state.t61 & ~state.t107;
        state.t114 = state.t31 & ~state.t120;
        state.t92 = state.t15 & ~state.t107;
        state.t92 = state.t107 ^ state.t92;
        state.t67 = state.t61 & state.t23;
        state.t87 = state.t67 ^ state.t15;
        state.t68 = state.t87 ^ state.t68;
        state.t87 &= state.t31;
        state.t160 = state.t15 & state.t61;
        state.t162 = state.t15 & ~state.t61;
        state.t162 &= state.t31;
        state.t162 = state.t140 ^ state.t162;
        state.t162 = state.t7 & ~state.t162;
        state.t140 = state.t15 & ~state.t61;
        state.t140 = state.t107 ^ state.t140;
        state.t107 = state.t15 & state.t61;
        state.t107 = state.t67 ^ state.t107;
        state.t116 = state.t107 & state.t31;
        state.t97 = state.t107 & ~state.t31;
        state.t97 = state.t107 ^ state.t97;
        state.t97 = state.t7 & state.t97;
        state.t97 = state.t39 | state.t97;
        state.t107 = state.t15 & state.t61;
        state.t139 = state.t15 & ~state.t61;
        state.t139 = state.t67 ^ state.t139;
        state.t139 &= state.t31;
        state.t139 = state.t133 ^ state.t139;
        state.t139 = state.t7 & state.t139;
        // t133 is overwritten with t23 ^ t61 only after its folded value has been read into t139
        // just above.
        state.t133 = state.t23 ^ state.t61;
        state.t107 = state.t133 ^ state.t107;
        state.t107 &= ~state.t31;
        state.t107 = state.t140 ^ state.t107;
        state.t67 = state.t15 & ~state.t133;
        state.t67 &= state.t31;
        state.t141 = state.t133 ^ state.t141;
        state.t116 = state.t141 ^ state.t116;
        state.t116 = state.t7 & state.t116;
        state.t116 = state.t68 ^ state.t116;
        state.t87 = state.t133 ^ state.t87;
        state.t136 = state.t87 ^ state.t136;
        state.t87 = state.t61 & ~state.t110;
        // t133 is redefined again as t23 & ~t61. t152 then combines it with its earlier t15 & ~t61
        // value and is masked by t31 twice, once into t140 and once into itself.
        state.t133 = state.t23 & ~state.t61;
        state.t68 = state.t31 & ~state.t133;
        state.t68 = state.t140 ^ state.t68;
        state.t68 = state.t7 & state.t68;
        state.t152 = state.t133 ^ state.t152;
        state.t140 = state.t31 & ~state.t152;
        state.t140 = state.t120 ^ state.t140;
        state.t68 = state.t140 ^ state.t68;
        state.t68 &= ~state.t39;
        state.t68 = state.t116 ^ state.t68;
        state.t50 = state.t68 ^ state.t50;
        state.t152 = state.t31 & ~state.t152;
        state.t152 = state.t92 ^ state.t152;
        state.t162 = state.t152 ^ state.t162;
        state.t152 = state.t133 | state.t61;
        state.t160 = state.t152 ^ state.t160;
        state.t122 = state.t160 ^ state.t122;
        state.t122 = state.t7 & state.t122;
        state.t122 = state.t114 ^ state.t122;
        state.t122 |= state.t39;
        state.t122 = state.t136 ^ state.t122;
        // t122 absorbs t28 by XOR, but t28 itself is left unchanged. The final t122 is read later
        // together with t60 and t6.
        state.t122 = state.t122 ^ state.t28;
        state.t85 = state.t152 ^ state.t85;
        state.t67 = state.t85 ^ state.t67;
        state.t139 = state.t67 ^ state.t139;
        state.t139 &= ~state.t39;
        state.t139 = state.t162 ^ state.t139;
        state.t54 = state.t139 ^ state.t54;
        state.t139 = state.t15 & state.t133;
        state.t139 = state.t133 ^ state.t139;
        state.t139 = state.t7 & ~state.t139;
        state.t139 = state.t107 ^ state.t139;
        state.t97 = state.t139 ^ state.t97;
        state.t32 = state.t97 ^ state.t32;
        // t108 is narrowed in place only now, after the branches above have read its entry value.
        // Together with t75 it produces the fold into t55, and t48 and t91 are then masked by the
        // new t55.
        state.t108 &= ~state.t30;
        state.t108 = state.t60 ^ state.t108;
        state.t108 &= state.t38;
        state.t108 |= state.t6;
        state.t108 = state.t71 ^ state.t108;
        state.t75 = state.t108 ^ state.t75;
        state.t55 = state.t75 ^ state.t55;
        state.t48 &= ~state.t55;
        state.t91 = state.t55 & ~state.t91;
        // t30 | t60 is formed again because t75 was just overwritten. The result feeds t65 and the
        // fold into t51, which then works with t5, t27 and t121.
        state.t75 = state.t30 | state.t60;
        state.t75 = state.t38 & ~state.t75;
        state.t65 = state.t75 ^ state.t65;
        state.t65 = state.t14 & state.t65;
        state.t65 = state.t59 ^ state.t65;
        state.t51 = state.t65 ^ state.t51;
        state.t142 = state.t51 ^ state.t142;
        // t27 | t65 is formed once for t59, which then ORs in t121, and once for t65 itself. Both
        // depend on t65 = t5 | t51 from the step before.
        state.t65 = state.t5 | state.t51;
        state.t59 = state.t27 | state.t65;
        state.t59 = state.t121 | state.t59;
        state.t65 = state.t27 | state.t65;
        // t51 & ~t5 and, later, t5 & ~t51, t5 ^ t51 and t51 & t5 cover how t5 and t51 relate. Most
        // of these results are then masked by ~t27 and combined with t121.
        state.t75 = state.t51 & ~state.t5;
        state.t108 = state.t75 & ~state.t27;
        state.t71 = state.t75 & ~state.t121;
        state.t97 = state.t75 ^ state.t27;
        state.t97 = state.t97 ^ state.t121;
        state.t139 = state.t51 & ~state.t75;
        state.t107 = state.t121 | state.t139;
        state.t107 = state.t51 ^ state.t107;
        state.t133 = state.t139 ^ state.t27;
        state.t133 &= ~state.t121;
        state.t133 = state.t157 ^ state.t133;
        state.t65 = state.t139 ^ state.t65;
        state.t65 &= ~state.t121;
        state.t65 = state.t51 ^ state.t65;
        state.t139 = state.t75 & ~state.t27;
        state.t157 = state.t27 | state.t75;
        state.t76 = state.t157 ^ state.t76;
        state.t157 = state.t51 & ~state.t27;
        state.t162 = state.t51 & state.t5;
        state.t67 = state.t5 ^ state.t51;
        state.t85 = state.t67 & ~state.t27;
        state.t85 = state.t162 ^ state.t85;
        state.t161 = state.t85 ^ state.t161;
        state.t85 = state.t67 & ~state.t27;
        state.t85 = state.t75 ^ state.t85;
        state.t157 = state.t67 ^ state.t157;
        state.t157 |= state.t121;
        state.t75 = state.t5 & ~state.t51;
        state.t162 = state.t27 | state.t75;
        state.t162 = state.t67 ^ state.t162;
        state.t157 = state.t162 ^ state.t157;
        state.t162 = state.t27 | state.t75;
        state.t162 = state.t5 ^ state.t162;
        state.t152 = state.t121 | state.t162;
        state.t71 = state.t162 ^ state.t71;
        state.t162 = state.t75 | state.t51;
        // t162 & ~t27 is computed three times into t136, because t136 is rewritten after each use.
        // The first copy feeds t130 and t59, the second feeds t152, and the third becomes t136.
        state.t136 = state.t162 & ~state.t27;
        state.t130 = state.t136 ^ state.t130;
        state.t59 = state.t136 ^ state.t59;
        state.t136 = state.t162 & ~state.t27;
        state.t136 = state.t51 ^ state.t136;
        state.t152 = state.t136 ^ state.t152;
        state.t136 = state.t162 & ~state.t27;
        state.t136 = state.t67 ^ state.t136;
        state.t136 |= state.t121;
        state.t139 = state.t162 ^ state.t139;
        state.t136 = state.t139 ^ state.t136;
        state.t139 = state.t75 & ~state.t27;
        state.t139 = state.t67 ^ state.t139;
        state.t139 |= state.t121;
        state.t139 = state.t142 ^ state.t139;
        state.t108 = state.t75 ^ state.t108;
        state.t108 = state.t108 ^ state.t121;
        // This chain starts from t17, t1, t25, t33, t80, t63 and t103, which still hold their
        // entry values because nothing above writes them. It ends in the fold into t12.
        state.t1 = state.t17 & ~state.t1;
        state.t25 = state.t1 & ~state.t25;
        state.t25 = state.t33 & ~state.t25;
        state.t80 = state.t25 ^ state.t80;
        state.t80 |= state.t63;
        state.t80 = state.t103 ^ state.t80;
        state.t12 = state.t80 ^ state.t12;
        // Once t12 is fixed, it is shaped by t4, t101, t112, t146, t20, t104, t129 and t36, and
        // t28 masks several of the results. t77 and t58 then close the chain with the fold into
        // t63.
        state.t80 = state.t12 & ~state.t101;
        state.t80 = state.t80 & ~state.t36;
        state.t103 = state.t12 & state.t4;
        state.t103 = state.t20 ^ state.t103;
        state.t25 = state.t4 ^ state.t12;
        state.t33 = state.t12 & ~state.t112;
        state.t33 = state.t112 ^ state.t33;
        state.t33 |= state.t36;
        state.t1 = state.t12 & state.t4;
        state.t1 = state.t70 ^ state.t1;
        state.t70 = state.t12 & ~state.t146;
        state.t70 = state.t112 ^ state.t70;
        state.t17 = state.t70 | state.t36;
        state.t17 = state.t25 ^ state.t17;
        state.t70 |= state.t36;
        state.t70 = state.t1 ^ state.t70;
        state.t70 |= state.t28;
        state.t1 = state.t12 & ~state.t20;
        state.t1 = state.t98 ^ state.t1;
        state.t33 = state.t1 ^ state.t33;
        state.t104 = state.t12 & state.t104;
        state.t104 |= state.t36;
        state.t1 = state.t12 & ~state.t4;
        state.t1 = state.t146 ^ state.t1;
        state.t104 = state.t1 ^ state.t104;
        state.t70 = state.t104 ^ state.t70;
        state.t129 = state.t12 & ~state.t129;
        state.t129 = state.t101 ^ state.t129;
        state.t80 = state.t129 ^ state.t80;
        // t12 & ~t146 is formed again for t129 because the earlier copy in t70 has changed. t146
        // becomes t12 & t146 only after these reads of its entry value.
        state.t129 = state.t12 & ~state.t146;
        state.t129 &= ~state.t36;
        state.t129 = state.t103 ^ state.t129;
        state.t129 &= ~state.t28;
        state.t129 = state.t17 ^ state.t129;
        state.t146 = state.t12 & state.t146;
        state.t146 = state.t112 ^ state.t146;
        state.t77 = state.t146 ^ state.t77;
        state.t77 |= state.t28;
        state.t77 = state.t33 ^ state.t77;
        // t58 & ~t77 here and, further down, t77 & ~t58 select complementary parts relative to
        // t58. Each is combined with t70, the first for the fold into t63 and the second for the
        // fold into t53.
        state.t33 = state.t58 & ~state.t77;
        state.t33 = state.t70 ^ state.t33;
        state.t63 = state.t33 ^ state.t63;
        // The t63 stretch combines it with t31, t39, t55, t47 and t89. It produces the folds into
        // t26, t40, t123, t125, t8, t60 and t10.
        state.t33 = state.t31 & ~state.t63;
        state.t112 = state.t39 & ~state.t33;
        state.t17 = state.t33 ^ state.t39;
        state.t17 &= ~state.t55;
        state.t103 = state.t39 & state.t33;
        state.t103 = state.t103 & ~state.t55;
        state.t103 = state.t33 ^ state.t103;
        state.t101 = state.t31 & ~state.t33;
        state.t104 = state.t39 & ~state.t101;
        state.t104 = state.t101 ^ state.t104;
        state.t101 = state.t39 & ~state.t101;
        state.t101 |= state.t55;
        state.t1 = state.t39 & ~state.t33;
        // t98 = t63 ^ t31 is read by t25, t142, t67 and t112 before t98 is replaced with t39 &
        // ~t98. All four reads must stay above that replacement.
        state.t98 = state.t63 ^ state.t31;
        state.t25 = state.t39 & state.t98;
        state.t25 = state.t33 ^ state.t25;
        state.t142 = state.t39 & state.t98;
        state.t67 = state.t98 ^ state.t39;
        state.t67 &= ~state.t55;
        state.t112 = state.t98 ^ state.t112;
        state.t101 = state.t112 ^ state.t101;
        state.t98 = state.t39 & ~state.t98;
        state.t98 = state.t33 ^ state.t98;
        state.t48 = state.t98 ^ state.t48;
        state.t48 = state.t47 & ~state.t48;
        state.t98 = state.t63 & state.t31;
        state.t98 = state.t39 & state.t98;
        state.t98 = state.t31 ^ state.t98;
        state.t98 |= state.t55;
        state.t33 = state.t39 & ~state.t63;
        state.t98 = state.t33 ^ state.t98;
        // t124, t164 and t111 carry values from the t9 and t96 stretches. Masking them by t63
        // completes the folds into t12, t30 and t26, so t30 changes again and every later read of
        // t30 sees this newer value.
        state.t124 = state.t63 & ~state.t124;
        state.t124 = state.t64 ^ state.t124;
        state.t12 = state.t124 ^ state.t12;
        state.t164 &= ~state.t63;
        state.t164 = state.t86 ^ state.t164;
        state.t30 = state.t164 ^ state.t30;
        state.t164 = state.t63 | state.t31;
        state.t118 = state.t164 ^ state.t118;
        state.t124 = state.t55 & ~state.t118;
        state.t124 = state.t104 ^ state.t124;
        state.t124 = state.t47 & ~state.t124;
        state.t118 = state.t55 | state.t118;
        state.t64 = state.t55 & ~state.t164;
        state.t64 = state.t112 ^ state.t64;
        state.t64 = state.t47 & state.t64;
        state.t112 = state.t39 & state.t63;
        state.t111 = state.t63 & ~state.t111;
        state.t111 = state.t86 ^ state.t111;
        state.t26 = state.t111 ^ state.t26;
        // Right after the fold into t26, its relations to t34 are captured for later use with t105
        // and t2. t114 = t26 | (t34 & ~t26) equals t26 | t34, which is the same value as t92.
        state.t111 = state.t50 & state.t26;
        state.t86 = state.t34 ^ state.t26;
        state.t33 = state.t34 & state.t26;
        state.t162 = state.t34 & ~state.t26;
        state.t114 = state.t26 | state.t162;
        state.t160 = state.t26 & ~state.t34;
        state.t92 = state.t26 | state.t34;
        state.t68 = state.t39 & ~state.t63;
        state.t68 = state.t63 ^ state.t68;
        state.t116 = state.t68 & ~state.t55;
        state.t158 = state.t63 & state.t158;
        state.t158 = state.t18 ^ state.t158;
        state.t40 = state.t158 ^ state.t40;
        state.t123 = state.t63 ^ state.t123;
        state.t91 = state.t123 ^ state.t91;
        state.t67 = state.t123 ^ state.t67;
        state.t67 = state.t47 & state.t67;
        state.t67 = state.t91 ^ state.t67;
        state.t91 = state.t63 & ~state.t31;
        state.t142 = state.t91 ^ state.t142;
        state.t17 = state.t142 ^ state.t17;
        state.t48 = state.t17 ^ state.t48;
        state.t125 = state.t91 ^ state.t125;
        state.t125 &= ~state.t55;
        state.t125 = state.t25 ^ state.t125;
        state.t125 = state.t47 & state.t125;
        state.t125 = state.t103 ^ state.t125;
        state.t125 |= state.t89;
        state.t112 = state.t91 ^ state.t112;
        state.t112 = state.t47 & ~state.t112;
        state.t112 = state.t101 ^ state.t112;
        state.t125 = state.t112 ^ state.t125;
        state.t8 = state.t125 ^ state.t8;
        state.t125 = state.t39 & state.t91;
        state.t125 = state.t91 ^ state.t125;
        state.t125 &= ~state.t55;
        state.t125 = state.t164 ^ state.t125;
        state.t124 = state.t125 ^ state.t124;
        state.t124 = state.t124 & ~state.t89;
        state.t124 = state.t48 ^ state.t124;
        state.t124 = state.t124 ^ state.t58;
        state.t1 = state.t91 ^ state.t1;
        state.t116 = state.t1 ^ state.t116;
        state.t64 = state.t116 ^ state.t64;
        state.t91 = state.t31 | state.t91;
        state.t116 = state.t91 ^ state.t39;
        state.t116 &= ~state.t55;
        state.t116 = state.t68 ^ state.t116;
        state.t116 = state.t47 & ~state.t116;
        state.t116 = state.t98 ^ state.t116;
        state.t116 |= state.t89;
        state.t116 = state.t67 ^ state.t116;
        // The fold into t60 ends the t63 stretch, and t60 is immediately paired with t30 and t122.
        // t60 & ~t30 is stored three times, in t67, t68 and t48, so that each copy can be updated
        // separately.
        state.t60 = state.t116 ^ state.t60;
        state.t116 = state.t30 | state.t60;
        // (t30 | t60) ^ t60 reduces to t30 & ~t60. For t30 = 0b1100 and t60 = 0b1010, this gives
        // 0b1110 ^ 0b1010 = 0b0100.
        state.t116 = state.t60 ^ state.t116;
        state.t67 = state.t60 & ~state.t30;
        state.t98 = state.t60 & ~state.t122;
        state.t68 = state.t60 & ~state.t30;
        state.t1 = state.t30 | state.t60;
        state.t48 = state.t60 & ~state.t30;
        state.t91 = state.t39 & state.t91;
        state.t91 = state.t164 ^ state.t91;
        state.t118 = state.t91 ^ state.t118;
        state.t118 = state.t47 & state.t118;
        state.t91 = state.t55 | state.t91;
        state.t91 = state.t104 ^ state.t91;
        state.t118 = state.t91 ^ state.t118;
        state.t118 &= ~state.t89;
        state.t118 = state.t64 ^ state.t118;
        state.t10 = state.t118 ^ state.t10;
        // t77 loses the bits of t58 and is combined with t70 for the fold into t53. t53 then
        // drives a long stretch with t29, t45, t37, t61 and t7.
        state.t77 &= ~state.t58;
        state.t77 = state.t70 ^ state.t77;
        state.t53 = state.t77 ^ state.t53;
        state.t77 = state.t29 ^ state.t53;
        state.t77 &= ~state.t37;
        state.t70 = state.t53 & state.t110;
        state.t70 &= ~state.t37;
        state.t118 = state.t53 & state.t145;
        state.t118 = state.t78 ^ state.t118;
        state.t118 &= ~state.t37;
        // (t53 & t78) ^ t78 reduces to t78 & ~t53, which here means the bits of t45 ^ t29 that lie
        // outside t53.
        state.t64 = state.t53 & state.t78;
        state.t64 = state.t78 ^ state.t64;
        state.t91 = state.t53 & ~state.t29;
        state.t91 = state.t91 & state.t37;
        state.t104 = state.t53 & ~state.t45;
        state.t113 = state.t104 ^ state.t113;
        state.t113 = state.t61 & state.t113;
        state.t104 = state.t53 & ~state.t45;
        state.t104 = state.t94 ^ state.t104;
        state.t118 = state.t104 ^ state.t118;
        state.t113 = state.t118 ^ state.t113;
        state.t113 |= state.t7;
        state.t118 = state.t95 ^ state.t53;
        state.t118 = state.t118 ^ state.t37;
        state.t104 = state.t53 & ~state.t29;
        state.t104 = state.t29 ^ state.t104;
        state.t164 = state.t104 & ~state.t37;
        state.t164 = state.t78 ^ state.t164;
        state.t104 = state.t37 | state.t104;
        state.t104 = state.t53 ^ state.t104;
        state.t104 = state.t61 & state.t104;
        state.t104 = state.t164 ^ state.t104;
        state.t113 = state.t104 ^ state.t113;
        state.t2 = state.t113 ^ state.t2;
        // Right after the fold into t2, t2 & ~t149 is stored in t113, t104 and t125, because each
        // copy is modified differently below.
        state.t113 = state.t2 & ~state.t149;
        state.t104 = state.t2 & ~state.t149;
        state.t164 = state.t162 & state.t2;
        state.t164 = state.t10 | state.t164;
        state.t125 = state.t2 & ~state.t149;
        state.t125 = state.t2 ^ state.t125;
        state.t112 = state.t86 & ~state.t2;
        state.t101 = state.t2 & ~state.t160;
        state.t101 &= ~state.t10;
        state.t103 = state.t53 & ~state.t29;
        state.t103 = state.t110 ^ state.t103;
        state.t73 = state.t103 ^ state.t73;
        state.t73 = state.t61 & state.t73;
        state.t103 = state.t53 & state.t110;
        state.t103 = state.t78 ^ state.t103;
        state.t25 = state.t53 & state.t45;
        state.t91 = state.t25 ^ state.t91;
        state.t91 = state.t61 & state.t91;
        state.t91 = state.t70 ^ state.t91;
        state.t91 = state.t7 | state.t91;
        state.t25 = state.t37 | state.t25;
        state.t25 = state.t64 ^ state.t25;
        state.t73 = state.t25 ^ state.t73;
        state.t95 = state.t53 & state.t95;
        state.t95 = state.t29 ^ state.t95;
        state.t69 = state.t95 ^ state.t69;
        state.t69 = state.t61 & ~state.t69;
        state.t145 = state.t145 ^ state.t53;
        state.t95 = state.t53 & ~state.t110;
        state.t95 = state.t143 ^ state.t95;
        state.t95 = state.t37 & ~state.t95;
        state.t95 = state.t103 ^ state.t95;
        state.t87 = state.t95 ^ state.t87;
        state.t91 = state.t87 ^ state.t91;
        state.t4 = state.t91 ^ state.t4;
        state.t91 = state.t12 & state.t4;
        state.t87 = state.t4 & state.t26;
        state.t95 = state.t50 & state.t87;
        state.t111 = state.t87 ^ state.t111;
        // t143 = t4 & ~t26 and t25 = t4 & ~t143, which equals t4 & t26, are the base terms here.
        // For t4 = 0b1100 and t26 = 0b1010 they give 0b0100 and 0b1000.
        state.t143 = state.t4 & ~state.t26;
        state.t25 = state.t4 & ~state.t143;
        state.t64 = state.t50 & ~state.t25;
        state.t70 = state.t50 & ~state.t143;
        // t50 & t143 is copied into t17, t142, t123 and t158. t143 itself is rewritten only after
        // the last of these copies.
        state.t17 = state.t50 & state.t143;
        state.t142 = state.t50 & state.t143;
        state.t123 = state.t50 & state.t143;
        state.t123 = state.t26 ^ state.t123;
        state.t95 = state.t143 ^ state.t95;
        state.t158 = state.t50 & state.t143;
        state.t143 = state.t50 & ~state.t143;
        state.t143 = state.t26 ^ state.t143;
        state.t18 = state.t50 & ~state.t4;
        state.t18 = state.t4 ^ state.t18;
        state.t140 = state.t26 ^ state.t4;
        state.t70 = state.t140 ^ state.t70;
        state.t120 = state.t50 & ~state.t140;
        state.t120 = state.t87 ^ state.t120;
        state.t87 = state.t50 & state.t140;
        state.t87 = state.t25 ^ state.t87;
        state.t25 = state.t26 | state.t4;
        state.t158 = state.t25 ^ state.t158;
        state.t64 = state.t25 ^ state.t64;
        state.t141 = state.t50 & ~state.t4;
        state.t141 = state.t140 ^ state.t141;
        state.t79 = state.t50 & ~state.t4;
        state.t79 = state.t25 ^ state.t79;
        state.t25 = state.t26 & ~state.t4;
        state.t147 = state.t50 & state.t25;
        state.t142 = state.t25 ^ state.t142;
        state.t137 = state.t25 | state.t4;
        state.t128 = state.t50 & state.t137;
        state.t128 = state.t140 ^ state.t128;
        state.t131 = state.t50 & state.t137;
        state.t131 = state.t26 ^ state.t131;
        state.t154 = state.t53 & ~state.t94;
        state.t154 = state.t78 ^ state.t154;
        state.t154 = state.t37 | state.t154;
        state.t154 = state.t103 ^ state.t154;
        state.t69 = state.t154 ^ state.t69;
        state.t69 &= ~state.t7;
        state.t69 = state.t73 ^ state.t69;
        state.t16 = state.t69 ^ state.t16;
        // (t16 & ~t32) ^ t32 reduces to t16 | t32. t73, t154 and t103 record the other relations
        // between t16 and t32, and t0 is applied to them later.
        state.t69 = state.t16 & ~state.t32;
        state.t69 = state.t32 ^ state.t69;
        state.t73 = state.t16 & ~state.t32;
        state.t154 = state.t32 ^ state.t16;
        state.t103 = state.t16 & state.t32;
        state.t94 = state.t53 & ~state.t94;
        state.t94 = state.t110 ^ state.t94;
        state.t77 = state.t94 ^ state.t77;
        state.t94 = state.t61 & ~state.t77;
        state.t94 = state.t118 ^ state.t94;
        state.t77 = state.t61 & state.t77;
        state.t118 = state.t45 ^ state.t53;
        state.t118 &= ~state.t37;
        state.t118 = state.t145 ^ state.t118;
        state.t77 = state.t118 ^ state.t77;
        state.t77 &= ~state.t7;
        state.t77 = state.t94 ^ state.t77;
        state.t22 = state.t77 ^ state.t22;
        // t77 is first t60 | t22 and later reused as t22 & ~t60. Its reads into t48, t94 and t145
        // must therefore stay above that reuse.
        state.t77 = state.t60 | state.t22;
        state.t48 = state.t77 ^ state.t48;
        state.t94 = state.t77 & ~state.t60;
        state.t94 = state.t30 | state.t94;
        state.t118 = state.t22 & state.t60;
        state.t145 = state.t30 | state.t118;
        state.t145 = state.t77 ^ state.t145;
        state.t110 = state.t30 | state.t118;
        state.t78 = state.t60 & ~state.t118;
        state.t132 = state.t78 ^ state.t30;
        state.t68 = state.t22 ^ state.t68;
        state.t82 = state.t22 ^ state.t60;
        state.t81 = state.t30 | state.t82;
        state.t81 = state.t118 ^ state.t81;
        state.t102 = state.t82 & ~state.t30;
        state.t102 = state.t77 ^ state.t102;
        state.t77 = state.t22 & ~state.t60;
        state.t110 = state.t77 ^ state.t110;
        state.t56 = state.t77 & ~state.t30;
        state.t56 = state.t60 ^ state.t56;
        // t77 & ~t30 goes into t119 and then into t77 itself, which afterwards takes t82 = t22 ^
        // t60.
        state.t119 = state.t77 & ~state.t30;
        state.t77 = state.t77 & ~state.t30;
        state.t77 = state.t82 ^ state.t77;
        // t88 comes from t146, set in the t12 chain, together with t28 and t80. It is read through
        // t58 & ~t88 toward t49, and later through t88 & ~t58 toward t35.
        state.t88 = state.t146 ^ state.t88;
        state.t88 = state.t28 | state.t88;
        state.t88 = state.t80 ^ state.t88;
        state.t80 = state.t58 & ~state.t88;
        state.t80 = state.t129 ^ state.t80;
        state.t49 = state.t80 ^ state.t49;
        // The fold into t49 is ORed into, or masked out of, values from the t96 stretch, and each
        // result is then combined with t134. This yields the folds into t14, t0, t36 and t105.
        state.t138 = state.t49 | state.t138;
        state.t138 = state.t99 ^ state.t138;
        state.t138 = state.t134 | state.t138;
        state.t72 = state.t49 | state.t72;
        state.t72 = state.t127 ^ state.t72;
        state.t150 = state.t49 | state.t150;
        state.t150 = state.t66 ^ state.t150;
        state.t150 &= ~state.t134;
        state.t144 &= ~state.t49;
        state.t144 = state.t100 ^ state.t144;
        state.t74 = state.t49 | state.t74;
        state.t74 = state.t106 ^ state.t74;
        state.t74 = state.t134 | state.t74;
        state.t74 = state.t144 ^ state.t74;
        state.t14 = state.t74 ^ state.t14;
        state.t74 = state.t14 | state.t30;
        state.t144 = state.t1 & ~state.t14;
        state.t155 = state.t49 | state.t155;
        state.t155 = state.t163 ^ state.t155;
        state.t138 = state.t155 ^ state.t138;
        state.t0 = state.t138 ^ state.t0;
        // After the fold into t0, t54 & ~t0 is stored in five fields (t155, t163, t66, t127, t99).
        // t73 and t154 keep their t16-based values but are now masked by t0.
        state.t138 = state.t32 & ~state.t0;
        state.t138 = state.t8 & ~state.t138;
        state.t155 = state.t54 & ~state.t0;
        state.t163 = state.t54 & ~state.t0;
        state.t106 = state.t54 & state.t0;
        state.t100 = state.t54 & state.t0;
        state.t100 = state.t30 & ~state.t100;
        state.t66 = state.t54 & ~state.t0;
        state.t73 = state.t0 & state.t73;
        state.t154 = state.t154 & ~state.t0;
        state.t127 = state.t54 & ~state.t0;
        state.t127 = state.t127 & state.t30;
        state.t99 = state.t54 & ~state.t0;
        state.t13 &= ~state.t49;
        state.t13 = state.t153 ^ state.t13;
        state.t13 = state.t134 | state.t13;
        state.t13 = state.t72 ^ state.t13;
        state.t36 = state.t13 ^ state.t36;
        state.t151 &= ~state.t49;
        state.t151 = state.t126 ^ state.t151;
        state.t150 = state.t151 ^ state.t150;
        state.t105 = state.t150 ^ state.t105;
        // The fold into t105 is crossed with the t26/t34 relations built above and with t2 and
        // t10. Several of those relation fields are overwritten in this stretch, so each must be
        // read before its field is reused.
        state.t150 = state.t105 & state.t160;
        state.t150 &= ~state.t2;
        state.t151 = state.t160 ^ state.t105;
        state.t151 = state.t2 | state.t151;
        state.t126 = state.t105 & state.t34;
        state.t126 = state.t33 ^ state.t126;
        state.t33 = state.t126 & ~state.t2;
        state.t13 = state.t105 & state.t114;
        state.t13 = state.t2 | state.t13;
        state.t72 = state.t105 & ~state.t92;
        state.t72 = state.t86 ^ state.t72;
        state.t112 = state.t72 ^ state.t112;
        state.t112 &= ~state.t10;
        state.t112 = state.t150 ^ state.t112;
        state.t150 = state.t105 & ~state.t34;
        state.t150 = state.t86 ^ state.t150;
        state.t13 = state.t150 ^ state.t13;
        state.t150 = state.t105 & state.t34;
        state.t150 = state.t34 ^ state.t150;
        state.t150 = state.t2 | state.t150;
        state.t162 = state.t105 & state.t162;
        state.t151 = state.t162 ^ state.t151;
        state.t151 |= state.t10;
        state.t162 = state.t105 & state.t34;
        state.t162 = state.t160 ^ state.t162;
        state.t162 &= ~state.t2;
        state.t162 = state.t126 ^ state.t162;
        state.t162 &= ~state.t10;
        state.t162 = state.t13 ^ state.t162;
        state.t13 = state.t2 | state.t105;
        state.t13 = state.t10 & state.t13;
        state.t126 = state.t105 & ~state.t86;
        state.t126 = state.t34 ^ state.t126;
        state.t153 = state.t2 | state.t126;
        state.t80 = state.t105 & ~state.t34;
        state.t80 = state.t2 | state.t80;
        state.t80 = state.t126 ^ state.t80;
        state.t92 = state.t105 & ~state.t92;
        state.t92 = state.t160 ^ state.t92;
        state.t126 = state.t105 & state.t160;
        state.t126 = state.t26 ^ state.t126;
        state.t126 = state.t2 | state.t126;
        state.t126 = state.t72 ^ state.t126;
        state.t101 = state.t126 ^ state.t101;
        state.t126 = state.t105 & ~state.t26;
        state.t126 = state.t86 ^ state.t126;
        state.t150 = state.t126 ^ state.t150;
        state.t13 = state.t150 ^ state.t13;
        state.t150 = state.t10 | state.t150;
        state.t150 = state.t80 ^ state.t150;
        state.t33 = state.t126 ^ state.t33;
        state.t33 |= state.t10;
        state.t33 = state.t92 ^ state.t33;
        state.t92 = state.t105 & ~state.t160;
        state.t92 = state.t34 ^ state.t92;
        state.t92 &= ~state.t2;
        state.t151 = state.t92 ^ state.t151;
        state.t114 = state.t105 & state.t114;
        state.t114 = state.t160 ^ state.t114;
        state.t153 = state.t114 ^ state.t153;
        state.t164 = state.t153 ^ state.t164;
        // t58 is replaced from t88 only now, after its reads in the t12 and t53 chains. Combined
        // with t129, it gives the fold into t35.
        state.t58 = state.t88 & ~state.t58;
        state.t58 = state.t129 ^ state.t58;
        state.t35 = state.t58 ^ state.t35;
        // t35 is applied to values left by the t51 stretch (t161, t65, t75, t157, t130, t76) and
        // combined with t19, t27, t57, t3, t43 and t11. This produces the folds into t6, t135,
        // t39, t45, t134, t159 and t93.
        state.t161 |= state.t35;
        state.t161 = state.t133 ^ state.t161;
        state.t161 &= state.t43;
        state.t65 &= ~state.t35;
        state.t65 = state.t108 ^ state.t65;
        state.t75 |= state.t35;
        state.t75 = state.t97 ^ state.t75;
        // t19 & ~t97 with t97 = t19 & ~t35 equals t19 & t35; for t19 = 0b1100 and t35 = 0b1010 the
        // two values are 0b0100 and 0b1000. Both t58 and t108 then take t27 | t108, so that one
        // can be masked by t57 while the other is kept.
        state.t97 = state.t19 & ~state.t35;
        state.t108 = state.t19 & ~state.t97;
        state.t133 = state.t3 | state.t108;
        state.t58 = state.t27 | state.t108;
        state.t108 = state.t27 | state.t108;
        state.t108 = state.t57 & state.t108;
        state.t129 = state.t97 & ~state.t27;
        state.t129 = state.t97 ^ state.t129;
        state.t129 = state.t57 & state.t129;
        state.t157 &= ~state.t35;
        state.t157 = state.t152 ^ state.t157;
        state.t161 = state.t157 ^ state.t161;
        state.t6 = state.t161 ^ state.t6;
        // (t6 | t122) ^ t122 reduces to t6 & ~t122. This value, masked by t60, is stored in both
        // t157 and t161.
        state.t161 = state.t6 | state.t122;
        state.t161 = state.t122 ^ state.t161;
        state.t157 = state.t161 & state.t60;
        state.t161 = state.t161 & state.t60;
        state.t152 = state.t60 & ~state.t6;
        state.t152 = state.t52 & ~state.t152;
        state.t88 = state.t6 | state.t122;
        state.t153 = state.t88 & ~state.t60;
        state.t88 = state.t60 | state.t88;
        state.t114 = state.t35 ^ state.t27;
        state.t114 = state.t57 & state.t114;
        state.t160 = state.t35 & ~state.t27;
        state.t160 = state.t19 ^ state.t160;
        state.t160 = state.t57 & ~state.t160;
        state.t160 = state.t19 ^ state.t160;
        state.t160 = state.t3 | state.t160;
        state.t160 = state.t129 ^ state.t160;
        state.t160 = state.t160 & ~state.t11;
        state.t130 = state.t35 | state.t130;
        state.t130 = state.t59 ^ state.t130;
        state.t130 = state.t43 & ~state.t130;
        state.t130 = state.t65 ^ state.t130;
        state.t135 = state.t130 ^ state.t135;
        // The fold into t135 masks t151, t101, t112, t33 and t125, which completes the folds into
        // t39, t45 and t134 and the final t33, XORed with t43. These steps rely on t135 having
        // already been updated.
        state.t151 = state.t151 & ~state.t135;
        state.t151 = state.t13 ^ state.t151;
        state.t39 = state.t151 ^ state.t39;
        state.t101 = state.t101 & ~state.t135;
        state.t101 = state.t164 ^ state.t101;
        state.t45 = state.t101 ^ state.t45;
        state.t101 = state.t2 & ~state.t135;
        state.t112 |= state.t135;
        state.t112 = state.t162 ^ state.t112;
        state.t134 = state.t112 ^ state.t134;
        state.t33 |= state.t135;
        state.t33 = state.t150 ^ state.t33;
        state.t33 = state.t33 ^ state.t43;
        state.t125 = state.t125 & ~state.t135;
        state.t76 = state.t35 | state.t76;
        state.t76 = state.t107 ^ state.t76;
        state.t76 = state.t76 & state.t43;
        // t107 becomes t35 ^ t19 only after its previous value has been read into t76. It feeds
        // the fold into t159, which then gives t150 = t159 ^ t57 and t159 | t57.
        state.t107 = state.t35 ^ state.t19;
        state.t159 = state.t107 ^ state.t159;
        state.t150 = state.t159 ^ state.t57;
        state.t159 = state.t57 | state.t159;
        state.t112 = state.t35 & ~state.t19;
        state.t162 = state.t112 ^ state.t27;
        state.t162 = state.t162 ^ state.t57;
        state.t93 = state.t112 ^ state.t93;
        state.t108 = state.t93 ^ state.t108;
        state.t108 &= ~state.t3;
        state.t164 = state.t112 & ~state.t27;
        state.t151 = state.t112 & ~state.t27;
        state.t151 = state.t97 ^ state.t151;
        state.t58 = state.t112 ^ state.t58;
        state.t13 = state.t57 & ~state.t58;
        state.t13 = state.t151 ^ state.t13;
        state.t108 = state.t13 ^ state.t108;
        state.t58 = state.t57 & state.t58;
        // t35 & ~t27 is computed twice for t13, because t13 is overwritten in between. The last
        // values of t13, t114, t151 and t130 stay in the shared state when the method returns,
        // like every other field written here.
        state.t13 = state.t35 & ~state.t27;
        state.t13 = state.t97 ^ state.t13;
        state.t114 = state.t13 ^ state.t114;
        state.t114 &= ~state.t3;
        state.t13 = state.t35 & ~state.t27;
        state.t13 = state.t57 & ~state.t13;
        state.t151 = state.t27 | state.t35;
        state.t151 = state.t97 ^ state.t151;
        state.t130 = state.t151 | state.t57;
    }
}
