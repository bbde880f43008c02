/*
 * Applies a fixed network of bitwise AND, OR, XOR and AND-NOT steps to integral fields of a shared
 * zzbn object, updating them in place each time processBlock runs. BitslicedCipher holds only that
 * object and exposes the mixing through the BlockTransform method. No step shifts, adds or looks
 * up a table, so every bit position evolves on its own: bit k of any result depends only on bit k
 * of its operands. Fields serve both as values carried between calls and as scratch slots
 * overwritten many times in one call, so the statement order is the algorithm.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbn;

public final class BitslicedCipher implements BlockTransform {

  /**
   * Reference to the mutable state, not a copy: every processBlock call rewrites its fields, and
   * any other holder of the same zzbn sees the changes.
   */
  private final zzbn s;

  /**
   * Stores the reference without a null check; a null state fails only later, with a
   * NullPointerException on the first field access in processBlock.
   */
  private BitslicedCipher(zzbn s) {
    this.s = s;
  }

  @SuppressWarnings("unused")
  public BitslicedCipher(zzbn s, CipherParams params) {
    this(s);
  }

  // Mixes the state words held in s in place; the byte arrays are not read or written.
  @Override
  public final void processBlock(byte[] in, byte[] out) {
    // These XORs fold older values together before ce is reset from scratch a few steps below;
    // moving that reassignment of ce above them would change every later result that reads ce.
    s.ce ^= s.bq;
    s.ce ^= s.z;
    s.bS ^= s.ce;

    s.br &= s.z;
    s.br ^= s.bU;
    // bU is read on the previous line and only then replaced by b ^ ad; swapping the two lines
    // would feed the new value into br instead of the old one.
    s.bU = s.b ^ s.ad;

    s.ce = s.bU ^ s.N;

    // bq is a scratch slot here: (N | bU) ^ bU equals N & ~bU, because bits set in bU cancel
    // whether or not N has them. For N = 1100 and bU = 1010 this gives 1110 ^ 1010 = 0100.
    s.bq = s.N | s.bU;
    s.bq ^= s.bU;
    s.av ^= s.bq;

    s.bq = s.N | s.bU;
    s.bq &= ~s.al;
    s.bq ^= s.bZ;
    s.bP ^= s.bq;

    s.bq = s.b & ~s.N;
    s.bq ^= s.ad;
    s.bq |= s.al;
    s.bq ^= s.bI;
    s.bq |= s.V;
    s.bq ^= s.av;

    // av is reloaded from b ^ r only after its previous value has been XORed into bq above, so
    // that earlier read must stay before this assignment.
    s.av = s.b ^ s.r;
    s.av &= s.z;
    s.av ^= s.bR;
    s.av = s.al & ~s.av;
    s.av ^= s.br;
    s.aV ^= s.av;
    s.A ^= s.aV;
    // Once A has absorbed aV, aV and av are reused to hold A & ~Q and A | Q, which the e stage
    // further down reads and extends.
    s.aV = s.A & ~s.Q;
    s.av = s.Q | s.A;

    s.bR = s.ad & s.b;
    s.bI = s.bR & s.al;
    s.bI ^= s.bL;
    s.bI &= ~s.V;

    s.bF ^= s.bR;
    s.as ^= s.bF;
    s.as |= s.V;

    s.bF = s.bR & ~s.N;
    s.bF ^= s.bU;
    s.bF |= s.al;
    s.bF ^= s.ce;
    s.aH ^= s.bF;
    s.aH |= s.F;

    s.aH ^= s.au;

    s.ag ^= s.aH;

    s.aH = s.Q & ~s.ag;
    s.au = s.A & ~s.ag;

    s.bF = s.N | s.bR;
    s.bF ^= s.aN;

    // (bR & ~N) ^ bR leaves bR & N: bits where N is clear cancel and bits where N is set survive.
    // With bR = 0110 and N = 0011 the result is 0100 ^ 0110 = 0010.
    s.aN = s.bR & ~s.N;
    s.aN ^= s.bR;
    s.bU = s.aN & ~s.al;
    s.bU ^= s.aL;
    s.bI ^= s.bU;
    s.bI |= s.F;
    s.bI ^= s.bq;
    s.ai ^= s.bI;

    // From here the new ai, g, M and o are combined into many masks. The same fields (bU, bL, bh,
    // be, bg) are assigned, read and reassigned within a few lines, so each read sees the value
    // set just before it, not the one the call started with.
    s.bI = s.g & s.ai;
    s.bq = s.g & ~s.ai;
    s.bq &= s.o;
    s.bq ^= s.ai;
    s.bh ^= s.ai;
    s.bU = s.ai & ~s.M;
    s.aL = s.g & s.bU;
    s.bU = s.g & s.bU;
    s.bU ^= s.ai;
    s.cf ^= s.bU;
    s.bU &= ~s.o;
    s.bU ^= s.ai;
    s.bL = s.M & ~s.ai;
    s.bZ = s.g & s.bL;
    s.bZ ^= s.bL;
    s.bZ &= ~s.o;
    s.bL = s.g & s.bL;
    s.bL = s.o & ~s.bL;
    s.bL ^= s.bh;
    s.bh = s.M | s.ai;
    s.bc = s.g & ~s.bh;
    s.bI ^= s.bh;
    s.bI = s.o & ~s.bI;
    s.bC = s.bh & ~s.ai;
    s.bC = s.g & ~s.bC;
    s.bC ^= s.bh;
    s.bh = s.M & s.ai;
    s.aT = s.bh ^ s.g;
    s.aT |= s.o;
    s.be = s.ai & ~s.bh;
    s.bg = s.g & ~s.be;
    s.ao = s.bg & s.o;
    s.bg = s.o | s.bg;
    s.bg ^= s.cd;
    s.be = s.g & ~s.be;
    s.be ^= s.bh;
    s.aT ^= s.be;
    s.aO ^= s.bh;
    s.aO = s.o & s.aO;
    s.aO ^= s.cd;

    // cd is reset to M and XORed with ai, making it M ^ ai; the further XOR with g comes only
    // after bG has used this intermediate value.
    s.cd = s.M;
    s.cd ^= s.ai;

    s.bG = s.g & ~s.cd;
    s.bG ^= s.bh;
    s.bI ^= s.bG;
    s.cd ^= s.g;
    s.ao ^= s.cd;

    s.cb ^= s.aN;
    s.cb |= s.V;
    s.cb ^= s.bf;
    s.cb &= ~s.F;
    s.cb ^= s.bP;
    s.k ^= s.cb;

    s.bR = s.ad & ~s.bR;
    s.bR |= s.N;
    s.bR ^= s.bY;
    s.bY = s.al & ~s.bR;
    s.bY ^= s.ce;
    s.am ^= s.bY;
    s.bR &= ~s.al;
    s.bR ^= s.bF;
    s.as ^= s.bR;
    s.as &= ~s.F;
    s.as ^= s.am;
    s.i ^= s.as;

    // Several slots get equal starting values: am, bY and cb become i & G, as and bP become i &
    // ~G, and bR and bF become am & ~y. Each then diverges through its own later updates.
    s.as = s.i & ~s.G;
    s.am = s.i & s.G;
    s.bR = s.am & ~s.y;
    s.bF = s.am & ~s.y;
    s.bY = s.i & s.G;
    // (i & ~G) ^ G equals i | G: where G is 1 the XOR yields 1, and elsewhere the value is i.
    s.ce = s.i & ~s.G;
    s.ce ^= s.G;
    s.cb = s.i & s.G;
    s.bP = s.i & ~s.G;
    s.bf = s.j & ~s.b;

    s.bw ^= s.bf;

    s.bw &= ~s.al;
    s.bw ^= s.br;
    s.bV ^= s.bw;
    s.E ^= s.bV;
    s.aL |= s.E;

    s.aL ^= s.bq;
    s.bC |= s.E;
    s.bC ^= s.be;
    s.bZ |= s.E;
    s.bZ ^= s.aT;
    s.bN ^= s.E;
    // aT = a | E, so aT & ~E reduces to a & ~E; aT itself is kept because bV and bw read it next.
    s.aT = s.a | s.E;
    s.be = s.aT & ~s.E;
    s.bq = s.ac & ~s.be;
    s.bq ^= s.a;
    s.bV = s.ac & ~s.aT;
    s.bV ^= s.aT;
    s.bw = s.ac & ~s.aT;
    s.br = s.a & s.E;
    s.aN = s.ac & s.br;
    s.aN ^= s.a;
    s.cd = s.ac & s.br;
    s.bG = s.ac & s.br;
    s.bG ^= s.E;
    s.aD = s.a & ~s.E;
    s.bw ^= s.aD;
    s.bp = s.ac & s.aD;
    s.az = s.aD ^ s.ac;
    s.aJ = s.ac & s.aD;
    s.aJ ^= s.E;
    s.aS = s.ac & s.aD;
    s.ch = s.ac & s.aD;
    s.ch ^= s.br;
    s.aD = s.ac & s.aD;
    s.bh &= ~s.E;
    s.bh ^= s.bc;
    s.bc = s.ac & s.E;
    s.bc ^= s.br;
    s.ci = s.E & ~s.a;
    s.bp ^= s.ci;
    s.ci = s.ac & s.ci;
    s.bI |= s.E;
    s.bI ^= s.bL;
    s.bL = s.ac & s.E;
    s.bL ^= s.a;
    s.cf &= ~s.E;
    s.cf ^= s.aO;
    s.bg &= ~s.E;
    s.bg ^= s.ao;
    // ao takes three forms in turn: a ^ E, then ac & ~(a ^ E), then that XORed with a. aO, ci and
    // aS read the earlier forms before they are overwritten.
    s.ao = s.a ^ s.E;
    s.aO = s.ac & ~s.ao;
    s.ci ^= s.ao;
    s.aS ^= s.ao;
    s.ao = s.ac & ~s.ao;
    s.ao ^= s.a;
    s.bU &= ~s.E;
    s.bU ^= s.aF;
    s.ap ^= s.bf;
    s.bs ^= s.ap;
    s.aR ^= s.bs;
    s.aR = s.H & ~s.aR;
    s.aR ^= s.n;
    s.O ^= s.aR;

    s.aR = s.y & ~s.O;
    s.n = s.y & ~s.O;
    s.bs = s.O | s.y;
    s.ap = s.O | s.y;
    // (r | b) ^ b equals r & ~b; for r = 0101 and b = 0011 that is 0111 ^ 0011 = 0100.
    s.bf = s.r | s.b;
    s.bf ^= s.b;
    s.bf &= s.z;
    s.bf ^= s.ca;
    s.aM ^= s.bf;
    s.aM = s.H & ~s.aM;
    s.aM ^= s.bS;
    s.m ^= s.aM;
    s.ba &= ~s.c;
    s.ba ^= s.bJ;
    s.aC ^= s.ba;
    s.aC |= s.ae;
    s.aC ^= s.bu;
    s.L ^= s.aC;
    // Much of the L stage pairs x &= L or x = L & ~x with an XOR of another field. For the first
    // form, bits where L is 0 end up holding only the XORed-in field, and bits where L is 1 hold
    // both contributions.
    s.aq &= s.L;
    s.aq ^= s.s;
    s.aq |= s.aj;
    s.s = s.L & s.ax;
    s.s ^= s.an;
    s.s |= s.bA;
    s.bK &= s.L;
    s.bK ^= s.aQ;
    s.aA = s.L & ~s.aA;
    s.aA ^= s.by;
    s.aw &= s.L;
    s.aw ^= s.ay;
    s.aw |= s.aj;
    s.ay = s.L & ~s.bo;
    s.ay ^= s.aB;
    s.s ^= s.ay;

    s.ax &= s.L;
    s.ax ^= s.bO;
    s.ax |= s.bA;
    s.bv &= s.L;
    s.bv ^= s.at;
    s.bv &= ~s.aj;
    s.aG = s.L & ~s.aG;
    s.aG ^= s.ar;
    s.aq ^= s.aG;
    s.q ^= s.aq;

    // q, i, G and y now drive a group of masks that also read a; several of the target slots, such
    // as ce, bP and cb, were last set in the i stage above, so this block must follow it.
    s.aq = s.G & s.q;
    s.cb ^= s.aq;
    s.cb |= s.y;
    s.aG = s.G & ~s.aq;
    s.aG = s.i & ~s.aG;
    s.aG ^= s.aq;
    s.ar = s.i & s.aq;
    s.at = s.i & s.q;
    s.bO = s.at & ~s.y;
    s.bO ^= s.ce;
    s.at |= s.y;
    s.ay = s.G & ~s.q;
    s.ay ^= s.i;
    s.bF ^= s.ay;
    s.bF &= ~s.a;
    s.aB = s.q & ~s.G;
    s.by = s.i & s.aB;
    s.by ^= s.aq;
    s.by |= s.y;
    s.by ^= s.aG;
    s.bY ^= s.aB;
    s.aG = s.bY & ~s.y;
    s.aG ^= s.as;
    s.aG &= ~s.a;
    s.aG ^= s.bO;
    s.bY = s.y & ~s.bY;
    s.bY ^= s.as;
    s.bY |= s.a;
    s.bO = s.aB & ~s.a;
    s.aB |= s.y;
    s.aq = s.q | s.G;
    s.aQ = s.aq ^ s.i;
    s.cb ^= s.aQ;
    s.aQ = s.aq & ~s.G;
    s.bP ^= s.aQ;
    s.an = s.bP | s.y;
    s.an ^= s.am;
    s.an &= ~s.a;
    s.bP |= s.y;
    s.bP ^= s.ay;
    s.bY ^= s.bP;
    s.bP = s.i & ~s.aq;
    s.bP ^= s.aq;
    s.bP = s.y & ~s.bP;
    s.bP ^= s.ce;
    s.bO ^= s.bP;
    s.bP = s.q ^ s.G;
    s.ce = s.i & s.bP;
    s.ce ^= s.aQ;
    s.aB ^= s.ce;
    s.aB &= ~s.a;
    s.aB ^= s.by;
    s.at ^= s.bP;
    s.bF ^= s.at;
    s.bR ^= s.bP;
    s.bR |= s.a;
    s.bR ^= s.cb;
    s.ar ^= s.bP;
    s.ar = s.y & s.ar;
    s.ar ^= s.as;
    s.an ^= s.ar;
    s.bl &= s.L;
    s.bl ^= s.bB;
    s.ax ^= s.bl;
    s.bo = s.L & ~s.bo;
    s.bo ^= s.bD;
    s.bo |= s.bA;
    s.bd = s.L & ~s.bd;
    s.bd ^= s.bk;
    s.bd &= ~s.aj;
    s.bd ^= s.aA;
    s.w ^= s.bd;
    s.bh = s.w & ~s.bh;
    s.bh ^= s.bg;
    s.D ^= s.bh;
    s.aL &= s.w;
    s.aL ^= s.bU;
    s.H ^= s.aL;
    s.bC = s.w & ~s.bC;
    s.bC ^= s.bI;
    s.Z ^= s.bC;
    s.cf = s.w & ~s.cf;
    s.cf ^= s.bZ;
    s.ad ^= s.cf;
    s.bn = s.L & ~s.bn;
    s.bn ^= s.bM;
    s.bo ^= s.bn;
    s.bn = s.ah & s.bo;
    s.bn ^= s.ax;
    s.ak ^= s.bn;
    s.bn = s.ch & ~s.ak;
    s.bn ^= s.ao;
    s.bn = s.M & ~s.bn;
    s.ao = s.bq & ~s.ak;
    s.ao ^= s.bG;
    s.aT &= ~s.ak;
    s.aT ^= s.aN;
    s.aT = s.M & ~s.aT;
    s.aJ &= ~s.ak;
    s.aJ ^= s.bq;
    s.aN = s.ak & ~s.bp;
    s.aN ^= s.br;
    s.bV &= ~s.ak;
    s.bV ^= s.E;
    s.aT ^= s.bV;
    s.aT |= s.U;
    s.bV = s.bq & ~s.ak;
    s.bV ^= s.ch;
    s.bV = s.M & s.bV;
    s.bL |= s.ak;
    s.bL ^= s.az;
    s.bV ^= s.bL;
    s.aT ^= s.bV;
    s.l ^= s.aT;

    s.an &= ~s.ak;
    s.an ^= s.bY;
    s.F ^= s.an;
    // With F and ad fixed, this block builds their per-bit combinations: an = F | ad, aT and az
    // both F & ~ad, bV = F & ad, bL and bM both ad & ~F, and bG = F ^ ad. Later steps such as aT ^
    // N and bM & ~N depend on these exact relations.
    s.an = s.F | s.ad;
    s.aT = s.an & ~s.ad;
    s.bV = s.ad & s.F;
    s.bL = s.ad & ~s.bV;
    s.az = s.F & ~s.ad;
    s.bG = s.F ^ s.ad;
    s.bM = s.ad & ~s.F;
    s.aS &= ~s.ak;
    s.aS ^= s.be;
    s.be = s.ak | s.ci;
    s.be ^= s.bw;
    s.be = s.M & ~s.be;
    s.be ^= s.aJ;
    s.aG |= s.ak;
    s.aG ^= s.bF;
    s.aG ^= s.bA;
    s.bF = s.ak & ~s.a;
    s.bF ^= s.ch;
    s.bF = s.M & s.bF;
    s.bF ^= s.aN;
    s.bF = s.U | s.bF;
    s.bF ^= s.be;
    s.j ^= s.bF;
    s.cd &= ~s.ak;
    s.cd ^= s.aD;
    s.cd = s.M & ~s.cd;
    s.cd ^= s.ao;
    s.bc |= s.ak;
    s.bc ^= s.bp;
    s.bn ^= s.bc;
    s.aB = s.ak & ~s.aB;
    s.aB ^= s.bY;
    s.B ^= s.aB;
    s.aB = s.a & ~s.ak;
    s.aB ^= s.bN;
    s.aB = s.M & ~s.aB;
    s.bO &= ~s.ak;
    s.bO ^= s.bR;
    s.P ^= s.bO;
    // bO, bR, bY, bp and ao all start as H & P, and bN is H & ~P. bc becomes (H & ~P) ^ P, which
    // equals H | P, and is narrowed by & ~d once d has been updated.
    s.bO = s.H & s.P;
    s.bR = s.H & s.P;
    s.bN = s.H & ~s.P;
    s.bY = s.H & s.P;
    s.bc = s.H & ~s.P;
    s.bc ^= s.P;
    s.bp = s.H & s.P;
    s.ao = s.H & s.P;
    s.bq |= s.ak;
    s.bq ^= s.aO;
    s.aB ^= s.bq;
    s.aB &= ~s.U;
    s.aB ^= s.cd;
    s.aj ^= s.aB;
    s.aB = s.aj ^ s.F;
    s.br |= s.ak;
    s.br ^= s.ci;
    s.br = s.M & ~s.br;
    s.br ^= s.aS;
    s.br |= s.U;
    s.br ^= s.bn;
    s.br ^= s.ah;
    s.bo |= s.ah;
    s.bo ^= s.ax;
    s.aa ^= s.bo;
    s.bo = s.C | s.aa;
    s.bo = s.K & ~s.bo;
    s.bo ^= s.aa;
    // ax = aa & ~C, so aa & ~ax gives aa & C. With aa = 1110 and C = 1010, ax = 0100 and bn =
    // 1010.
    s.ax = s.aa & ~s.C;
    s.bn = s.aa & ~s.ax;
    s.aS = s.S | s.bn;

    s.ci = s.K & s.ax;
    s.ci ^= s.ax;
    s.bW = s.ax ^ s.bW;
    s.bW &= ~s.S;
    s.bW ^= s.bt;
    s.bW = s.g & s.bW;

    s.cd = s.K & s.ax;
    s.bz = s.ax ^ s.bz;
    s.bW ^= s.bz;
    s.bW &= ~s.ai;
    s.bz = s.K & ~s.aa;
    // These three steps select per bit on S. Where S is 1 the masked term is zero and aY becomes
    // aa; where S is 0 the two XORs with aa cancel and aY keeps its old value. For aa = 1100, old
    // aY = 1010 and S = 0110 the result is 1100.
    s.aY = s.aa ^ s.aY;
    s.aY &= ~s.S;
    s.aY = s.aa ^ s.aY;
    s.aY = s.g & s.aY;
    s.aY ^= s.bo;
    s.aY |= s.ai;
    s.bo = s.aa & ~s.S;
    s.bo ^= s.ci;
    s.bo = s.g & s.bo;
    s.bo ^= s.bi;
    s.bo |= s.ai;
    s.bi = s.C & ~s.aa;
    s.bq = s.K & ~s.bi;
    s.bq ^= s.aa;
    s.bq |= s.S;
    s.bq ^= s.cd;
    s.bq = s.g & s.bq;

    s.cd = s.K & ~s.bi;
    s.cd &= ~s.S;
    s.aO = s.bi & ~s.S;
    s.bi = s.K & s.bi;
    s.bi = s.C ^ s.bi;
    s.bi &= s.S;
    s.bi = s.g & ~s.bi;

    s.aD = s.C & s.aa;
    s.bF = s.K & s.aD;
    s.bF ^= s.aa;
    s.bF &= ~s.S;
    s.bF ^= s.ci;
    s.bF = s.g & ~s.bF;

    s.aD ^= s.K;
    s.aD &= s.S;
    s.aD ^= s.bt;
    s.aD = s.g & s.aD;

    s.bt = s.C ^ s.aa;
    s.ci = s.K & ~s.bt;
    s.ci ^= s.bn;
    s.aS ^= s.ci;
    s.aD ^= s.aS;
    s.aS = s.bt ^ s.K;
    s.ci = s.aS ^ s.S;
    s.bi ^= s.ci;
    s.aY ^= s.bi;
    s.d ^= s.aY;
    s.bc &= ~s.d;
    s.aY = s.d & s.H;
    s.bz ^= s.bt;
    s.cd ^= s.bz;
    s.bF ^= s.cd;
    s.bo ^= s.bF;
    s.f ^= s.bo;

    // After f is updated, the f and Z combinations are set: bo = f ^ Z, bF = f | Z, cd and bz both
    // f & ~Z, bi = f & Z, and ci = Z & ~bi, which is Z & ~f.
    s.bo = s.f ^ s.Z;
    s.bF = s.f | s.Z;
    s.cd = s.bF & ~s.Z;
    s.bz = s.f & ~s.Z;
    s.bi = s.Z & s.f;
    s.ci = s.Z & ~s.bi;
    s.bn = s.K & s.bt;
    s.bn ^= s.ax;
    s.aO ^= s.bn;
    s.bn = s.g & s.aO;
    s.bn ^= s.aO;
    s.bn = s.ai | s.bn;
    s.bn ^= s.aD;
    s.x ^= s.bn;
    s.aB = s.aB & ~s.x;
    s.bn = s.K & ~s.bt;
    s.bn ^= s.bt;
    s.bn = s.S | s.bn;
    s.bn ^= s.aS;
    s.bq ^= s.bn;
    s.bW ^= s.bq;
    s.r ^= s.bW;
    s.bx = s.L & ~s.bx;

    s.bx ^= s.aE;
    s.bv ^= s.bx;
    s.e ^= s.bv;

    s.bT |= s.e;
    s.bT ^= s.bX;
    s.bT = s.m & ~s.bT;

    // bX = A & e, so e & ~bX is e & ~A; bv is widened with Q for bx and read by av before it is
    // finally replaced by bv ^ Q.
    s.bX = s.A & s.e;
    s.bv = s.e & ~s.bX;

    s.bx = s.Q | s.bv;
    s.bx ^= s.bX;
    s.aE = s.ag | s.bx;
    s.bW = s.ag | s.bv;
    s.av ^= s.bv;
    s.bv ^= s.Q;

    s.bq = s.Q | s.bX;
    s.bq ^= s.e;
    s.aV ^= s.bX;
    s.aV |= s.ag;
    s.aV ^= s.bq;

    s.bq = s.Q | s.bX;
    s.bq ^= s.bX;
    s.bq |= s.ag;

    s.bn = s.Q | s.bX;

    s.aS = s.aX & s.e;
    s.aS ^= s.cc;
    s.aS = s.m & ~s.aS;

    s.bt = s.e & ~s.Q;

    s.aD = s.ag | s.bt;
    s.aD ^= s.bv;
    // aX was read on the earlier aS line before this step clears it against e. aX, cc, bm, aZ and
    // bE all serve as both inputs and outputs in this block, which makes the order binding.
    s.aX = s.aX & ~s.e;
    s.aX ^= s.bH;
    s.bT ^= s.aX;
    s.cc = s.e | s.cc;
    s.cc ^= s.bm;

    s.bm = s.A & ~s.e;
    s.aZ = s.e | s.aZ;
    s.aZ ^= s.bQ;
    s.aS ^= s.aZ;
    s.bE &= s.e;
    s.bE ^= s.bH;

    // bH is replaced by A ^ e only after aX and bE have both absorbed its old value.
    s.bH = s.A ^ s.e;

    s.bn = s.bH ^ s.bn;
    s.bn &= ~s.ag;
    s.aZ = s.bH & ~s.Q;
    s.aX = s.Q | s.bH;
    s.aX ^= s.bm;
    s.au ^= s.aX;
    s.aX = s.bH & ~s.Q;
    s.aX = s.A ^ s.aX;
    s.aU &= ~s.e;
    s.aU ^= s.bQ;
    s.aU = s.m & s.aU;
    s.aU ^= s.cc;
    s.cc = s.ag & ~s.aU;
    s.cc ^= s.bT;
    s.al ^= s.cc;
    s.aU &= ~s.ag;
    s.aU ^= s.bT;
    s.ab ^= s.aU;
    // aU, bT and cc all start as ab | D; cc ^= D then leaves ab & ~D, and bQ holds ab ^ D.
    s.aU = s.ab | s.D;
    s.bT = s.ab | s.D;
    s.cc = s.ab | s.D;
    s.cc ^= s.D;
    s.bQ = s.D ^ s.ab;
    s.aW &= ~s.e;
    s.aW ^= s.cg;
    s.aW = s.m & s.aW;
    s.aW ^= s.bE;
    s.bE = s.ag | s.aW;
    s.bE ^= s.aS;
    s.J ^= s.bE;
    // bE = d & ~J, so d & ~bE is d & J, the same value bm receives on the next line.
    s.bE = s.d & ~s.J;
    s.cg = s.d & ~s.bE;
    s.bm = s.J & s.d;
    s.bv = s.J & ~s.d;
    s.aO = s.d | s.bv;
    s.ax = s.bv & s.l;
    s.be = s.bv & s.l;
    s.aN = s.J ^ s.d;
    s.ch = s.J | s.d;
    s.aJ = s.l & ~s.ch;
    s.bw = s.l & ~s.ch;
    s.cf = s.ch & s.l;

    s.aW &= s.ag;
    s.aW ^= s.aS;
    s.X ^= s.aW;

    s.aW = s.e & ~s.Q;
    s.aW ^= s.bH;
    s.bq ^= s.aW;

    s.aW = s.e & ~s.A;
    s.aS = s.aW & ~s.Q;
    s.aS ^= s.bX;
    // aW & ~Q XORed with aW gives aW & Q; since aW = e & ~A, bZ holds e & ~A & Q before it is
    // XORed into bn.
    s.bZ = s.aW & ~s.Q;
    s.bZ = s.aW ^ s.bZ;
    s.bn = s.bZ ^ s.bn;
    s.aW = s.aW & ~s.Q;
    s.aW = s.bH ^ s.aW;
    s.aE ^= s.aW;
    s.aW = s.e & ~s.Q;
    s.aW = s.bX ^ s.aW;
    s.aW &= ~s.ag;
    s.bX = s.e | s.A;
    s.aW = s.bX ^ s.aW;
    s.bH = s.bX & ~s.Q;
    s.bH = s.bX ^ s.bH;
    s.bH = s.ag & s.bH;
    s.bH = s.bt ^ s.bH;
    s.bt = s.Q | s.bX;
    s.bt = s.bX ^ s.bt;
    s.bZ = s.ag | s.bt;
    s.bZ ^= s.bx;
    s.bW = s.bt ^ s.bW;
    s.bx = s.bt & s.ag;
    s.bC = s.bX & ~s.e;
    s.aH = s.bC ^ s.aH;
    s.bx = s.bC ^ s.bx;
    s.bC = s.ag | s.bC;
    s.bC = s.bt ^ s.bC;
    s.aZ = s.bX ^ s.aZ;
    s.aZ = s.ag | s.aZ;
    s.aZ = s.av ^ s.aZ;

    s.aP = s.L & ~s.aP;
    s.aP = s.aK ^ s.aP;
    s.aw ^= s.aP;
    s.c ^= s.aw;

    // c ^ (A & ~c) equals c | A: where c is 1 the masked term is 0, and where c is 0 the value is
    // A.
    s.aw = s.A & ~s.c;
    s.aw = s.c ^ s.aw;

    s.aP = s.c & ~s.O;
    s.aK = s.c ^ s.O;
    s.av = s.c & ~s.y;
    s.bX = s.av & ~s.O;
    s.bs = s.av ^ s.bs;
    s.bs = s.G & ~s.bs;
    s.av = s.c & ~s.k;

    s.bt = s.O | s.c;
    s.bI = s.y & s.c;
    s.aL = s.bI & ~s.O;
    s.bX = s.bI ^ s.bX;
    s.bX = s.G | s.bX;
    s.bt = s.bI ^ s.bt;
    s.bt ^= s.G;
    s.bU = s.c & ~s.bI;
    s.bh = s.O | s.bU;
    s.bg = s.bh & ~s.G;
    s.bh |= s.G;
    s.aP = s.bU ^ s.aP;
    s.bd = s.bI & ~s.G;
    s.aA = s.c & ~s.G;
    s.bk = s.y & ~s.c;
    s.bl = s.bk & ~s.O;
    s.bB = s.bk & ~s.O;
    s.bB = s.c ^ s.bB;
    s.bB &= s.G;
    s.bB = s.bU ^ s.bB;
    s.aR = s.bk ^ s.aR;
    s.aR = s.aR & ~s.G;
    s.bk = s.y | s.c;
    s.bl = s.bk ^ s.bl;
    s.aA = s.bl ^ s.aA;
    s.bl = s.O | s.bk;
    s.bl = s.bI ^ s.bl;
    s.bl |= s.G;
    s.bl = s.bk ^ s.bl;
    s.bk = s.O | s.bk;
    s.bs = s.bk ^ s.bs;
    s.bd = s.bk ^ s.bd;
    s.bk |= s.G;

    s.bI = s.c & ~s.O;
    s.ar = s.bI & ~s.G;
    s.ar = s.aK ^ s.ar;
    // aK stays y ^ c while as, bP, n, ap, aR, aL and bX read it, and only then is XORed with O for
    // bg; moving that XOR earlier would change all of those reads.
    s.aK = s.y ^ s.c;
    s.as = s.O | s.aK;
    s.as |= s.G;
    s.bP = s.O | s.aK;
    s.bP = s.c ^ s.bP;
    s.as = s.bP ^ s.as;
    s.n = s.aK ^ s.n;
    s.bk = s.n ^ s.bk;
    s.n = s.aK & ~s.O;
    s.n &= s.G;
    s.n = s.bI ^ s.n;
    s.ap = s.aK ^ s.ap;
    s.aR = s.ap ^ s.aR;
    s.aL = s.aK ^ s.aL;
    s.bX = s.aL ^ s.bX;
    s.aK ^= s.O;
    s.bg = s.aK ^ s.bg;
    s.bj &= ~s.L;
    s.bj ^= s.bD;
    s.bA = s.bj & ~s.bA;
    s.bA = s.bK ^ s.bA;
    s.bK = s.ah & s.bA;
    s.bK = s.s ^ s.bK;
    s.I = s.bK ^ s.I;
    s.aZ = s.I | s.aZ;
    s.aZ = s.aH ^ s.aZ;
    s.bC = s.bC & ~s.I;
    s.bC = s.bx ^ s.bC;
    s.bC = s.Y & ~s.bC;
    s.bx = s.A & s.I;
    s.aH = s.bx & ~s.k;
    // bK = I | c, so bK & ~c is I & ~c. aK, aL and bD all take A & ~(I & ~c); only bD is then
    // XORed with c and masked by ~k.
    s.bK = s.I | s.c;
    s.bj = s.bK | s.k;
    s.bD = s.bK & ~s.c;
    s.aK = s.A & ~s.bD;
    s.aL = s.A & ~s.bD;
    s.bD = s.A & ~s.bD;
    s.bD = s.c ^ s.bD;
    s.bD &= ~s.k;
    s.ap = s.A & ~s.bK;
    s.ap = s.k | s.ap;
    s.bI = s.c & s.I;
    s.aL = s.bI ^ s.aL;
    s.bP = s.aL & ~s.k;
    s.cb = s.c & ~s.bI;
    s.at = s.A & s.bI;
    s.at = s.bI ^ s.at;
    s.bj = s.at ^ s.bj;
    s.bW &= ~s.I;
    s.bW = s.aD ^ s.bW;
    s.bW = s.Y & ~s.bW;
    s.bW = s.aZ ^ s.bW;
    s.V = s.bW ^ s.V;
    s.bW = s.V & s.an;
    s.aX &= ~s.I;
    s.aX = s.bH ^ s.aX;
    s.aX = s.Y & ~s.aX;
    s.bH = s.I & ~s.c;
    s.aZ = s.A & s.bH;
    s.aZ = s.bI ^ s.aZ;
    s.aH = s.aZ ^ s.aH;
    s.aH = s.aI & s.aH;
    s.aH = s.bj ^ s.aH;
    s.aH = s.aH & ~s.bb;
    s.aZ = s.aI & s.aZ;
    s.bj = s.A & s.bH;
    s.bj = s.bK ^ s.bj;
    s.bj |= s.k;
    s.bj = s.aw ^ s.bj;
    s.bj = s.aI & ~s.bj;
    s.aS = s.I | s.aS;
    s.aS = s.bq ^ s.aS;
    s.aX = s.aS ^ s.aX;
    s.v = s.aX ^ s.v;
    // aS and aX both become D & ~(f ^ v), keeping the bits where D is set and f equals v.
    s.aX = s.f ^ s.v;
    s.aS = s.D & ~s.aX;
    s.aX = s.D & ~s.aX;
    s.bq = s.v & ~s.f;
    s.bq = s.f ^ s.bq;
    s.aw = s.A & ~s.I;
    s.aw = s.bI ^ s.aw;
    s.bP = s.aw ^ s.bP;
    s.bP = s.aI & ~s.bP;
    s.aw = s.A & ~s.I;
    s.aw = s.c ^ s.aw;
    s.aw &= ~s.k;
    s.aw = s.aL ^ s.aw;
    s.aw = s.aI & s.aw;
    s.aL = s.c & ~s.I;
    s.bI = s.A & s.aL;
    s.bI = s.I ^ s.bI;
    s.bI |= s.k;
    s.bK = s.aL ^ s.A;
    s.aD = s.k & s.bK;
    s.aD = s.bx ^ s.aD;
    s.aD = s.aI & s.aD;
    s.bx = s.bK & ~s.k;
    s.av = s.bK ^ s.av;
    s.aw = s.av ^ s.aw;
    s.aw = s.aw & ~s.bb;
    s.aL = s.A & s.aL;
    s.bI = s.aL ^ s.bI;
    s.bI = s.aI & s.bI;
    s.aL = s.I ^ s.c;
    s.av = s.A & ~s.aL;
    s.av = s.bH ^ s.av;
    s.av = s.k & s.av;
    s.av = s.at ^ s.av;
    s.av = s.aI & ~s.av;
    s.bx = s.aL ^ s.bx;
    s.aD = s.bx ^ s.aD;
    s.aD |= s.bb;
    s.bx = s.aL ^ s.k;
    s.bP = s.bx ^ s.bP;
    s.aw = s.bP ^ s.aw;
    // N is rewritten only here, after every earlier step in this call has read its previous value;
    // the block that follows recombines the new N with F, V, aj, ad and al.
    s.N = s.aw ^ s.N;
    s.aw = s.N | s.F;
    s.aw &= ~s.V;
    s.bP = s.F & ~s.N;
    s.bW = s.bP ^ s.bW;
    s.bW = s.al & ~s.bW;
    s.bP = s.N | s.F;
    s.bP ^= s.an;
    s.bx = s.bP & s.V;
    s.bP = s.bP & s.V;
    s.at = s.N | s.F;
    s.at ^= s.bV;
    s.bH = s.V & ~s.at;
    s.bG = s.N | s.bG;
    s.bG = s.F ^ s.bG;
    s.by = s.aj & ~s.N;
    s.by ^= s.aj;
    s.ce = s.by & ~s.F;
    s.aQ = s.by & ~s.x;
    s.aq = s.an & ~s.N;
    s.aq = s.aT ^ s.aq;
    s.bP ^= s.aq;
    s.bP = s.al & ~s.bP;
    s.aq = s.N | s.aj;
    s.aq = s.aj ^ s.aq;
    s.ay = s.aq & s.F;
    s.aq = s.aq & s.F;
    s.am = s.N | s.bL;
    s.aC = s.V | s.am;
    s.aC = s.at ^ s.aC;
    s.bW = s.aC ^ s.bW;
    s.bx = s.am ^ s.bx;
    s.bx = s.al & ~s.bx;
    s.bL = s.N | s.bL;
    s.bL = s.an ^ s.bL;
    s.bH ^= s.bL;
    s.am = s.F & ~s.N;
    s.am = s.bM ^ s.am;
    s.am &= ~s.V;
    s.am = s.bL ^ s.am;
    s.am = s.al & s.am;
    s.aC = s.az & ~s.N;
    s.aC = s.ad ^ s.aC;
    s.aw = s.aC ^ s.aw;
    s.bP = s.aw ^ s.bP;
    s.aw = s.az & ~s.N;
    s.at = s.N | s.aj;
    s.at = s.F & ~s.at;
    s.at = s.x | s.at;
    s.bu = s.N | s.an;
    s.ae = s.N | s.aT;
    s.ae = s.bV ^ s.ae;
    s.ae = s.V & ~s.ae;
    s.ae = s.bu ^ s.ae;
    s.am = s.ae ^ s.am;
    s.an = s.an ^ s.N;
    s.an = s.an & s.V;
    s.ae = s.N | s.aT;
    s.ae = s.aT ^ s.ae;
    s.an = s.ae ^ s.an;
    s.an = s.al & s.an;
    s.bu = s.ae & ~s.V;
    s.bu = s.bL ^ s.bu;
    s.bx = s.bu ^ s.bx;
    s.az = s.az & ~s.N;
    s.az = s.bV ^ s.az;
    s.bV = s.V & ~s.az;
    s.bV = s.bG ^ s.bV;
    s.bG = s.N | s.ad;
    s.bG = s.V & ~s.bG;
    s.bG = s.aC ^ s.bG;
    s.an = s.bG ^ s.an;
    s.bG = s.N | s.aj;
    s.aC = s.V & ~s.N;
    s.aC = s.aw ^ s.aC;
    s.aC = s.al & ~s.aC;
    s.aC = s.bV ^ s.aC;
    s.bV = s.aj ^ s.N;
    s.ce = s.bV ^ s.ce;
    s.ce = s.x | s.ce;
    s.aT = s.aT ^ s.N;
    s.aT = s.aT & s.V;
    s.aT = s.ae ^ s.aT;
    s.aT = s.al & ~s.aT;
    // bH is folded into aT here, before bH is reloaded with bM ^ N on the next step.
    s.aT = s.bH ^ s.aT;
    s.bH = s.bM ^ s.N;
    s.bH = s.V & ~s.bH;
    s.bH = s.az ^ s.bH;
    s.bH = s.al & s.bH;
    s.bM = s.bM & ~s.N;
    s.bM = s.F ^ s.bM;
    s.bM = s.V & ~s.bM;
    s.bH = s.bM ^ s.bH;
    s.bM = s.aj & ~s.N;
    s.bM = s.F | s.bM;
    s.bM = s.bV ^ s.bM;
    s.bM = s.x | s.bM;
    s.aK = s.aL ^ s.aK;
    s.ap = s.aK ^ s.ap;
    s.bj = s.ap ^ s.bj;
    s.ap = s.k & s.aL;
    s.ap = s.bK ^ s.ap;
    s.bI = s.ap ^ s.bI;
    s.aD = s.bI ^ s.aD;
    // R takes its new value here. The block that follows derives many combinations of R with f, Z,
    // bF, bi and bo, and those combinations feed U, g and u in turn.
    s.R = s.aD ^ s.R;
    s.aD = s.bF & ~s.R;
    s.bI = s.bF & ~s.R;
    s.bI = s.cd ^ s.bI;
    s.ap = s.br & s.bI;
    s.bK = s.bi & ~s.R;
    s.bK = s.br & s.bK;
    s.aK = s.bz & ~s.R;
    s.aK = s.ci ^ s.aK;
    s.aK = s.J & ~s.aK;
    s.az = s.R | s.f;
    s.az = s.Z ^ s.az;
    s.az = s.br & s.az;
    s.ae = s.f & ~s.R;
    s.ae = s.Z ^ s.ae;
    s.aw = s.f & ~s.R;
    s.aw = s.bF ^ s.aw;
    s.aw = s.br & s.aw;
    s.bu = s.f & ~s.R;
    s.bu = s.cd ^ s.bu;
    s.aw = s.bu ^ s.aw;
    s.aw = s.J & ~s.aw;
    s.bu = s.R | s.bi;
    s.bL = s.br & ~s.bu;
    // ba is a scratch slot reused five times below. Each reassignment comes only after the
    // previous form has been folded into bK, bJ, aK or cd.
    s.ba = s.bz ^ s.R;
    s.bK = s.ba ^ s.bK;
    s.ba = s.bF & ~s.R;
    s.ba = s.f ^ s.ba;
    s.ba |= s.br;
    s.ba = s.ae ^ s.ba;
    s.bJ = s.bo ^ s.R;
    s.bJ = s.br & s.bJ;
    s.bJ = s.aD ^ s.bJ;
    s.bJ = s.J & ~s.bJ;
    s.bJ = s.ba ^ s.bJ;
    s.ba = s.R | s.bo;
    s.ba = s.br & s.ba;
    s.ba = s.bI ^ s.ba;
    s.aK = s.ba ^ s.aK;
    s.ba = s.f & ~s.R;
    s.ba = s.bo ^ s.ba;
    s.ba = s.br & ~s.ba;
    s.bz &= ~s.R;
    s.bz = s.bF ^ s.bz;
    s.bF = s.R | s.f;
    s.bF = s.bi ^ s.bF;
    s.bF |= s.br;
    s.bF = s.bu ^ s.bF;
    s.bF = s.J & s.bF;
    s.bF = s.bK ^ s.bF;
    s.bF = s.B & ~s.bF;
    s.cd = s.R | s.cd;
    s.cd = s.bi ^ s.cd;
    s.ap = s.cd ^ s.ap;
    s.cd = s.ci ^ s.R;
    s.bK = s.br & s.cd;
    s.bK = s.ae ^ s.bK;
    s.ae = s.cd ^ s.br;
    s.aw = s.ae ^ s.aw;
    s.bF = s.aw ^ s.bF;
    s.bF ^= s.aI;
    s.cd = s.br & ~s.cd;
    s.cd = s.bz ^ s.cd;
    s.cd = s.J & s.cd;
    s.cd = s.ci ^ s.cd;
    s.cd = s.B & ~s.cd;
    s.ci = s.f & ~s.R;
    s.ci = s.f ^ s.ci;
    s.ba = s.ci ^ s.ba;
    s.ba = s.J & ~s.ba;
    s.ba = s.ap ^ s.ba;
    s.cd = s.ba ^ s.cd;
    // U, g and u are each XORed with a value whose last step combines a term masked by B with an
    // unmasked term built from the R combinations.
    s.U = s.cd ^ s.U;
    s.cd = s.R | s.Z;
    s.cd = s.bi ^ s.cd;
    s.az = s.cd ^ s.az;
    s.az = s.J & ~s.az;
    s.az = s.bK ^ s.az;
    s.az &= s.B;
    s.az = s.bJ ^ s.az;
    s.g = s.az ^ s.g;
    s.az = s.R | s.f;
    s.bL = s.az ^ s.bL;
    s.bo = s.bo & ~s.R;
    s.bo = s.J & s.bo;
    s.bo = s.bL ^ s.bo;
    s.bo = s.B & s.bo;
    s.bo = s.aK ^ s.bo;
    s.u = s.bo ^ s.u;
    s.aL = s.A & s.aL;
    s.aL = s.cb ^ s.aL;
    s.aZ = s.aL ^ s.aZ;
    s.aZ = s.bb | s.aZ;
    s.aZ = s.bj ^ s.aZ;
    s.T = s.aZ ^ s.T;
    // The call ends by leaving T, D and ab combinations in the state: aZ = T | D, bj = (ab | T) &
    // ~D, aL = ab & ~T because (ab | T) ^ T clears the T bits, and cb = T & ~ab.
    s.aZ = s.T | s.D;
    s.bj = s.ab | s.aZ;
    s.bj = s.D ^ s.bj;
    s.aL = s.ab | s.T;
    s.aL = s.T ^ s.aL;
    s.cb = s.T & ~s.ab;
  }
}
