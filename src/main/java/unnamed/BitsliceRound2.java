/*
 * Evaluates one fixed Boolean network over the integer fields of a shared CipherState, using only
 * AND, OR, XOR and AND-NOT. Each bit position of every field is therefore computed on its own, so
 * the fields carry many independent instances side by side, one per bit lane. The constructor
 * keeps the state reference, and process then runs one straight-line sequence with no branches,
 * loops or lookups. Most fields serve both as scratch registers and as long-lived values: a name
 * is overwritten many times, and each read sees whatever the latest preceding assignment left
 * there. The recurring step x = (term ^ x) folds a freshly built term into the previous contents
 * of x, and later steps read that updated x, so the statement order is part of the result.
 */
package unnamed;

/**
 * Holds no state of its own beyond the CipherState reference; two instances built over the same
 * CipherState read and write the same fields.
 */
final class BitsliceRound2 implements BlockProcessor
{
	/**
	 * Every read and write in process goes through this reference. The object is shared with
	 * whoever passed it in, so they see all updates.
	 */
	private CipherState state;

	/**
	 * Stores the reference as given, with no copy. A null argument is accepted here, but the first
	 * field access in process then throws NullPointerException.
	 */
	BitsliceRound2(CipherState stt)
	{
		this.state = stt;
	}

	/**
	 * Runs the whole network once against the stored state; all operands come from state fields
	 * and all results go back into them. A second call starts from the values the first call left
	 * behind, not from the original ones.
	 */
	@Override
	public final void process(byte[] input, byte[] output)
	{
		// The first value of bo, D & ~T, is used only to fold into bT on the next step; bo is then
		// reused for a different term. Per bit, only D=1 with T=0 gives 1.
		state.bo = (state.D & ~state.T);
		state.bT = (state.bo ^ state.bT);
		state.bo = (state.ab | state.T);
		state.bo = (state.aZ ^ state.bo);
		// aK = T ^ D feeds both bL and az here. Much later it is widened to L | aK, so these
		// derived values must be taken first.
		state.aK = (state.T ^ state.D);
		state.bL = (state.aK ^ state.ab);
		state.az = (state.aK & ~state.ab);
		state.bJ = (state.T & state.D);
		// These two steps reduce to bJ & ab. bJ & ~ab keeps the bJ bits where ab is 0, and XOR
		// with bJ clears exactly those bits. With bJ=1100 and ab=1010: bJ & ~ab = 0100, and 1100 ^
		// 0100 = 1000, which is bJ & ab.
		state.bK = (state.bJ & ~state.ab);
		state.bK = (state.bJ ^ state.bK);
		// cd and bi both start as ab | bJ. cd is XORed with aZ at once, while bi keeps the plain
		// OR until the new L is available, so the two copies are needed because they diverge.
		state.cd = (state.ab | state.bJ);
		state.cd = (state.aZ ^ state.cd);
		state.bi = (state.ab | state.bJ);
		state.ba = (state.D & ~state.bJ);
		state.ap = (state.ab | state.ba);
		state.ap = (state.aZ ^ state.ap);
		// ci and bz both start as bJ & ~ab. One is finished with T and the other with D.
		state.ci = (state.bJ & ~state.ab);
		state.ci = (state.T ^ state.ci);
		state.bz = (state.bJ & ~state.ab);
		state.bz = (state.D ^ state.bz);
		state.aE = (state.aE & ~state.I);
		state.aE = (state.aV ^ state.aE);
		state.au = (state.I | state.au);
		state.au = (state.aW ^ state.au);
		state.au = (state.Y & ~state.au);
		state.au = (state.aE ^ state.au);
		// First update of h. The masks of L-derived terms that read h before its second update,
		// near the end of the method, see this value.
		state.h = (state.au ^ state.h);
		state.au = (state.A & state.I);
		state.au = (state.c ^ state.au);
		state.bD = (state.au ^ state.bD);
		// Each step XORs the previous result into another field. z ends up XORed with au and with
		// the prior values of bD, av and aH, while bD, av and aH each keep a partial prefix of
		// that sum.
		state.av = (state.bD ^ state.av);
		state.aH = (state.av ^ state.aH);
		state.z = (state.aH ^ state.z);
		state.aH = (state.r & ~state.z);
		state.av = (state.z | state.r);
		// bD ends as z & ~r, because (z | r) ^ r removes every bit of r. With z=1100 and r=1010: z
		// | r = 1110, and XOR r gives 0100, which equals 1100 & 0101. It is then masked by H and
		// cleared where j is set.
		state.bD = (state.z | state.r);
		state.bD = (state.r ^ state.bD);
		state.bD = (state.H & ~state.bD);
		state.bD = (state.bD & ~state.j);
		// bc takes z | bc here and is finished much later by XOR with bZ, so it must follow z's
		// update above.
		state.bc = (state.z | state.bc);
		state.bn = (state.bn & ~state.I);
		state.bn = (state.bZ ^ state.bn);
		state.bC = (state.bn ^ state.bC);
		state.af = (state.bC ^ state.af);
		// bC is folded into af and then rebuilt as af & P from the updated af. The bR, bn and bZ
		// terms below read this new bC.
		state.bC = (state.af & state.P);
		state.bR = (state.bC ^ state.bR);
		state.bR = (state.bR | state.d);
		state.bR = (state.af ^ state.bR);
		// Together these two steps give bC & ~H: the bits of bC where H is set cancel in the XOR.
		state.bn = (state.H & state.bC);
		state.bn = (state.bC ^ state.bn);
		state.aY = (state.bn ^ state.aY);
		state.aY = (state.z | state.aY);
		// bZ and au both take H & ~bn. bZ is later XORed with ao, while au is masked by d at once,
		// so the value is stored twice because each copy is used separately.
		state.bn = (state.P & ~state.bC);
		state.bZ = (state.H & ~state.bn);
		state.au = (state.H & ~state.bn);
		state.au = (state.d & ~state.au);
		state.aE = (state.bn ^ state.H);
		// aW becomes H & P & ~af, and aV keeps the d bits outside it. Both are read by later
		// chains that finish in aV and bu.
		state.aW = (state.P & ~state.af);
		state.aW = (state.H & state.aW);
		state.aV = (state.d & ~state.aW);
		state.bp = (state.af ^ state.bp);
		state.aw = (state.bp | state.d);
		state.aw = (state.z | state.aw);
		state.aw = (state.bp ^ state.aw);
		state.aw = (state.X | state.aw);
		// bp is folded into aw first and then recomputed as H & af. ae keeps only the bits of that
		// value where d is 0.
		state.bp = (state.H & state.af);
		state.ae = (state.bp & ~state.d);
		state.bu = (state.af & ~state.P);
		state.bY = (state.bu ^ state.bY);
		state.bu = (state.d & state.bY);
		state.bu = (state.z | state.bu);
		// bI = af | P is read three times below: by ao, aV and the second bu chain.
		state.bI = (state.af | state.P);
		state.ao = (state.bI ^ state.ao);
		state.au = (state.ao ^ state.au);
		state.aY = (state.au ^ state.aY);
		state.aV = (state.bI ^ state.aV);
		state.aV = (state.aV & ~state.z);
		state.au = (state.d & ~state.af);
		// ao now switches from an accumulated field to af ^ P. The aD, bN, bZ and bu terms below
		// read this new ao, while au above already took the old one.
		state.ao = (state.af ^ state.P);
		// aD is built in one pass. Each step either masks with H, d, z or X or XORs in bn, bp, ae
		// or aY, and the finished value is folded into bb. It reads aY after aY absorbed au, so it
		// must stay below that step.
		state.aD = (state.H & state.ao);
		state.aD = (state.bn ^ state.aD);
		state.aD = (state.d & ~state.aD);
		state.aD = (state.bp ^ state.aD);
		state.aD = (state.aD & ~state.z);
		state.aD = (state.ae ^ state.aD);
		state.aD = (state.X | state.aD);
		state.aD = (state.aY ^ state.aD);
		state.bb = (state.aD ^ state.bb);
		// bN becomes its old value XOR ao XOR d, and it is only consumed at the end of the second
		// bu chain.
		state.bN = (state.ao ^ state.bN);
		state.bN = (state.bN ^ state.d);
		state.bZ = (state.ao ^ state.bZ);
		state.bZ = (state.bZ & ~state.d);
		state.bZ = (state.aE ^ state.bZ);
		state.bc = (state.bZ ^ state.bc);
		// bZ is restarted twice: once for the term folded into aV, and once for the term that goes
		// through bu into a.
		state.bZ = (state.d & state.ao);
		state.bZ = (state.aE ^ state.bZ);
		state.aV = (state.bZ ^ state.aV);
		state.bZ = (state.H & state.ao);
		state.bZ = (state.bC ^ state.bZ);
		state.bZ = (state.bZ | state.d);
		state.bZ = (state.bY ^ state.bZ);
		state.bu = (state.bZ ^ state.bu);
		state.bu = (state.bu & ~state.X);
		state.bu = (state.bc ^ state.bu);
		state.a = (state.bu ^ state.a);
		// bu is restarted after its first chain was folded into a. This chain ends in aw and then
		// in o.
		state.bu = (state.H & ~state.ao);
		state.bu = (state.bI ^ state.bu);
		state.bu = (state.bu | state.d);
		state.bu = (state.aW ^ state.bu);
		state.bu = (state.bu & ~state.z);
		state.bu = (state.bN ^ state.bu);
		state.aw = (state.bu ^ state.aw);
		state.o = (state.aw ^ state.o);
		// au is rebuilt a third time, from bO, z, bR, X and aV, and folded into K. The next step
		// reuses au as g | K, so it reads the updated K.
		state.bO = (state.ao ^ state.bO);
		state.au = (state.bO ^ state.au);
		state.au = (state.z | state.au);
		state.au = (state.bR ^ state.au);
		state.au = (state.au | state.X);
		state.au = (state.aV ^ state.au);
		state.K = (state.au ^ state.K);
		state.au = (state.g | state.K);
		state.ah = (state.bA | state.ah);
		state.ah = (state.s ^ state.ah);
		// W is updated here. The masks for as, bU, bB, aP, bd, bh and bl below all use this W. W
		// is later overwritten as aA & W, so those masks must run before that point.
		state.W = (state.ah ^ state.W);
		state.as = (state.as & state.W);
		state.as = (state.bt ^ state.as);
		state.bU = (state.W & ~state.bU);
		state.bU = (state.bs ^ state.bU);
		// The aI read here is its entry value. aI is later replaced, first by W | aI and then by r
		// & b.
		state.bU = (state.bU & ~state.aI);
		state.bB = (state.W & ~state.bB);
		state.bB = (state.bX ^ state.bB);
		state.aP = (state.W & ~state.aP);
		state.aP = (state.bk ^ state.aP);
		state.aP = (state.aI | state.aP);
		state.aP = (state.as ^ state.aP);
		// First update of L. Every read of L below sees this value until L is updated again from
		// aR near the end, including the bQ, bi, cd, bo, cc and bK masks that follow.
		state.L = (state.aP ^ state.L);
		state.aP = (state.L | state.aZ);
		state.aP = (state.cb ^ state.aP);
		state.aP = (state.h & ~state.aP);
		state.bL = (state.bL ^ state.L);
		state.cb = (state.L & ~state.bQ);
		state.cb = (state.bK ^ state.cb);
		// as = cb ^ (cb & h), which equals cb & ~h. aj then keeps the bits where that is 0.
		state.as = (state.cb & state.h);
		state.as = (state.cb ^ state.as);
		state.as = (state.aj & ~state.as);
		state.bi = (state.L | state.bi);
		state.bi = (state.az ^ state.bi);
		state.bi = (state.h & state.bi);
		// cd drops its L bits, is XORed with aL, and is then inverted under h before bo joins it.
		state.cd = (state.cd & ~state.L);
		state.cd = (state.aL ^ state.cd);
		state.cd = (state.h & ~state.cd);
		state.bo = (state.L & ~state.bo);
		state.bo = (state.bQ ^ state.bo);
		state.cd = (state.bo ^ state.cd);
		state.cc = (state.cc & ~state.L);
		state.cc = (state.ab ^ state.cc);
		state.aP = (state.cc ^ state.aP);
		state.aP = (state.aj & state.aP);
		state.bK = (state.bK & ~state.L);
		state.bK = (state.bJ ^ state.bK);
		state.bK = (state.h & ~state.bK);
		state.bK = (state.bL ^ state.bK);
		state.aP = (state.bK ^ state.aP);
		// c is updated from the finished aP chain. The fields set next are all derived from bF and
		// this new c.
		state.c = (state.aP ^ state.c);
		// aP, bK and cc each start from the same bF | c because each is extended differently
		// later. bo becomes c & ~bF, since (c | bF) ^ bF clears every bit of bF. With c=0110 and
		// bF=0011: c | bF = 0111, and XOR bF gives 0100.
		state.aP = (state.bF | state.c);
		state.bK = (state.bF | state.c);
		state.bL = (state.bF & ~state.c);
		state.cc = (state.bF | state.c);
		state.bo = (state.c | state.bF);
		state.bo = (state.bF ^ state.bo);
		// Uses bT as left by the first steps of the method. bT is rebuilt further down, so this
		// step must come first.
		state.aZ = (state.L | state.aZ);
		state.aZ = (state.bT ^ state.aZ);
		state.ap = (state.L | state.ap);
		state.ap = (state.bQ ^ state.ap);
		state.bi = (state.ap ^ state.bi);
		state.ap = (state.v & ~state.L);
		state.bQ = (state.bQ & ~state.L);
		state.bQ = (state.ci ^ state.bQ);
		// ci = L | f first feeds bT and aL as v & (L | f), and is then narrowed to (L | f) & ~f,
		// which is L & ~f. bT is the XOR of the two, kept only where D is 0.
		state.ci = (state.L | state.f);
		state.bT = (state.v & state.ci);
		state.aL = (state.v & state.ci);
		state.ci = (state.ci & ~state.f);
		state.bT = (state.ci ^ state.bT);
		state.bT = (state.D & ~state.bT);
		// ci and cb are reused as v & ~L and v & L, the two halves of v split by L.
		state.ci = (state.v & ~state.L);
		state.cb = (state.v & state.L);
		state.bk = (state.f & ~state.L);
		state.aL = (state.bk ^ state.aL);
		state.aX = (state.aL ^ state.aX);
		state.aX = (state.aG & state.aX);
		state.bk = (state.v & state.bk);
		state.bk = (state.f ^ state.bk);
		state.aL = (state.L & state.f);
		state.cb = (state.aL ^ state.cb);
		state.cb = (state.D & ~state.cb);
		state.cb = (state.bk ^ state.cb);
		state.bX = (state.v & state.aL);
		state.bX = (state.D & ~state.bX);
		state.bX = (state.bq ^ state.bX);
		state.aX = (state.bX ^ state.aX);
		// bX and aX are both taken from the same aX: bX = aX | br is read before aX is narrowed to
		// aX & br, so swapping these two lines changes bX.
		state.bX = (state.aX | state.br);
		state.aX = (state.br & state.aX);
		// bq and bs both start as v & ~aL. bq is masked by D, while bs is XORed with L.
		state.bq = (state.v & ~state.aL);
		state.bq = (state.D & ~state.bq);
		state.bs = (state.v & ~state.aL);
		state.bs = (state.L ^ state.bs);
		state.aS = (state.bs ^ state.aS);
		state.aS = (state.aG & ~state.aS);
		state.ci = (state.aL ^ state.ci);
		state.bs = (state.D & state.ci);
		state.bs = (state.bk ^ state.bs);
		state.bs = (state.aG & ~state.bs);
		state.ci = (state.D & state.ci);
		// aL is narrowed in steps to f & ~aL, then v & ~aL, and finally XORed with L. Each
		// intermediate value is read by the ap or bT step between them.
		state.aL = (state.f & ~state.aL);
		state.ap = (state.aL ^ state.ap);
		state.ci = (state.ap ^ state.ci);
		state.ci = (state.aG & ~state.ci);
		state.ci = (state.cb ^ state.ci);
		state.aL = (state.v & ~state.aL);
		state.aL = (state.L ^ state.aL);
		state.bT = (state.aL ^ state.bT);
		state.aS = (state.bT ^ state.aS);
		state.bT = (state.aS | state.br);
		state.bT = (state.ci ^ state.bT);
		state.bT = (state.bT ^ state.W);
		// cc still holds bF | c here, so cc becomes bT & ~(bF | c).
		state.cc = (state.bT & ~state.cc);
		state.aS = (state.br & state.aS);
		state.aS = (state.ci ^ state.aS);
		state.I = (state.aS ^ state.I);
		// The first read of the updated I.
		state.aS = (state.bo & ~state.I);
		state.bq = (state.aL ^ state.bq);
		state.bs = (state.bq ^ state.bs);
		state.aX = (state.bs ^ state.aX);
		// aa and ak are updated. bX = a ^ (ak & ~a), which equals a | ak: where a is 1 the result
		// is 1, and elsewhere it is ak. With a=1100 and ak=1010 this gives 1110.
		state.aa = (state.aX ^ state.aa);
		state.bX = (state.bs ^ state.bX);
		state.ak = (state.bX ^ state.ak);
		state.bX = (state.ak & ~state.a);
		state.bX = (state.a ^ state.bX);
		state.bs = (state.ak & state.a);
		// aK is widened by L, XORed with bz, inverted under h, and its result reaches w through
		// as.
		state.aK = (state.L | state.aK);
		state.aK = (state.bz ^ state.aK);
		state.aK = (state.h & ~state.aK);
		state.aK = (state.bQ ^ state.aK);
		state.as = (state.aK ^ state.as);
		state.w = (state.as ^ state.w);
		// The aU chain uses the new L and h, is masked by aj, and is folded into e.
		state.aU = (state.L | state.aU);
		state.aU = (state.az ^ state.aU);
		state.aU = (state.h & ~state.aU);
		state.aU = (state.ba ^ state.aU);
		state.aU = (state.aj & ~state.aU);
		state.aU = (state.bi ^ state.aU);
		state.e = (state.aU ^ state.e);
		// These steps derive the combinations of the new e and u. aU is e & u, bi and as are u &
		// ~e, and ba and aX are e & ~u, with aX reached by removing u from e | u. bQ is e ^ u. az
		// and aK are further masked by K.
		state.aU = (state.e & state.u);
		state.bi = (state.u & ~state.aU);
		state.ba = (state.e & ~state.u);
		state.az = (state.ba & ~state.K);
		state.as = (state.u & ~state.e);
		state.aK = (state.K & state.as);
		state.bQ = (state.e ^ state.u);
		state.bz = (state.u | state.e);
		state.aX = (state.bz & ~state.u);
		// bJ is widened by L, XORed with bj, masked by h and aj, and folded into q.
		state.bJ = (state.L | state.bJ);
		state.bJ = (state.bj ^ state.bJ);
		state.bJ = (state.bJ & state.h);
		state.bJ = (state.aZ ^ state.bJ);
		state.bJ = (state.bJ & state.aj);
		state.bJ = (state.cd ^ state.bJ);
		state.q = (state.bJ ^ state.q);
		state.bd = (state.W & ~state.bd);
		state.bd = (state.n ^ state.bd);
		state.bd = (state.aI | state.bd);
		state.bh = (state.W & state.bh);
		state.bh = (state.bg ^ state.bh);
		state.bU = (state.bh ^ state.bU);
		state.p = (state.bU ^ state.p);
		// bU = p ^ N, taken right after p's update, feeds at through the bh chain.
		state.bU = (state.p ^ state.N);
		state.bh = (state.bU & state.F);
		state.bh = (state.bV ^ state.bh);
		state.at = (state.bh ^ state.at);
		// bh = p & ~aj, so aj | bh equals aj | p, and bV keeps that outside N. bg is (bh & ~N) ^
		// bh, which is bh & N, then masked by F. bh is finally widened to N | bh.
		state.bh = (state.p & ~state.aj);
		state.bV = (state.aj | state.bh);
		state.bV = (state.bV & ~state.N);
		state.bg = (state.bh & ~state.N);
		state.bg = (state.bh ^ state.bg);
		state.bg = (state.bg & state.F);
		state.n = (state.bh ^ state.N);
		state.n = (state.F & state.n);
		state.bh = (state.N | state.bh);
		state.bJ = (state.p ^ state.aj);
		state.bG = (state.bJ ^ state.bG);
		// cd = p & ~N is computed twice. The first copy is consumed by aq before cd is rebuilt,
		// and the second is XORed with bJ, so each read gets the intended copy.
		state.cd = (state.p & ~state.N);
		state.aq = (state.cd ^ state.aq);
		state.aq = (state.aq & ~state.x);
		state.cd = (state.p & ~state.N);
		state.cd = (state.bJ ^ state.cd);
		state.cd = (state.cd & state.F);
		state.cd = (state.bV ^ state.cd);
		state.cd = (state.x | state.cd);
		state.bV = (state.p | state.aj);
		state.aZ = (state.F & ~state.bV);
		state.aZ = (state.bU ^ state.aZ);
		state.aB = (state.aZ ^ state.aB);
		state.bV = (state.N | state.bV);
		state.bV = (state.p ^ state.bV);
		// aZ = aj & ~p, and bU = aj & ~aZ, which is aj & p, before it is widened by N and XORed
		// back with aZ.
		state.aZ = (state.aj & ~state.p);
		state.bU = (state.aj & ~state.aZ);
		state.bU = (state.N | state.bU);
		state.bU = (state.aZ ^ state.bU);
		state.bU = (state.F & state.bU);
		state.bU = (state.bJ ^ state.bU);
		state.ce = (state.bU ^ state.ce);
		state.ay = (state.aZ ^ state.ay);
		state.ay = (state.ay & ~state.x);
		state.ay = (state.bg ^ state.ay);
		state.ay = (state.h & ~state.ay);
		state.ay = (state.aB ^ state.ay);
		state.G = (state.ay ^ state.G);
		// These derive combinations of G and q. ay is G & ~q, and aB = G & ~ay is G & q, as is bU.
		// bq is q & ~G, and aL = bq | G is q | G, as is bj. ci is q ^ G. With G=1100 and q=1010:
		// ay=0100, aB=1000, bq=0010, aL=1110.
		state.ay = (state.G & ~state.q);
		state.aB = (state.G & ~state.ay);
		state.bg = (state.a | state.G);
		state.bU = (state.G & state.q);
		state.bJ = (state.bU & state.a);
		state.bj = (state.q | state.G);
		state.bq = (state.q & ~state.G);
		state.aL = (state.bq | state.G);
		state.ci = (state.q ^ state.G);
		state.cb = (state.a | state.ci);
		// aZ still holds aj & ~p here. It is widened by N and feeds n, bM and finally Y.
		state.aZ = (state.N | state.aZ);
		state.n = (state.aZ ^ state.n);
		state.bM = (state.n ^ state.bM);
		state.bM = (state.h & state.bM);
		state.bM = (state.ce ^ state.bM);
		state.Y = (state.bM ^ state.Y);
		state.bM = (state.p & state.aj);
		state.bh = (state.bM ^ state.bh);
		state.bh = (state.F | state.bh);
		state.bh = (state.by ^ state.bh);
		state.aQ = (state.bh ^ state.aQ);
		state.aQ = (state.aQ & state.h);
		state.aQ = (state.at ^ state.aQ);
		state.C = (state.aQ ^ state.C);
		// These combine the new C with g and K. ce and by both become g & ~C & ~K, and n becomes g
		// & ~C; they diverge later through ce and by.
		state.aQ = (state.C | state.g);
		state.aQ = (state.K & ~state.aQ);
		state.at = (state.C | state.K);
		state.bh = (state.C | state.g);
		state.by = (state.g & ~state.C);
		state.ce = (state.by & ~state.K);
		state.by = (state.by & ~state.K);
		state.n = (state.g & ~state.C);
		// bM still holds p & aj, so it becomes p & aj & ~N. It feeds both aZ and, through F, the
		// cd chain that ends in ac.
		state.bM = (state.bM & ~state.N);
		state.aZ = (state.bM & state.F);
		state.aZ = (state.bG ^ state.aZ);
		state.aq = (state.aZ ^ state.aq);
		state.aq = (state.h & ~state.aq);
		state.bM = (state.F & ~state.bM);
		state.bM = (state.bV ^ state.bM);
		state.cd = (state.bM ^ state.cd);
		state.aq = (state.cd ^ state.aq);
		state.ac = (state.aq ^ state.ac);
		state.aq = (state.ac & ~state.a);
		state.bl = (state.W & ~state.bl);
		state.bl = (state.aR ^ state.bl);
		state.bd = (state.bl ^ state.bd);
		state.t = (state.bd ^ state.t);
		// bd is restarted from d & ~t now that t has its new value.
		state.bd = (state.d & ~state.t);
		state.bd = (state.bE ^ state.bd);
		state.bd = (state.bd & ~state.l);
		state.cg = (state.t | state.cg);
		state.cg = (state.aN ^ state.cg);
		state.cg = (state.cg ^ state.l);
		state.bl = (state.aO & ~state.t);
		state.bl = (state.bm ^ state.bl);
		// aR = t | aN is the same value bG receives further on. Both are kept because aR is
		// consumed first.
		state.aR = (state.t | state.aN);
		state.aR = (state.d ^ state.aR);
		state.be = (state.aR ^ state.be);
		state.aR = (state.J & ~state.t);
		state.aR = (state.aO ^ state.aR);
		state.aR = (state.aR & state.l);
		state.cd = (state.t | state.J);
		state.cd = (state.aN ^ state.cd);
		state.cd = (state.l | state.cd);
		state.bM = (state.t | state.J);
		state.bV = (state.bm ^ state.t);
		state.bV = (state.l & ~state.bV);
		state.bV = (state.bM ^ state.bV);
		state.bV = (state.af | state.bV);
		state.bM = (state.d & ~state.t);
		state.bM = (state.l | state.bM);
		// (bE & ~t) ^ bE equals bE & t.
		state.aZ = (state.bE & ~state.t);
		state.aZ = (state.bE ^ state.aZ);
		state.bw = (state.aZ ^ state.bw);
		state.bw = (state.af | state.bw);
		state.bd = (state.aZ ^ state.bd);
		state.bd = (state.af | state.bd);
		state.aR = (state.aZ ^ state.aR);
		state.aR = (state.aR & ~state.af);
		state.aR = (state.t ^ state.aR);
		state.aR = (state.B & ~state.aR);
		state.cf = (state.aZ ^ state.cf);
		state.aZ = (state.l | state.t);
		state.bV = (state.aZ ^ state.bV);
		state.bV = (state.B & ~state.bV);
		state.aZ = (state.bm & ~state.t);
		state.aZ = (state.J ^ state.aZ);
		state.aZ = (state.aZ & state.l);
		state.aZ = (state.J ^ state.aZ);
		state.aZ = (state.af | state.aZ);
		state.bG = (state.t | state.aN);
		state.bE = (state.bE & ~state.t);
		state.bE = (state.aO ^ state.bE);
		state.ax = (state.bE ^ state.ax);
		state.ax = (state.ax & ~state.af);
		state.ax = (state.cg ^ state.ax);
		state.cg = (state.bv & ~state.t);
		state.cg = (state.d ^ state.cg);
		state.cg = (state.cg & state.l);
		state.cg = (state.bG ^ state.cg);
		state.bw = (state.cg ^ state.bw);
		// bm is narrowed by t and XORed with aN. aN is read there before it is overwritten as l &
		// ~bm, which uses the new bm.
		state.bm = (state.bm & ~state.t);
		state.bm = (state.aN ^ state.bm);
		state.aN = (state.l & ~state.bm);
		state.aN = (state.bl ^ state.aN);
		state.aZ = (state.aN ^ state.aZ);
		state.bV = (state.aZ ^ state.bV);
		// Q and M are updated from the bV and aR chains. M is read later in the ai masks.
		state.Q = (state.bV ^ state.Q);
		state.bM = (state.bm ^ state.bM);
		state.bd = (state.bM ^ state.bd);
		state.aR = (state.bd ^ state.aR);
		state.M = (state.aR ^ state.M);
		state.ch = (state.t | state.ch);
		state.ch = (state.bv ^ state.ch);
		state.cd = (state.ch ^ state.cd);
		state.cd = (state.cd & ~state.af);
		state.cd = (state.cf ^ state.cd);
		state.cd = (state.B & ~state.cd);
		state.cd = (state.bw ^ state.cd);
		state.y = (state.cd ^ state.y);
		// cd = c | y is first folded into aP, then widened by bF and bT, and used again with aL.
		state.cd = (state.c | state.y);
		state.aP = (state.cd ^ state.aP);
		state.cc = (state.aP ^ state.cc);
		state.cc = (state.G & ~state.cc);
		state.cd = (state.bF | state.cd);
		state.cd = (state.bT | state.cd);
		state.aL = (state.y & state.aL);
		state.aL = (state.G ^ state.aL);
		// These split y, c and bF: bv is c ^ y, bd is (bv & ~bF) ^ c, bM is bv ^ bF, and bm is bv
		// & ~bF.
		state.bw = (state.bF | state.y);
		state.cf = (state.y & state.bq);
		state.bv = (state.c ^ state.y);
		state.aR = (state.bT | state.bv);
		state.bd = (state.bv & ~state.bF);
		state.bd = (state.c ^ state.bd);
		state.bM = (state.bv ^ state.bF);
		state.bm = (state.bv & ~state.bF);
		state.bV = (state.y & state.G);
		state.bV = (state.a | state.bV);
		state.bV = (state.aL ^ state.bV);
		state.aL = (state.c & ~state.y);
		state.aZ = (state.aL & ~state.bF);
		state.aZ = (state.aZ & ~state.bT);
		state.cd = (state.aL ^ state.cd);
		state.cd = (state.G & ~state.cd);
		state.aN = (state.aL | state.y);
		state.bl = (state.aN ^ state.bF);
		state.aZ = (state.bl ^ state.aZ);
		state.aL = (state.aL & ~state.bT);
		state.aL = (state.aP ^ state.aL);
		state.aL = (state.G & state.aL);
		state.aL = (state.aZ ^ state.aL);
		state.aZ = (state.y & state.c);
		state.aP = (state.aZ & ~state.bT);
		state.aP = (state.bd ^ state.aP);
		state.aP = (state.G & ~state.aP);
		// bl = (aZ & ~bF) ^ aZ, which is aZ & bF.
		state.bl = (state.aZ & ~state.bF);
		state.bl = (state.aZ ^ state.bl);
		state.aR = (state.bl ^ state.aR);
		state.aR = (state.G & ~state.aR);
		state.bl = (state.bl & ~state.bT);
		state.bl = (state.bw ^ state.bl);
		state.aP = (state.bl ^ state.aP);
		state.aZ = (state.bT | state.aZ);
		state.aZ = (state.bM ^ state.aZ);
		state.cd = (state.aZ ^ state.cd);
		state.aZ = (state.ci ^ state.y);
		state.bM = (state.y & ~state.bq);
		state.bM = (state.bU ^ state.bM);
		state.bl = (state.y & state.bU);
		state.cb = (state.bl ^ state.cb);
		state.bl = (state.y & ~state.bF);
		// bK still holds bF | c, so this gives y ^ (bF | c).
		state.bK = (state.y ^ state.bK);
		state.bw = (state.bT & ~state.bK);
		state.bw = (state.bd ^ state.bw);
		state.aR = (state.bw ^ state.aR);
		state.bw = (state.y & ~state.ci);
		state.bw = (state.ci ^ state.bw);
		state.bj = (state.y & ~state.bj);
		state.bj = (state.bq ^ state.bj);
		// bd = y & ~c, so cg = y & ~bd is y & c.
		state.bd = (state.y & ~state.c);
		state.cg = (state.y & ~state.bd);
		state.bG = (state.bF | state.cg);
		state.bG = (state.bv ^ state.bG);
		state.bG = (state.bG & ~state.bT);
		state.bG = (state.bK ^ state.bG);
		state.cc = (state.bG ^ state.cc);
		state.bm = (state.cg ^ state.bm);
		state.bl = (state.cg ^ state.bl);
		// cg becomes bd & bF, and bK becomes bF & ~bd via (bF | bd) ^ bd.
		state.cg = (state.bd & ~state.bF);
		state.cg = (state.bd ^ state.cg);
		state.bG = (state.G & ~state.cg);
		state.bK = (state.bF | state.bd);
		state.bK = (state.bd ^ state.bK);
		state.bK = (state.bT & ~state.bK);
		state.bK = (state.bv ^ state.bK);
		state.bG = (state.bK ^ state.bG);
		state.bK = (state.bT | state.bd);
		state.bK = (state.bl ^ state.bK);
		state.bK = (state.G & state.bK);
		state.bK = (state.cg ^ state.bK);
		state.bd = (state.bF | state.bd);
		state.bd = (state.aN ^ state.bd);
		state.bd = (state.bT | state.bd);
		state.bd = (state.bm ^ state.bd);
		state.bd = (state.bd ^ state.G);
		state.bm = (state.y & ~state.ay);
		state.bm = (state.aB ^ state.bm);
		state.aN = (state.a | state.bm);
		state.aN = (state.bj ^ state.aN);
		state.bm = (state.a | state.bm);
		state.bm = (state.ay ^ state.bm);
		state.bj = (state.y & ~state.G);
		state.bj = (state.bq ^ state.bj);
		state.bj = (state.a | state.bj);
		state.bj = (state.bM ^ state.bj);
		state.aB = (state.y & ~state.aB);
		state.aB = (state.ci ^ state.aB);
		state.aB = (state.a | state.aB);
		state.aB = (state.cf ^ state.aB);
		// cf = G ^ (y & ~G), which equals G | y: where G is 1 the masked term is 0.
		state.cf = (state.y & ~state.G);
		state.cf = (state.G ^ state.cf);
		state.ci = (state.cf & ~state.a);
		state.ci = (state.y ^ state.ci);
		state.cf = (state.a | state.cf);
		state.ay = (state.y & state.ay);
		state.ay = (state.G ^ state.ay);
		state.cf = (state.ay ^ state.cf);
		state.bM = (state.a | state.ay);
		state.bM = (state.aZ ^ state.bM);
		state.bq = (state.y & ~state.G);
		state.bq = (state.a | state.bq);
		state.bq = (state.bw ^ state.bq);
		state.bU = (state.y & state.bU);
		state.bU = (state.q ^ state.bU);
		state.bU = (state.a & state.bU);
		state.bU = (state.aZ ^ state.bU);
		state.aJ = (state.ch ^ state.aJ);
		state.aJ = (state.af | state.aJ);
		state.aJ = (state.be ^ state.aJ);
		state.aJ = (state.aJ & state.B);
		state.aJ = (state.ax ^ state.aJ);
		state.S = (state.aJ ^ state.S);
		// These combine the new S with g, C and K. ax is g & ~S, and be = ax ^ (ax & ~C) is ax &
		// C, then cleared where K is set.
		state.aJ = (state.S & ~state.g);
		state.ax = (state.g & ~state.S);
		state.be = (state.ax & ~state.C);
		state.be = (state.ax ^ state.be);
		state.be = (state.be & ~state.K);
		state.ax = (state.ax & ~state.C);
		state.ax = (state.aJ ^ state.ax);
		state.ch = (state.ax & ~state.K);
		state.ax = (state.ax & ~state.K);
		state.aZ = (state.S ^ state.g);
		state.bw = (state.aZ & ~state.C);
		// cg = S & g, so bl = g & ~cg is g & ~S.
		state.cg = (state.S & state.g);
		state.bl = (state.g & ~state.cg);
		state.at = (state.bl ^ state.at);
		state.bv = (state.C | state.bl);
		state.bv = (state.aJ ^ state.bv);
		state.bv = (state.bv ^ state.K);
		state.bh = (state.bl ^ state.bh);
		state.bE = (state.bh & ~state.K);
		state.ax = (state.bh ^ state.ax);
		state.n = (state.cg ^ state.n);
		state.ce = (state.n ^ state.ce);
		state.aO = (state.cg & ~state.C);
		state.aO = (state.aO & ~state.K);
		state.aO = (state.bl ^ state.aO);
		state.bl = (state.C | state.cg);
		// ap = g | S. bt is (C | ap) ^ ap, which is C & ~ap, and is then XORed with K.
		state.ap = (state.g | state.S);
		state.bk = (state.ap & ~state.C);
		state.bt = (state.C | state.ap);
		state.bt = (state.ap ^ state.bt);
		state.bt = (state.bt ^ state.K);
		state.ah = (state.C | state.ap);
		state.ah = (state.aJ ^ state.ah);
		state.au = (state.ah ^ state.au);
		state.ah = (state.ap & ~state.C);
		state.ah = (state.cg ^ state.ah);
		state.ah = (state.ah & ~state.K);
		state.aJ = (state.ap & ~state.g);
		state.ch = (state.aJ ^ state.ch);
		state.bw = (state.aJ ^ state.bw);
		state.by = (state.bw ^ state.by);
		state.bw = (state.K & ~state.bw);
		state.bw = (state.bh ^ state.bw);
		state.bh = (state.C | state.aJ);
		state.bh = (state.cg ^ state.bh);
		state.bE = (state.bh ^ state.bE);
		state.bk = (state.aJ ^ state.bk);
		state.bk = (state.K | state.bk);
		state.bk = (state.n ^ state.bk);
		state.ap = (state.C | state.ap);
		state.ap = (state.aZ ^ state.ap);
		state.ah = (state.ap ^ state.ah);
		// W is fully overwritten here, so the earlier masks by W all see its previous value. The
		// result flows into aI and then into b.
		state.W = (state.aA & state.W);
		state.W = (state.ar ^ state.W);
		state.aI = (state.W | state.aI);
		state.aI = (state.bB ^ state.aI);
		state.b = (state.aI ^ state.b);
		// aI = r & b, so bB = r & ~aI is r & ~b.
		state.aI = (state.r & state.b);
		state.bB = (state.r & ~state.aI);
		state.bB = (state.z | state.bB);
		state.bB = (state.H & state.bB);
		state.av = (state.aI ^ state.av);
		state.av = (state.H & ~state.av);
		state.bD = (state.av ^ state.bD);
		state.bD = (state.al | state.bD);
		state.av = (state.aI & ~state.z);
		state.av = (state.aI ^ state.av);
		state.aI = (state.H & state.av);
		state.av = (state.H & ~state.av);
		// W is reused as b ^ r. aA becomes z & ~W via (z | W) ^ W, and ap becomes W & z via W ^ (W
		// & ~z).
		state.W = (state.b ^ state.r);
		state.ar = (state.z | state.W);
		state.aA = (state.z | state.W);
		state.aA = (state.W ^ state.aA);
		state.aA = (state.H & ~state.aA);
		state.ap = (state.W & ~state.z);
		state.ap = (state.W ^ state.ap);
		state.aI = (state.ap ^ state.aI);
		state.bB = (state.ap ^ state.bB);
		state.aH = (state.W ^ state.aH);
		state.aA = (state.aH ^ state.aA);
		state.aA = (state.j | state.aA);
		state.aA = (state.bB ^ state.aA);
		state.aA = (state.al | state.aA);
		state.bB = (state.H & state.aH);
		state.aH = (state.aH & ~state.H);
		state.W = (state.z | state.W);
		state.W = (state.b ^ state.W);
		state.ap = (state.b & ~state.r);
		state.ap = (state.ap ^ state.z);
		state.aH = (state.ap ^ state.aH);
		state.aZ = (state.z | state.b);
		state.aZ = (state.H & ~state.aZ);
		state.aZ = (state.W ^ state.aZ);
		state.aZ = (state.aZ & ~state.j);
		// W = b | r and then W & ~r, which leaves b & ~r.
		state.W = (state.b | state.r);
		state.n = (state.H & state.W);
		state.n = (state.ap ^ state.n);
		state.aZ = (state.n ^ state.aZ);
		state.W = (state.W & ~state.r);
		state.bB = (state.W ^ state.bB);
		state.bB = (state.j | state.bB);
		state.bB = (state.aI ^ state.bB);
		state.bB = (state.al & state.bB);
		state.an = (state.b | state.an);
		state.an = (state.aT ^ state.an);
		// ai is updated. Most fields below are masked by ai, or by its complement, before being
		// folded into d, r, x and f.
		state.ai = (state.an ^ state.ai);
		state.an = (state.M | state.ai);
		state.by = (state.ai & ~state.by);
		state.by = (state.ax ^ state.by);
		state.at = (state.ai & state.at);
		state.at = (state.be ^ state.at);
		state.at = (state.at | state.aa);
		state.be = (state.ai & ~state.w);
		state.ax = (state.w | state.be);
		state.aQ = (state.ai & ~state.aQ);
		state.aQ = (state.bE ^ state.aQ);
		state.bl = (state.ai & ~state.bl);
		state.bl = (state.ch ^ state.bl);
		state.bl = (state.aa | state.bl);
		state.ch = (state.w | state.ai);
		state.aO = (state.ai & state.aO);
		state.aO = (state.bv ^ state.aO);
		state.at = (state.aO ^ state.at);
		state.d = (state.at ^ state.d);
		state.ah = (state.ai & ~state.ah);
		state.ah = (state.bw ^ state.ah);
		state.bl = (state.ah ^ state.bl);
		state.bl = (state.bl ^ state.r);
		state.ah = (state.ai & state.w);
		state.bw = (state.w & ~state.ai);
		state.at = (state.M & ~state.bw);
		state.aO = (state.w & ~state.bw);
		state.au = (state.ai & state.au);
		state.au = (state.bt ^ state.au);
		state.au = (state.aa | state.au);
		state.au = (state.aQ ^ state.au);
		state.x = (state.au ^ state.x);
		state.ce = (state.ai & state.ce);
		state.ce = (state.bk ^ state.ce);
		state.ce = (state.ce & ~state.aa);
		state.ce = (state.by ^ state.ce);
		state.f = (state.ce ^ state.f);
		// ce is reused as ai ^ w once the ce chain has been folded into f.
		state.ce = (state.ai ^ state.w);
		state.bx = (state.b | state.bx);
		state.bx = (state.aC ^ state.bx);
		state.k = (state.bx ^ state.k);
		state.bx = (state.b & ~state.z);
		state.bx = (state.r ^ state.bx);
		state.av = (state.bx ^ state.av);
		// (z | b) ^ b equals z & ~b.
		state.bx = (state.z | state.b);
		state.bx = (state.b ^ state.bx);
		state.aC = (state.H & ~state.bx);
		state.aC = (state.ar ^ state.aC);
		state.aC = (state.j | state.aC);
		state.bH = (state.b | state.bH);
		state.bH = (state.bW ^ state.bH);
		state.i = (state.bH ^ state.i);
		// These mask terms by the new i and fold them into P, B, F and aG in that order. cb, bM,
		// ay and cf read the new B, and bq and bg read the new aG.
		state.bV = (state.i & state.bV);
		state.bV = (state.bm ^ state.bV);
		state.bV = (state.ak & state.bV);
		state.cb = (state.i & state.cb);
		state.cb = (state.aB ^ state.cb);
		state.cb = (state.cb | state.ak);
		state.ay = (state.i & state.ay);
		state.ay = (state.bJ ^ state.ay);
		state.ay = (state.ak | state.ay);
		state.bq = (state.i & state.bq);
		state.bq = (state.aN ^ state.bq);
		state.bq = (state.bq & ~state.ak);
		state.cf = (state.i & state.cf);
		state.cf = (state.bj ^ state.cf);
		state.ay = (state.cf ^ state.ay);
		state.P = (state.ay ^ state.P);
		state.ci = (state.i & ~state.ci);
		state.ci = (state.bM ^ state.ci);
		state.cb = (state.ci ^ state.cb);
		state.B = (state.cb ^ state.B);
		// cb = (f & ~B) ^ f, which equals f & B.
		state.cb = (state.f & ~state.B);
		state.cb = (state.f ^ state.cb);
		state.bM = (state.B | state.f);
		state.ay = (state.f ^ state.B);
		state.cf = (state.f & ~state.B);
		state.bV = (state.ci ^ state.bV);
		state.F = (state.bV ^ state.F);
		state.bg = (state.i & state.bg);
		state.bg = (state.bU ^ state.bg);
		state.bq = (state.bg ^ state.bq);
		state.aG = (state.bq ^ state.aG);
		state.bq = (state.f | state.aG);
		state.bg = (state.f & ~state.aG);
		state.am = (state.am & ~state.b);
		state.am = (state.bP ^ state.am);
		state.ag = (state.am ^ state.ag);
		state.am = (state.Q & state.ag);
		state.bP = (state.I ^ state.ag);
		state.bU = (state.Q & state.bP);
		state.bV = (state.I & ~state.ag);
		state.ci = (state.ag | state.bV);
		state.bj = (state.I | state.ag);
		state.aN = (state.ag & ~state.I);
		state.bJ = (state.ag & ~state.aN);
		state.aB = (state.Y & ~state.aN);
		state.bm = (state.b & ~state.z);
		state.bH = (state.bm & ~state.H);
		state.bH = (state.j | state.bH);
		state.bH = (state.aH ^ state.bH);
		state.bD = (state.bH ^ state.bD);
		state.O = (state.bD ^ state.O);
		state.bK = (state.O & ~state.bK);
		state.bK = (state.bG ^ state.bK);
		// p, L and t each receive their final update here from terms masked by O. The combinations
		// with f, v and B below use these values.
		state.p = (state.bK ^ state.p);
		state.bK = (state.p & ~state.x);
		state.bG = (state.F | state.p);
		state.bD = (state.p & state.x);
		state.aL = (state.O & ~state.aL);
		state.aL = (state.cc ^ state.aL);
		state.aL = (state.aL ^ state.b);
		state.cc = (state.aL & state.bl);
		state.aR = (state.O & ~state.aR);
		state.aR = (state.bd ^ state.aR);
		state.L = (state.aR ^ state.L);
		state.aR = (state.L & ~state.f);
		state.bd = (state.f | state.L);
		state.aP = (state.O & state.aP);
		state.aP = (state.cd ^ state.aP);
		state.t = (state.aP ^ state.t);
		state.aP = (state.t & ~state.B);
		state.cd = (state.B | state.t);
		state.bm = (state.H & state.bm);
		state.bm = (state.bx ^ state.bm);
		state.bm = (state.j | state.bm);
		state.bm = (state.av ^ state.bm);
		state.bB = (state.bm ^ state.bB);
		// A is updated. Nearly every term below starts as A masked against I, ag, bF, aN or bV.
		state.A = (state.bB ^ state.A);
		state.bB = (state.A & ~state.bj);
		state.bB = (state.Q & state.bB);
		state.av = (state.A & ~state.ag);
		state.av = (state.Q | state.av);
		state.bj = (state.bj ^ state.A);
		state.bB = (state.bj ^ state.bB);
		state.bx = (state.A & state.I);
		state.bx = (state.ag ^ state.bx);
		state.bx = (state.Q & state.bx);
		state.bH = (state.A & ~state.aN);
		state.bH = (state.bV ^ state.bH);
		state.aH = (state.Q & state.bH);
		state.aH = (state.bJ ^ state.aH);
		state.bW = (state.A & state.ci);
		state.bW = (state.I ^ state.bW);
		state.am = (state.bW ^ state.am);
		state.am = (state.Y & state.am);
		// bW = A ^ (c | bF | A), which equals (c | bF) & ~A. ar takes c | bF | A before that XOR.
		state.bW = (state.bF | state.A);
		state.ar = (state.c | state.bW);
		state.bW = (state.c | state.bW);
		state.bW = (state.A ^ state.bW);
		state.by = (state.A & ~state.I);
		state.by = (state.bP ^ state.by);
		state.bk = (state.Q & state.by);
		state.by = (state.by & ~state.Q);
		state.au = (state.A & ~state.bJ);
		state.au = (state.ag ^ state.au);
		state.aQ = (state.A & state.bF);
		state.bt = (state.aQ & ~state.I);
		state.bt = (state.bo ^ state.bt);
		state.bt = (state.bt & ~state.bb);
		state.bv = (state.aQ & ~state.c);
		state.bE = (state.aQ ^ state.c);
		state.bE = (state.bE | state.I);
		state.bE = (state.aQ ^ state.bE);
		state.bE = (state.bb | state.bE);
		state.aT = (state.A & ~state.aN);
		state.aT = (state.aN ^ state.aT);
		state.aT = (state.aT & ~state.Q);
		state.aT = (state.bH ^ state.aT);
		state.aB = (state.aT ^ state.aB);
		state.aT = (state.bF ^ state.A);
		state.ar = (state.aT ^ state.ar);
		state.bH = (state.I & state.ar);
		state.bH = (state.bb | state.bH);
		state.ar = (state.I & ~state.ar);
		state.aI = (state.c | state.aT);
		state.W = (state.aI | state.I);
		state.W = (state.bW ^ state.W);
		state.bE = (state.W ^ state.bE);
		state.bE = (state.k & state.bE);
		state.aI = (state.aI & ~state.I);
		state.W = (state.A & ~state.bF);
		state.aS = (state.W ^ state.aS);
		state.aS = (state.aS & ~state.bb);
		state.bW = (state.W ^ state.c);
		state.W = (state.A & ~state.W);
		state.W = (state.c | state.W);
		state.W = (state.aQ ^ state.W);
		state.W = (state.I & ~state.W);
		state.W = (state.aT ^ state.W);
		state.n = (state.A & state.aN);
		state.n = (state.aN ^ state.n);
		state.n = (state.Q & ~state.n);
		state.n = (state.bj ^ state.n);
		state.am = (state.n ^ state.am);
		state.n = (state.A & ~state.I);
		state.n = (state.ag ^ state.n);
		state.by = (state.n ^ state.by);
		state.by = (state.Y & ~state.by);
		state.bj = (state.Q & ~state.n);
		state.bj = (state.au ^ state.bj);
		state.bj = (state.Y & state.bj);
		state.au = (state.A & ~state.bP);
		state.au = (state.bP ^ state.au);
		state.bU = (state.au ^ state.bU);
		state.bU = (state.Y & ~state.bU);
		state.bU = (state.aH ^ state.bU);
		state.bU = (state.e | state.bU);
		state.au = (state.Q & ~state.au);
		state.aH = (state.A & ~state.bV);
		state.aH = (state.bP ^ state.aH);
		state.aH = (state.Q | state.aH);
		state.aH = (state.n ^ state.aH);
		state.bj = (state.aH ^ state.bj);
		state.bU = (state.bj ^ state.bU);
		// Second and last update of h. bG still holds F | p and is masked by this h.
		state.h = (state.bU ^ state.h);
		state.bG = (state.h & state.bG);
		state.bU = (state.A & ~state.I);
		state.bU = (state.bJ ^ state.bU);
		state.bJ = (state.Q & ~state.bU);
		state.bJ = (state.bU ^ state.bJ);
		state.bU = (state.A & state.ag);
		state.bU = (state.bP ^ state.bU);
		state.bP = (state.Q & state.bU);
		state.bP = (state.I ^ state.bP);
		state.bP = (state.Y & state.bP);
		state.bP = (state.bx ^ state.bP);
		state.bP = (state.e | state.bP);
		state.av = (state.bU ^ state.av);
		state.by = (state.av ^ state.by);
		state.bP = (state.by ^ state.bP);
		state.v = (state.bP ^ state.v);
		// bP = L & ~v, so by = L & ~bP is L & v.
		state.bP = (state.L & ~state.v);
		state.by = (state.L & ~state.bP);
		state.bd = (state.bP ^ state.bd);
		state.bd = (state.bd & ~state.aG);
		state.bd = (state.v ^ state.bd);
		state.av = (state.f | state.bP);
		state.av = (state.L ^ state.av);
		state.av = (state.aG | state.av);
		state.bU = (state.f | state.bP);
		state.bx = (state.bP & ~state.f);
		state.bj = (state.v & ~state.L);
		state.aH = (state.f | state.bj);
		state.n = (state.f | state.bj);
		state.n = (state.by ^ state.n);
		state.by = (state.L | state.bj);
		state.aH = (state.by ^ state.aH);
		state.aH = (state.aG | state.aH);
		state.by = (state.by & ~state.f);
		state.by = (state.v ^ state.by);
		state.aH = (state.by ^ state.aH);
		state.bj = (state.bj & ~state.f);
		state.bj = (state.bP ^ state.bj);
		state.bg = (state.bj ^ state.bg);
		state.bj = (state.L | state.v);
		state.aR = (state.bj ^ state.aR);
		state.bj = (state.aG & ~state.aR);
		state.bj = (state.v ^ state.bj);
		state.av = (state.aR ^ state.av);
		state.aR = (state.v ^ state.f);
		state.bP = (state.aR | state.aG);
		state.bP = (state.bx ^ state.bP);
		state.aR = (state.aR | state.aG);
		state.aR = (state.n ^ state.aR);
		state.n = (state.v ^ state.L);
		state.bU = (state.n ^ state.bU);
		state.bq = (state.bU ^ state.bq);
		state.bU = (state.A & state.ci);
		state.au = (state.bU ^ state.au);
		state.au = (state.Y & state.au);
		state.au = (state.bB ^ state.au);
		state.au = (state.au & ~state.e);
		state.au = (state.aB ^ state.au);
		// af is updated. au and aB both become af & ~P, while bB, bU and by become af & P.
		state.af = (state.au ^ state.af);
		state.au = (state.af & ~state.P);
		state.aB = (state.af & ~state.P);
		state.bB = (state.af & state.P);
		state.bU = (state.af & state.P);
		state.n = (state.af & state.d);
		state.bx = (state.P ^ state.af);
		state.bx = (state.d & state.bx);
		state.by = (state.af & state.P);
		state.ci = (state.A & state.ci);
		state.ci = (state.bV ^ state.ci);
		state.bk = (state.ci ^ state.bk);
		state.bk = (state.Y & ~state.bk);
		state.bk = (state.bJ ^ state.bk);
		state.bk = (state.bk & ~state.e);
		state.bk = (state.am ^ state.bk);
		state.V = (state.bk ^ state.V);
		// bk = bF & ~A, so am = bk | A is bF | A.
		state.bk = (state.bF & ~state.A);
		state.am = (state.bk | state.A);
		state.bJ = (state.am & ~state.c);
		state.bJ = (state.bF ^ state.bJ);
		state.aI = (state.bJ ^ state.aI);
		state.bH = (state.aI ^ state.bH);
		state.bE = (state.bH ^ state.bE);
		state.bE = (state.bE ^ state.z);
		// bH and ci both become bl | bE, and aI and bV both become bE & ~bl.
		state.bH = (state.bl | state.bE);
		state.aI = (state.bE & ~state.bl);
		state.ci = (state.bl | state.bE);
		state.bV = (state.bE & ~state.bl);
		state.ar = (state.bJ ^ state.ar);
		state.am = (state.am & ~state.c);
		state.am = (state.am & ~state.I);
		state.am = (state.bv ^ state.am);
		state.am = (state.k & ~state.am);
		state.bL = (state.bk ^ state.bL);
		state.bL = (state.bL | state.I);
		state.bL = (state.c ^ state.bL);
		state.bL = (state.bb | state.bL);
		state.bv = (state.c | state.bk);
		state.bv = (state.bF ^ state.bv);
		state.aN = (state.I & state.bv);
		state.aN = (state.bW ^ state.aN);
		state.aN = (state.aN & ~state.bb);
		state.aN = (state.W ^ state.aN);
		state.bv = (state.bv & ~state.I);
		state.bv = (state.aT ^ state.bv);
		state.bL = (state.bv ^ state.bL);
		// (bk & ~c) ^ bk equals bk & c.
		state.bv = (state.bk & ~state.c);
		state.bv = (state.bk ^ state.bv);
		state.bv = (state.I & state.bv);
		state.bv = (state.bo ^ state.bv);
		state.bt = (state.bv ^ state.bt);
		state.bt = (state.k & ~state.bt);
		state.bt = (state.aN ^ state.bt);
		// N is updated. bt and bv become N & ~F, bo and W become N & F, and aN becomes F ^ N.
		state.N = (state.bt ^ state.N);
		state.bt = (state.N & ~state.F);
		state.aN = (state.F ^ state.N);
		state.bv = (state.N & ~state.F);
		state.bo = (state.N & state.F);
		state.W = (state.N & state.F);
		// ap is the last value written. It stays in the state for whatever reads it next,
		// including the next call.
		state.ap = (state.c | state.bk);
		state.ap = (state.aT ^ state.ap);
	}

}
