/*
 * Holds plain int words and no behaviour. Steps constructed over one instance read and overwrite
 * these fields directly, so each step sees what earlier steps left behind, and the order of their
 * process calls decides the values. The class is final and package-private, so only code in this
 * package can create or change it.
 */
package unnamed;

/**
 * The words that BitsliceRound, BitsliceRound2, BitsliceTransform and CipherRound read and
 * rewrite in place. One object is shared by every step built over it; all words start at 0.
 */
final class CipherState {
    /**
     * Every field is package-private and mutable, with no accessors or checks. Java int arithmetic
     * on them wraps at 32 bits instead of failing; for example 0x7FFFFFFF + 1 gives 0x80000000.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB, aC;
    int aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX;
    int aY, aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at;
    int au, av, aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO;
    int bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk;
    int bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, c, ca, cb, cc, cd, ce, cf;
    /**
     * How the fields are grouped on these lines carries no meaning; each field is independent of
     * the others.
     */
    int cg, ch, ci, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, t0, t1, t10, t100, t101;
    int t102, t103, t104, t105, t106, t107, t108, t11, t110, t111, t112, t113, t114;
    int t115, t116, t118, t119, t12, t120, t121, t122, t123, t124, t125, t126, t127;
    int t128, t129, t13, t130, t131, t132, t133, t134, t135, t136, t137, t138, t139;
    int t14, t140, t141, t142, t143, t144, t145, t146, t147, t149, t15, t150, t151;
    int t152, t153, t154, t155, t157, t158, t159, t16, t160, t161, t162, t163, t164;
    int t17, t18, t19, t2, t20, t22, t23, t25, t26, t27, t28, t29, t3, t30, t31, t32, t33;
    int t34, t35, t36, t37, t38, t39, t4, t40, t41, t43, t45, t46, t47, t48, t49, t5, t50;
    int t51, t52, t53, t54, t55, t56, t57, t58, t59, t6, t60, t61, t62, t63, t64, t65, t66;
    int t67, t68, t69, t7, t70, t71, t72, t73, t74, t75, t76, t77, t78, t79, t8, t80, t81;
    int t82, t85, t86, t87, t88, t89, t9, t91, t92, t93, t94, t95, t96, t97, t98, t99, u;
    /**
     * There is no reset method, so starting again from all zeros needs a new instance; a reused
     * one keeps the values of its previous run.
     */
    int v, w, wA, wB, wC, wD, wE, wF, wG, wH, wI, wJ, wK, wL, wM, wN, wO, wP, wQ, wR, wS, wT;
    int wU, wV, wW, wX, wY, wZ, wa, waA, waB, waC, waD, waF, waG, waH, waI, waJ, waK, waL;
    int waM, waN, waO, waP, waQ, waR, waS, waT, waU, waV, waW, waX, waY, waZ, waa, wac;
    int wad, wae, waf, wag, wah, wai, waj, wak, wal, wam, wan, wao, wap, waq, war, was;
    int wat, wau, wav, waw, wax, way, waz, wb, wbA, wbB, wbC, wbD, wbE, wbF, wbG, wbH;
    int wbI, wbJ, wbK, wbL, wbM, wbN, wbO, wbP, wbQ, wbR, wbS, wbT, wbU, wbV, wbW, wbX;
    int wbY, wbZ, wba, wbb, wbc, wbd, wbe, wbf, wbg, wbh, wbi, wbj, wbk, wbl, wbm, wbo;
    /**
     * Renaming or removing a field here must be matched in every step that reads or writes it,
     * since each access names its field directly.
     */
    int wbp, wbq, wbr, wbs, wbt, wbu, wbv, wbw, wbx, wby, wbz, wc, wcA, wcB, wcC, wcD;
    int wcE, wcF, wcG, wcH, wcI, wcJ, wcK, wcL, wcM, wca, wcb, wcc, wcd, wcf, wcg, wch;
    int wci, wcj, wck, wcm, wcn, wco, wcp, wcq, wcr, wct, wcu, wcv, wcx, wcy, wcz, wd, we;
    int wg, wh, wi, wj, wk, wl, wm, wn, wo, wp, wq, wr, ws, wt, wu, wv, ww, wx, wy, wz, x, y, z;
}
