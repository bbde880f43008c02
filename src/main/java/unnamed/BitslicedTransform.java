package unnamed;

import com.google.android.gms.internal.ads.zzbn;

/**
 * Every step in processBlock uses only AND, OR, XOR and NOT, with no shifts, arithmetic or branches.
 * So bit i of each result depends only on bit i of the operands, and every call runs the same
 * sequence of steps whatever the values.
 */
public final class BitslicedTransform implements BlockTransform {
    /**
     * Held by reference and mutated in place by every processBlock call. Two instances built over the
     * same zzbn, or concurrent calls on one instance, write the same fields with no
     * synchronization.
     */
    private final zzbn cipher;

    /**
     * Stores the zzbn reference as given; the public constructor below delegates here.
     */
    private BitslicedTransform(zzbn cipher) {
        this.cipher = cipher;
    }

    @SuppressWarnings("unused")
    public BitslicedTransform(zzbn s, CipherParams params) {
        this(s);
    }

    // Runs a fixed network of AND/OR/XOR/NOT steps over the state fields; the buffers are not read or written.
    @Override
    public final void processBlock(byte[] in, byte[] out) {
        // b starts as ((A & ao) ^ bJ) | Q with bu's bits cleared. Per bit, A=1, ao=1, bJ=0, Q=0
        // gives 1, 1, 1, 1; if bu is 1 the last step forces 0. ao and bJ are read here with their
        // entry values, before both are rebuilt further down.
        cipher.b = cipher.A & cipher.ao;
        cipher.b ^= cipher.bJ;
        cipher.b |= cipher.Q;
        cipher.b &= ~cipher.bu;

        // bO absorbs (A & ~e) ^ Y and is then XORed into b, so b also depends on the value bO had
        // before this call.
        cipher.cv = cipher.A & ~cipher.e;
        cipher.cv ^= cipher.Y;
        cipher.bO ^= cipher.cv;
        cipher.b ^= cipher.bO;

        // cz is read in its own update (A & ~cz), so its entry value matters. The result reaches
        // cs through bI, and bI must be read there before it is replaced just below.
        cipher.cz = cipher.A & ~cipher.cz;
        cipher.cz ^= cipher.cC;
        cipher.bI ^= cipher.cz;
        cipher.cs ^= cipher.bI;

        // A & ~e is computed again instead of being taken from cv, because cv has already been
        // toggled by Y. bI then carries (A & ~e) ^ ao into aW and from there into bS.
        cipher.bI = cipher.A & ~cipher.e;
        cipher.bI ^= cipher.ao;
        cipher.aW ^= cipher.bI;
        cipher.bS ^= cipher.aW;

        cipher.aW = cipher.A & ~cipher.Y;
        cipher.S ^= cipher.aW;
        cipher.am ^= cipher.S;

        // bJ goes through two rounds of masking and toggling: first by A and cy, with the result
        // XORed into cm, then by Q and at. cy and at still hold their entry values here. Both are
        // rebuilt from D, L and bs a little further on, so these steps must stay ahead of that.
        cipher.bJ = cipher.A & cipher.bJ;
        cipher.bJ ^= cipher.cy;
        cipher.cm ^= cipher.bJ;

        cipher.bJ = cipher.Q & cipher.bJ;
        cipher.bJ ^= cipher.at;

        // Per bit example: cE=1 toggled by A=1 gives 0; Q=1 keeps the bit where that is 0, giving
        // 1; bx=0 leaves 1; bu=0 leaves 1; the updated cm=1 turns it to 0.
        cipher.cE ^= cipher.A;
        cipher.cE = cipher.Q & ~cipher.cE;
        cipher.cE ^= cipher.bx;
        cipher.cE = cipher.bu| cipher.cE;
        cipher.cE ^= cipher.cm;

        // This is an XOR chain. by absorbs bs, aX absorbs the new by, aE absorbs the new aX, and f
        // absorbs aE. So f ends up toggled by the entry values of bs, by, aX and aE together.
        cipher.by ^= cipher.bs;
        cipher.aX ^= cipher.by;
        cipher.aE ^= cipher.aX;

        cipher.f ^= cipher.aE;
        // From here, every read of f in this call sees the new f until f is XORed again near the
        // end.
        cipher.aE = cipher.v | cipher.f;
        cipher.aX = cipher.L | cipher.aE;

        // (v | f) & ~v leaves f & ~v. Example: v=1010, f=0110 gives v|f=1110, and clearing v's
        // bits leaves 0100.
        cipher.by = cipher.aE & ~cipher.v;

        cipher.aE = cipher.aE & ~cipher.L;
        cipher.aE = cipher.f^ cipher.aE;
        cipher.bs = cipher.f & cipher.v;
        cipher.cm = cipher.L | cipher.bs;

        cipher.cm = cipher.by ^ cipher.cm;
        cipher.cj ^= cipher.cm;
        // OR followed by XOR with the same operand clears that operand's bits, so (L | bs) ^ bs
        // equals L & ~bs. Example: L=1100, bs=1010 gives 1110, then 0100.
        cipher.by = cipher.L | cipher.bs;
        cipher.by = cipher.bs ^ cipher.by;
        cipher.bx = cipher.bs & ~cipher.L;
        cipher.at = cipher.L | cipher.bs;
        cipher.at =cipher.D & cipher.at;
        // bs ^ (bs & ~L) equals bs & L, so cy becomes D & ~(bs & L). Example: bs=1010, L=1100
        // gives bs&~L=0010, and XOR with bs gives 1000.
        cipher.cy = cipher.bs & ~cipher.L;
        cipher.cy = cipher.bs ^ cipher.cy;
        cipher.cy =cipher.D & ~cipher.cy;


        // bs is reused as bY & ~f, replacing the f & v it held above. (H & ~bs) ^ bs equals H |
        // bs. Example: H=1100, bs=1010 gives 0100, then 1110. So S becomes H | bs with br's bits
        // cleared.
        cipher.bs = cipher.bY & ~cipher.f;
        cipher.X ^= cipher.bs;
        cipher.X = cipher.br | cipher.X;
        cipher.S = cipher.H & ~cipher.bs;
        cipher.S ^= cipher.bs;
        cipher.S = cipher.S & ~cipher.br;
        cipher.aW = cipher.H & ~cipher.bs;
        cipher.aW ^= cipher.f;
        cipher.X ^= cipher.aW;

        // aW is set back to plain H & ~bs, and the later aW ^= aN step toggles that value.
        cipher.aW = cipher.H & ~cipher.bs;
        cipher.bI = cipher.f | cipher.bs;
        cipher.ao = cipher.bI & ~cipher.br;
        cipher.C ^= cipher.bI;
        cipher.cz = cipher.bI ^ cipher.H;
        cipher.bI = cipher.H & cipher.bI;
        cipher.bI ^= cipher.bs;
        cipher.cC = cipher.bI & ~cipher.br;
        cipher.bO = cipher.H & ~cipher.f;

        // cv uses the cz just set to bI ^ H. Then cz is replaced by f ^ v, which the following D
        // and aG steps reuse several times.
        cipher.cv = cipher.br | cipher.bO;
        cipher.cv ^= cipher.cz;
        cipher.cv = cipher.Z | cipher.cv;

        cipher.cz = cipher.f ^ cipher.v;

        cipher.aa = cipher.cz & ~cipher.L;
        cipher.aa ^= cipher.f;

        cipher.ck = cipher.D & ~cipher.cz;
        cipher.ck ^= cipher.aE;
        cipher.ck = cipher.aG & ~cipher.ck;

        cipher.aX ^= cipher.cz;
        cipher.aX = cipher.D & ~cipher.aX;
        cipher.aX ^= cipher.aa;

        cipher.aa = cipher.cz & ~cipher.L;
        cipher.aa ^= cipher.v;
        cipher.aE = cipher.D & ~cipher.aa;
        cipher.aE ^= cipher.f;
        cipher.aE =cipher.aG & cipher.aE;
        cipher.aE ^= cipher.cj;

        cipher.aa = cipher.D & ~cipher.aa;
        cipher.aa ^= cipher.by;
        cipher.aa = cipher.aG & ~cipher.aa;

        // by is split by br. aX takes br | by before by is narrowed in place to by & br, so the OR
        // has to come first.
        cipher.by = cipher.D & ~cipher.cz;
        cipher.by ^= cipher.cm;
        cipher.by =cipher.aG & cipher.by;
        cipher.by ^= cipher.aX;

        cipher.aX = cipher.br | cipher.by;

        cipher.by &= cipher.br;

        // In this XOR chain, bx absorbs cz, cy absorbs the new bx, and ck absorbs the new cy. ck
        // is then combined with br twice, once by OR and once by AND, and each result is toggled
        // by aE.
        cipher.bx ^= cipher.cz;

        cipher.cy ^= cipher.bx;

        cipher.ck ^= cipher.cy;

        cipher.cy = cipher.br | cipher.ck;

        cipher.cy ^= cipher.aE;
        cipher.be ^= cipher.cy;
        // cy now becomes aP ^ be and keeps that value until a cg step well after bC is updated.
        cipher.cy = cipher.aP ^ cipher.be;

        cipher.ck =cipher.br & cipher.ck;
        cipher.ck ^= cipher.aE;

        // ci absorbs the AND-based ck. bp is masked by ci and toggled by bB's entry value before P
        // absorbs it. bB is overwritten with M & ci right after, so that read has to come first.
        cipher.ci ^= cipher.ck;
        cipher.bp =cipher.ci & cipher.bp;
        cipher.bp ^= cipher.bB;

        cipher.P ^= cipher.bp;

        cipher.bp = cipher.ci ^ cipher.M;
        cipher.bB = cipher.M & cipher.ci;

        // g is read in its own update, toggled by cr, and absorbed by aG. The earlier aG reads in
        // this call saw the old aG. Afterwards g and cr both hold M & ~ci, and ag and bB both hold
        // M & ci.
        cipher.g = cipher.ci & ~cipher.g;
        cipher.g ^= cipher.cr;
        cipher.aG ^= cipher.g;
        cipher.g = cipher.M & ~cipher.ci;

        cipher.cr = cipher.M & ~cipher.ci;
        cipher.ag = cipher.ci & ~cipher.ag;
        cipher.ag ^= cipher.cq;
        cipher.F ^= cipher.ag;
        cipher.ag = cipher.M & cipher.ci;

        cipher.aF = cipher.aF & ~cipher.ci;
        cipher.aF ^= cipher.cq;
        cipher.aF ^= cipher.bY;

        cipher.at^= cipher.bx;
        cipher.aa^= cipher.at;
        cipher.aX^= cipher.aa;
        cipher.I^= cipher.aX;
        cipher.bS =cipher.I & cipher.bS;
        cipher.bS ^= cipher.aq;
        cipher.cf ^= cipher.bS;
        cipher.cs =cipher.I & cipher.cs;
        cipher.cs ^= cipher.cE;
        cipher.h ^= cipher.cs;
        cipher.am =cipher.I & ~cipher.am;
        cipher.am ^= cipher.aw;
        cipher.V ^= cipher.am;
        // These four fields start equal but are later changed by different terms: cE by N, aw by
        // cl, cs by F & ~N, and am by N & ~F.
        cipher.am = cipher.V & cipher.F;
        cipher.aw = cipher.V & cipher.F;
        cipher.cs = cipher.V & cipher.F;
        cipher.cE = cipher.V & cipher.F;
        cipher.bJ =cipher.I & ~cipher.bJ;
        cipher.bJ ^= cipher.b;
        cipher.v ^= cipher.bJ;
        cipher.bJ = cipher.aG | cipher.v;
        // bT absorbs by ^ aa and selects per bit in the following block. A term ORed with c has
        // every bit set where c is 1, so those bits no longer depend on bT.
        cipher.by ^= cipher.aa;
        cipher.bT ^= cipher.by;
        cipher.bk =cipher.bk & cipher.bT;

        // bk is read by the ai step before being overwritten. cp keeps its entry value until it is
        // replaced by (bT | cp) ^ aD, after which bk and aQ each absorb that new cp.
        cipher.bk ^= cipher.cp;
        cipher.ai =cipher.ai & cipher.bT;
        cipher.ai ^= cipher.aT;
        cipher.ai =cipher.ai & ~cipher.c;
        cipher.ai ^= cipher.bk;
        cipher.bk = cipher.bT & ~cipher.aD;
        cipher.bk ^= cipher.ct;
        cipher.bk |= cipher.c;

        cipher.ct = cipher.bT & ~cipher.bM;
        cipher.ct ^= cipher.t;

        cipher.ct |= cipher.c;
        cipher.aQ = cipher.bT & ~cipher.aQ;
        cipher.aQ ^= cipher.bM;
        cipher.aQ =cipher.c & cipher.aQ;
        cipher.ae =cipher.ae & cipher.bT;
        cipher.ae ^= cipher.O;
        cipher.cp = cipher.bT | cipher.cp;
        cipher.cp ^= cipher.aD;

        cipher.bk ^= cipher.cp;
        cipher.aQ ^= cipher.cp;
        cipher.aY ^= cipher.bT;
        cipher.ct ^= cipher.aY;
        // cl absorbs the ae set just above. ae must be read here, because it is then replaced by
        // (t & ~bT) | c and toggled by a new aT.
        cipher.cl = cipher.bT & cipher.cl;
        cipher.cl ^= cipher.aT;
        cipher.cl |= cipher.c;
        cipher.cl ^= cipher.ae;
        cipher.ae = cipher.t & ~cipher.bT;
        cipher.ae |= cipher.c;
        cipher.aT = cipher.bT & ~cipher.aT;
        cipher.aT ^= cipher.aR;
        cipher.ae ^= cipher.aT;
        cipher.aT = cipher.bT & ~cipher.y;
        cipher.aT ^= cipher.au;
        cipher.aT =cipher.aT & ~cipher.c;
        cipher.t ^= cipher.bT;
        cipher.aT ^= cipher.t;
        cipher.bG = cipher.bT & ~cipher.bG;
        cipher.bG ^= cipher.cc;
        cipher.bG |= cipher.c;
        cipher.cB = cipher.bT & cipher.cB;
        cipher.cB ^= cipher.cD;
        cipher.bG ^= cipher.cB;

        // H & ~cc serves three targets: t as is, au toggled by the old bs, and the new bs toggled
        // by cc. That last value equals H | cc. The old bs is read by cD and au before it is
        // reassigned.
        cipher.cB = cipher.H & ~cipher.f;
        cipher.cD = cipher.H & ~cipher.f;
        cipher.cD ^= cipher.bs;
        cipher.cD = cipher.cD & ~cipher.br;
        cipher.cc = cipher.bY | cipher.f;
        cipher.t = cipher.H & ~cipher.cc;
        cipher.au = cipher.H & ~cipher.cc;
        cipher.au ^= cipher.bs;
        cipher.bs = cipher.H & ~cipher.cc;
        cipher.bs ^= cipher.cc;
        cipher.cc = cipher.bY & cipher.f;
        cipher.aR = cipher.f & ~cipher.bY;
        cipher.cD ^= cipher.aR;
        cipher.cD |= cipher.Z;
        cipher.cD ^= cipher.X;
        // (H & ~aR) ^ aR equals H | aR, so X becomes br with those bits cleared. It is then
        // toggled by bO, which still holds H & ~f, and forced on where Z is 1.
        cipher.X = cipher.H & ~cipher.aR;
        cipher.X ^= cipher.aR;
        cipher.X =cipher.br & ~cipher.X;
        cipher.X ^= cipher.bO;
        cipher.X |= cipher.Z;
        // Since aR = f & ~bY, f & ~aR equals f & bY. Example: f=1100, bY=1010 gives aR=0100, and f
        // & ~aR = 1000.
        cipher.bO = cipher.f & ~cipher.aR;
        cipher.aY = cipher.br | cipher.bO;
        cipher.aN ^= cipher.bO;
        cipher.cv ^= cipher.aN;
        // (H & aR) ^ aR equals aR & ~H. Example: aR=1100, H=1010 gives 1000, then 0100. This aN
        // feeds cp, ao, bO and aY before aN becomes bY ^ f, the value read by the later aN steps.
        cipher.aN = cipher.H & cipher.aR;
        cipher.aN ^= cipher.aR;
        cipher.cp = cipher.aN & cipher.br;
        cipher.cp ^= cipher.bO;
        cipher.cp |= cipher.Z;
        cipher.ao ^= cipher.aN;
        cipher.ao |= cipher.Z;
        cipher.bO = cipher.br | cipher.aN;
        cipher.bO ^= cipher.bI;
        cipher.cp ^= cipher.bO;
        cipher.aY ^= cipher.aN;
        cipher.aY = cipher.aY & ~cipher.Z;
        cipher.aN = cipher.bY ^ cipher.f;
        cipher.aW ^= cipher.aN;
        cipher.aW = cipher.aW & ~cipher.br;
        cipher.aW ^= cipher.bs;
        cipher.aY ^= cipher.aW;

        cipher.aY =cipher.bt & ~cipher.aY;
        cipher.aY ^= cipher.cp;
        cipher.bF ^= cipher.aY;

        cipher.aY =cipher.A & cipher.bF;
        cipher.aY = cipher.aY & ~cipher.I;
        cipher.aY = cipher.bb | cipher.aY;
        cipher.cp = cipher.k ^ cipher.bF;

        cipher.aW = cipher.A & cipher.cp;
        cipher.bs = cipher.cp ^ cipher.A;

        cipher.bO = cipher.k & ~cipher.bF;

        cipher.bI = cipher.A & cipher.bO;
        cipher.bI = cipher.k ^ cipher.bI;

        cipher.aD = cipher.bI | cipher.I;
        cipher.aD = cipher.k ^ cipher.aD;
        cipher.aD = cipher.bb | cipher.aD;
        cipher.bM = cipher.A & cipher.bO;
        cipher.by = cipher.I & ~cipher.bM;
        cipher.by = cipher.k ^ cipher.by;
        cipher.aa = cipher.I & ~cipher.bM;
        cipher.aa = cipher.cp ^ cipher.aa;
        cipher.bM = cipher.I & cipher.bM;
        cipher.bM = cipher.A ^ cipher.bM;
        cipher.bM = cipher.bM & ~cipher.bb;
        cipher.bM = cipher.aa ^ cipher.bM;
        // A & ~bF toggled by bF gives A | bF. Example: bF=1100, A=1010 gives 0010, then 1110.
        cipher.aa = cipher.A & ~cipher.bO;
        cipher.aa = cipher.bF ^ cipher.aa;
        cipher.b = cipher.A & ~cipher.bF;
        cipher.b = cipher.bF ^ cipher.b;
        cipher.bS = cipher.b & ~cipher.I;
        cipher.bS = cipher.A ^ cipher.bS;
        cipher.bS = cipher.bb | cipher.bS;
        cipher.b = cipher.b & ~cipher.I;
        // L absorbs a term built from ct's entry value, so later reads see the new L. L & ~(h & L)
        // equals L & ~h, so aq and aX end up equal.
        cipher.ct =cipher.bF & ~cipher.ct;
        cipher.ct ^= cipher.aQ;
        cipher.L ^= cipher.ct;
        cipher.ct = cipher.h ^ cipher.L;
        cipher.aQ = cipher.h & cipher.L;
        cipher.aq = cipher.L & ~cipher.aQ;
        cipher.aX = cipher.L & ~cipher.h;

        // (h | L) & ~L equals h & ~L, so bx and cq are equal too. Example: h=1010, L=1100 gives
        // 1110, then 0010.
        cipher.at = cipher.h | cipher.L;
        cipher.bx = cipher.at & ~cipher.L;
        cipher.cq = cipher.h & ~cipher.L;
        cipher.cl =cipher.bF & ~cipher.cl;
        cipher.cl ^= cipher.bk;
        cipher.aL ^= cipher.cl;
        cipher.cl = cipher.bF & cipher.k;
        cipher.cl =cipher.A & cipher.cl;
        cipher.cl ^= cipher.bO;
        cipher.cl =cipher.I & cipher.cl;
        // The ck step must read bO = k & ~bF before bO is replaced by (k | bF) ^ A.
        cipher.bk = cipher.k | cipher.bF;
        cipher.ck =cipher.A & ~cipher.bk;
        cipher.ck ^= cipher.bO;
        cipher.ck = cipher.ck & ~cipher.I;
        cipher.bO = cipher.bk ^ cipher.A;
        cipher.cl ^= cipher.bO;
        cipher.aD ^= cipher.cl;
        cipher.aW ^= cipher.bk;
        cipher.aW = cipher.aW | cipher.I;
        cipher.aW ^= cipher.bI;
        cipher.ai =cipher.bF & ~cipher.ai;
        cipher.ai ^= cipher.bG;
        cipher.ap ^= cipher.ai;
        cipher.ai = cipher.A & ~cipher.bF;
        cipher.ai = cipher.I & ~cipher.ai;
        cipher.bG = cipher.A & cipher.bF;
        cipher.bG ^= cipher.cp;
        cipher.bG = cipher.bG | cipher.I;
        cipher.bG = cipher.k ^ cipher.bG;
        cipher.bG = cipher.bG & ~cipher.bb;
        cipher.bG = cipher.aW ^ cipher.bG;
        cipher.bG =cipher.c & ~cipher.bG;
        cipher.bG = cipher.aD ^ cipher.bG;
        cipher.bE ^= cipher.bG;
        // aT is reused as bF & ~k, so bF & ~aT on the next line equals bF & k.
        cipher.aT =cipher.bF & ~cipher.aT;
        cipher.aT ^= cipher.ae;
        cipher.p ^= cipher.aT;
        cipher.aT =cipher.bF & ~cipher.k;
        cipher.ae =cipher.bF & ~cipher.aT;
        cipher.ae =cipher.I & ~cipher.ae;
        cipher.ae =cipher.bb | cipher.ae;
        cipher.ae ^= cipher.by;
        cipher.ae =cipher.c & ~cipher.ae;
        cipher.b ^= cipher.aT;
        cipher.b =cipher.bb | cipher.b;
        cipher.b ^= cipher.ck;
        cipher.b =cipher.c & cipher.b;

        cipher.b ^= cipher.bM;
        cipher.N ^= cipher.b;

        // The terms from here are built from N, F, V, aL and h. bG = N & h makes h & ~bG equal to
        // h & ~N.
        cipher.b = cipher.N & cipher.F;

        cipher.bM = cipher.V & cipher.b;
        cipher.bM ^= cipher.N;
        cipher.bM =cipher.aL & ~cipher.bM;
        cipher.ck = cipher.V & cipher.b;

        cipher.by = cipher.V & ~cipher.N;
        cipher.by ^= cipher.F;
        cipher.by = cipher.by | cipher.aL;
        cipher.bG = cipher.N & cipher.h;

        cipher.aD = cipher.h & ~cipher.bG;

        // cE still holds V & F from the copy step, so it becomes (V & F) ^ N.
        cipher.cE ^= cipher.N;
        cipher.aW = cipher.V & ~cipher.N;

        cipher.cp = cipher.N & ~cipher.h;

        cipher.cl = cipher.F ^ cipher.N;
        cipher.bO = cipher.V & ~cipher.cl;
        cipher.bO ^= cipher.F;
        cipher.bO =cipher.aL & cipher.bO;
        cipher.bO ^= cipher.N;
        cipher.aE = cipher.V & ~cipher.cl;
        cipher.aE ^= cipher.b;
        cipher.aE =cipher.aE & ~cipher.aL;
        cipher.cz = cipher.V & cipher.cl;
        cipher.cm = cipher.V & cipher.cl;
        cipher.aw ^= cipher.cl;
        cipher.aw =cipher.aw & ~cipher.aL;
        cipher.cj = cipher.V & ~cipher.cl;
        cipher.cu = cipher.N & cipher.p;
        cipher.cA = cipher.F | cipher.N;
        cipher.aW ^= cipher.cA;

        cipher.bh = cipher.aW | cipher.aL;
        cipher.bh ^= cipher.cm;
        cipher.bM ^= cipher.aW;
        cipher.cA = cipher.V & ~cipher.cA;
        cipher.cA ^= cipher.b;
        cipher.aw ^= cipher.cA;
        cipher.cA =cipher.aL & cipher.cA;
        cipher.b = cipher.h & ~cipher.N;
        cipher.aW = cipher.F & ~cipher.N;
        cipher.cz ^= cipher.aW;
        cipher.by ^= cipher.cz;
        cipher.cz = cipher.aW | cipher.aL;
        cipher.cw = cipher.V & ~cipher.aW;
        cipher.cs ^= cipher.aW;
        cipher.aV = cipher.cs & ~cipher.aL;
        cipher.aV ^= cipher.cE;
        cipher.cs =cipher.cs & ~cipher.aL;
        cipher.cs ^= cipher.F;
        // (F & ~N) | N equals F | N. cj has to absorb the old cm before cm is rebuilt from (V &
        // aW) ^ aW, which equals aW & ~V.
        cipher.aW = cipher.aW | cipher.N;
        cipher.ch = cipher.V & cipher.aW;
        cipher.ch =cipher.ch & ~cipher.aL;
        cipher.cj ^= cipher.aW;
        cipher.cj =cipher.aL & cipher.cj;
        cipher.cj^=cipher.cm;
        cipher.cm = cipher.V & cipher.aW;
        cipher.cm ^= cipher.aW;
        cipher.cm =cipher.cm & ~cipher.aL;
        cipher.cm ^= cipher.cE;
        // (N | h) & ~h equals N & ~h, so aW now matches cp.
        cipher.cE = cipher.N | cipher.h;
        cipher.aW = cipher.cE & ~cipher.h;
        cipher.bj = cipher.p | cipher.aW;
        cipher.bZ = cipher.N & ~cipher.F;
        cipher.ck ^= cipher.bZ;
        cipher.cA ^= cipher.ck;
        cipher.ck =cipher.ck & ~cipher.aL;
        cipher.ck ^= cipher.N;
        cipher.cw ^= cipher.bZ;
        cipher.cz ^= cipher.cw;
        cipher.cw = cipher.V & cipher.bZ;
        cipher.cw ^= cipher.cl;
        cipher.ch ^= cipher.cw;
        cipher.am ^= cipher.bZ;
        cipher.cw = cipher.am & ~cipher.aL;
        cipher.cw ^= cipher.bZ;
        cipher.am =cipher.am & ~cipher.aL;
        cipher.am ^= cipher.V;
        cipher.bZ =cipher.N ^ cipher.h;
        // aT here is still bF & ~k. ai, which held I & ~(A & ~bF), absorbs two aT-based terms and
        // loses bb's bits, and the result together with H is XORed into ae.
        cipher.cl= cipher.A & cipher.aT;
        cipher.ai ^= cipher.cl;
        cipher.ai =cipher.ai & ~cipher.bb;
        cipher.cl =cipher.I & ~cipher.aT;
        cipher.cl ^= cipher.bs;
        cipher.ai ^= cipher.cl;
        cipher.ae ^= cipher.ai;
        cipher.ae^= cipher.H;
        // T absorbs the combined bS, and afterwards bS and aY both hold h & T.
        cipher.aT =cipher.A & ~cipher.aT;
        cipher.aT ^= cipher.bk;
        cipher.bk =cipher.I & ~cipher.aT;
        cipher.bk ^= cipher.aa;
        cipher.bS ^= cipher.bk;
        cipher.bS =cipher.c & ~cipher.bS;
        cipher.aT =cipher.I & cipher.aT;
        cipher.aT ^= cipher.bI;
        cipher.aY ^= cipher.aT;
        cipher.bS ^= cipher.aY;
        cipher.T ^= cipher.bS;
        cipher.bS = cipher.h & cipher.T;

        cipher.aY = cipher.h & cipher.T;
        cipher.bx = cipher.T & ~cipher.bx;

        // aN here is bY ^ f. u absorbs the final S, after which u, e, K and bK drive the next
        // block.
        cipher.t ^= cipher.aN;
        cipher.cC ^= cipher.t;
        cipher.cB ^= cipher.aN;
        cipher.S ^= cipher.cB;
        cipher.X ^= cipher.S;
        cipher.S = cipher.H & ~cipher.aN;
        cipher.S ^= cipher.bY;
        cipher.S = cipher.S & ~cipher.Z;
        cipher.S^= cipher.au;
        cipher.S =cipher.bt & ~cipher.S;
        cipher.S ^= cipher.X;
        cipher.u ^= cipher.S;

        // (e | u) & ~e equals u & ~e. Example: e=1100, u=1010 gives 1110, then 0010. K | S is then
        // copied into au, bY and cB, which change separately later.
        cipher.S = cipher.e | cipher.u;
        cipher.S = cipher.S & ~cipher.e;
        cipher.X = cipher.K | cipher.S;
        cipher.X = cipher.e ^ cipher.X;
        cipher.au = cipher.K | cipher.S;
        cipher.bY = cipher.K | cipher.S;
        cipher.cB = cipher.K | cipher.S;
        cipher.t = cipher.e & ~cipher.u;
        cipher.t = cipher.t & ~cipher.K;
        cipher.t ^= cipher.S;
        cipher.t =cipher.bK & ~cipher.t;
        // S is reused as u & e and then as u & ~e, and aT = e & ~(u & e) equals e & ~u.
        cipher.S = cipher.u & cipher.e;
        cipher.aT = cipher.e & ~cipher.S;
        cipher.bI = cipher.K | cipher.aT;
        cipher.bI ^= cipher.S;
        cipher.S = cipher.u & ~cipher.e;
        cipher.au ^= cipher.S;
        cipher.au =cipher.bK & ~cipher.au;
        cipher.bk = cipher.S & ~cipher.K;
        cipher.bk =cipher.bK & ~cipher.bk;
        cipher.S = cipher.S & ~cipher.K;
        cipher.S ^= cipher.aT;
        cipher.au ^= cipher.S;
        cipher.bk ^= cipher.S;
        cipher.S =cipher.bK & cipher.u;
        cipher.aT = cipher.u ^ cipher.e;
        cipher.bY ^= cipher.aT;
        cipher.S ^= cipher.bY;

        cipher.bY =cipher.bK & cipher.aT;
        cipher.bY ^= cipher.X;
        cipher.bY =cipher.bY & cipher.m;
        cipher.X = cipher.K | cipher.aT;
        cipher.X ^= cipher.u;
        cipher.t ^= cipher.X;
        cipher.bY ^= cipher.t;
        // t takes the bits of bu where bY is 0 before bY keeps only the bits where bu is 0. Both
        // must see the same bY.
        cipher.t =cipher.bu & ~cipher.bY;
        cipher.bY =cipher.bY & ~cipher.bu;
        cipher.X = cipher.K | cipher.aT;
        cipher.X ^= cipher.e;
        cipher.aa =cipher.bK & ~cipher.X;
        cipher.aa ^= cipher.cB;
        cipher.aa =cipher.m & cipher.aa;
        cipher.aa ^= cipher.au;
        cipher.t ^= cipher.aa;
        cipher.al ^= cipher.t;
        // al now selects per bit. In (al & x) ^ y, a bit where al is 0 gives y, and a bit where al
        // is 1 gives x ^ y. Example: al=1100, cw=1010, ck=0110 gives 1000 ^ 0110 = 1110.
        cipher.cw = cipher.al & cipher.cw;
        cipher.cw ^= cipher.ck;
        cipher.bM = cipher.al & cipher.bM;
        cipher.bM ^= cipher.cz;
        cipher.aV = cipher.al & ~cipher.aV;
        cipher.aV ^= cipher.cm;
        cipher.cs = cipher.al & ~cipher.cs;
        cipher.cs ^= cipher.ch;

        cipher.aE = cipher.al & ~cipher.aE;
        cipher.aE ^= cipher.aw;
        cipher.bh = cipher.al & cipher.bh;
        cipher.bh ^= cipher.cj;
        cipher.cA = cipher.al & ~cipher.cA;
        cipher.cA ^= cipher.by;
        cipher.am = cipher.al & cipher.am;
        cipher.am ^= cipher.bO;
        cipher.bY ^= cipher.aa;
        cipher.ab ^= cipher.bY;
        cipher.X =cipher.bK & ~cipher.X;
        cipher.X = cipher.e ^ cipher.X;
        cipher.X = cipher.m & ~cipher.X;
        cipher.X ^= cipher.S;
        cipher.aT =cipher.bK & cipher.aT;
        cipher.aT ^= cipher.bI;
        cipher.aT =cipher.m & cipher.aT;
        cipher.aT ^= cipher.bk;
        cipher.bk = cipher.bu & ~cipher.aT;
        cipher.bk ^= cipher.X;
        cipher.l = cipher.bk ^ cipher.l;
        // (l & ~P) ^ P equals l | P, and P ^ (l & P) equals P & ~l. Example: l=1100, P=1010 gives
        // l&P=1000 and P^1000=0010.
        cipher.bk = cipher.l & ~cipher.P;
        cipher.bk = cipher.P ^ cipher.bk;
        cipher.bI = cipher.l & cipher.P;
        cipher.S= cipher.l & cipher.P;
        cipher.S = cipher.P ^ cipher.S;
        cipher.bY = cipher.S & ~cipher.bE;
        cipher.bY = cipher.bI ^ cipher.bY;
        cipher.S=cipher.S & ~cipher.bE;
        cipher.bI =cipher.l & ~cipher.P;

        cipher.aT = cipher.aT & ~cipher.bu;
        cipher.aT = cipher.X ^ cipher.aT;
        cipher.aT= cipher.aT ^ cipher.bt;
        // (aT & ~aF) | aF equals aT | aF, so aa and bO are equal. aF & ~cm equals aF & aT, so cz
        // matches ch.
        cipher.X= cipher.aT & ~cipher.aF;

        cipher.aa = cipher.X | cipher.aF;
        cipher.bO = cipher.aT | cipher.aF;
        cipher.by = cipher.ap | cipher.bO;
        cipher.cj = cipher.ap | cipher.bO;
        cipher.aw = cipher.aT ^ cipher.aF;
        cipher.ch = cipher.aF & cipher.aT;
        cipher.cm = cipher.aF & ~cipher.aT;
        cipher.cj ^= cipher.cm;
        cipher.cz = cipher.aF & ~cipher.cm;

        cipher.ck = cipher.H & cipher.aN;
        cipher.ck ^= cipher.cc;
        // bv is read with its entry value, and bC then absorbs the finished bv.
        cipher.bv ^= cipher.ck;
        cipher.bv = cipher.bv & ~cipher.Z;
        cipher.bv ^= cipher.cC;
        cipher.bv = cipher.bt& cipher.bv;
        cipher.bv ^= cipher.cD;
        cipher.bC ^= cipher.bv;

        cipher.bv = cipher.a ^ cipher.bC;

        cipher.cD = cipher.K | cipher.bC;
        // W and bL are each read twice, for cC and for the new bL, before W is reassigned, so
        // these steps keep their order.
        cipher.cC = cipher.bC & ~cipher.W;
        cipher.cC ^= cipher.bL;
        cipher.cC= cipher.E | cipher.cC;
        cipher.ck = cipher.ba & ~cipher.bC;
        cipher.ck ^= cipher.cF;
        cipher.ck= cipher.E | cipher.ck;
        cipher.ca = cipher.bC & ~cipher.ca;
        cipher.ca ^= cipher.d;
        cipher.cC ^= cipher.ca;
        cipher.ca = cipher.bC & cipher.o;
        cipher.ca ^= cipher.s;
        cipher.ca =cipher.E | cipher.ca;
        cipher.ca ^= cipher.bv;
        cipher.bL =cipher.bC & ~cipher.bL;
        cipher.bL ^= cipher.W;
        cipher.bL= cipher.E | cipher.bL;
        // (bC & ba) ^ ba equals ba & ~bC, and (W & ~E) ^ W equals W & E. Example: W=1100, E=1010
        // gives 0100, then 1000.
        cipher.W= cipher.bC & cipher.ba;
        cipher.W ^= cipher.ba;
        cipher.bv = cipher.W & ~cipher.E;
        cipher.bv= cipher.W ^ cipher.bv;
        cipher.bv= cipher.bv | cipher.M;
        cipher.W =cipher.bC & ~cipher.aP;
        cipher.s = cipher.be & cipher.W;
        cipher.d = cipher.W ^ cipher.be;
        cipher.d= cipher.d & cipher.K;
        cipher.d =cipher.d & ~cipher.cF;
        cipher.cc= cipher.W & cipher.K;
        cipher.cg =cipher.bC & ~cipher.cg;
        cipher.cg ^= cipher.bH;
        cipher.r= cipher.cg ^ cipher.r;
        cipher.bv= cipher.r ^ cipher.bv;
        cipher.bi ^= cipher.bv;
        cipher.bv= cipher.P ^ cipher.bi;
        cipher.r= cipher.bv ^ cipher.l;
        cipher.r= cipher.r | cipher.bE;

        // (l & ~bv) ^ bv equals l | bv. bI, holding l & ~P, and bk, holding l | P, are read before
        // each is reassigned.
        cipher.cg= cipher.l & ~cipher.bv;
        cipher.bH= cipher.l & ~cipher.bv;
        cipher.bH ^= cipher.bv;
        cipher.bH= cipher.bH | cipher.bE;
        cipher.t = cipher.bi & ~cipher.P;
        cipher.bI= cipher.t ^ cipher.bI;
        cipher.bI= cipher.bE & cipher.bI;
        cipher.bI= cipher.bk ^ cipher.bI;
        // With t = bi & ~P, bi & ~t equals bi & P.
        cipher.au= cipher.bi & ~cipher.t;
        cipher.au =cipher.l & ~cipher.au;
        cipher.au= cipher.t ^ cipher.au;
        cipher.au= cipher.au | cipher.bE;
        cipher.cB= cipher.l & cipher.t;
        cipher.cB =cipher.cB & ~cipher.bE;
        cipher.ai = cipher.t & ~cipher.bE;
        cipher.ai= cipher.l ^ cipher.ai;
        cipher.cl = cipher.t ^ cipher.l;
        cipher.bs= cipher.cl | cipher.bE;
        cipher.bs= cipher.bk ^ cipher.bs;
        cipher.bk= cipher.l & ~cipher.t;
        cipher.bk= cipher.bv ^ cipher.bk;
        cipher.bv= cipher.bk | cipher.bE;
        cipher.bk= cipher.bk ^ cipher.bE;
        cipher.i = cipher.P & ~cipher.bi;
        cipher.cg= cipher.i ^ cipher.cg;
        cipher.S= cipher.cg ^ cipher.S;
        // i = P & ~bi makes bi | i equal bi | P. cg holds this value for the aH, cx, cl, ce and
        // final t terms.
        cipher.cg= cipher.bi | cipher.i;
        cipher.aH= cipher.l & cipher.cg;
        cipher.aH= cipher.i ^ cipher.aH;
        cipher.cx= cipher.bE & cipher.cg;
        cipher.cx= cipher.cl ^ cipher.cx;
        cipher.cl= cipher.l & cipher.cg;
        cipher.cl= cipher.t ^ cipher.cl;
        cipher.cl= cipher.cl ^ cipher.bE;
        cipher.ce= cipher.l & cipher.cg;
        cipher.ce= cipher.bi ^ cipher.ce;
        cipher.ce= cipher.ce | cipher.bE;
        cipher.i = cipher.l & cipher.i;
        cipher.i= cipher.t ^ cipher.i;
        cipher.ce= cipher.i ^ cipher.ce;
        cipher.i = cipher.l & cipher.bi;
        cipher.au= cipher.i ^ cipher.au;
        cipher.i = cipher.l & cipher.bi;
        cipher.t  = cipher.P & cipher.bi;
        cipher.i= cipher.t ^ cipher.i;
        cipher.bH= cipher.i ^ cipher.bH;
        cipher.t= cipher.t ^ cipher.l;
        cipher.bv= cipher.t ^ cipher.bv;
        cipher.t= cipher.bi | cipher.P;
        cipher.t =cipher.l & ~cipher.t;
        // l & ~cg toggled by cg equals cg | l. Example: cg=1100, l=1010 gives 0010, then 1110.
        cipher.t= cipher.cg ^ cipher.t;
        cipher.t =cipher.t & ~cipher.bE;
        cipher.t= cipher.aH ^ cipher.t;
        cipher.aS =cipher.bC & ~cipher.aS;
        cipher.aS= cipher.aU ^ cipher.aS;
        cipher.aS =cipher.aS & ~cipher.E;

        cipher.aU= cipher.aP ^ cipher.bC;
        // cc still holds W & K from the first bC steps. (be & bC) ^ (aP & bC) equals bC & (be ^
        // aP).
        cipher.cc= cipher.aU ^ cipher.cc;
        cipher.cc= cipher.cF | cipher.cc;
        cipher.aH= cipher.be & cipher.bC;
        cipher.cg= cipher.aP & cipher.bC;
        cipher.aH ^= cipher.cg;
        cipher.aH= cipher.K | cipher.aH;

        cipher.i = cipher.be & ~cipher.cg;
        // (be & ~cg) ^ cg equals be | cg, with cg = aP & bC.
        cipher.i ^= cipher.cg;
        cipher.i =cipher.i & ~cipher.cF;
        cipher.bX = cipher.be & ~cipher.cg;
        cipher.bX= cipher.W ^ cipher.bX;
        cipher.bX = cipher.bX & ~cipher.K;
        cipher.bD = cipher.be & ~cipher.cg;
        cipher.bD= cipher.bC ^ cipher.bD;
        cipher.bX ^= cipher.bD;
        cipher.d ^= cipher.bX;
        cipher.d= cipher.bK | cipher.d;
        cipher.bX = cipher.be & cipher.cg;
        cipher.bX= cipher.W ^ cipher.bX;
        cipher.bX =cipher.bX & ~cipher.K;
        cipher.bD = cipher.bC & ~cipher.cg;
        // The K step further down reads this bD before bD is reassigned again.
        cipher.bD= cipher.be & ~cipher.bD;
        cipher.bU = cipher.be & cipher.cg;
        cipher.bU= cipher.K | cipher.bU;
        cipher.bU= cipher.aU ^ cipher.bU;
        cipher.i= cipher.bU ^ cipher.i;
        cipher.d= cipher.i ^ cipher.d;
        // bn absorbs d and selects per bit through the next stretch, together with ap and cf.
        cipher.bn= cipher.d ^ cipher.bn;
        cipher.aa= cipher.bn & cipher.aa;
        cipher.aa ^= cipher.cm;
        cipher.aa= cipher.ap | cipher.aa;
        cipher.d = cipher.bn & ~cipher.cm;
        // (bn & ~cm) ^ cm equals bn | cm, and later (bn & cm) ^ cm equals cm & ~bn.
        cipher.d ^= cipher.cm;
        cipher.i= cipher.ap | cipher.d;
        cipher.bU = cipher.bn & ~cipher.cm;
        cipher.aU = cipher.bn & cipher.cm;
        cipher.aU ^= cipher.aF;
        cipher.au= cipher.bn & cipher.au;
        cipher.au ^= cipher.bv;
        cipher.bv= cipher.bn & cipher.aT;
        cipher.bv ^= cipher.aw;
        cipher.bQ= cipher.ap | cipher.bv;
        // bQ and bw start equal but later absorb different terms, ch and aU.
        cipher.bw= cipher.ap | cipher.bv;
        cipher.an= cipher.bn & cipher.aw;
        cipher.by ^= cipher.an;
        cipher.an= cipher.bn & cipher.X;
        cipher.bN= cipher.bn & cipher.aT;
        cipher.bN =cipher.bN & ~cipher.ap;
        cipher.bN ^= cipher.aU;
        cipher.r =cipher.bn & ~cipher.r;
        cipher.r ^= cipher.ai;
        cipher.r= cipher.cf & cipher.r;
        cipher.X ^= cipher.bn;
        cipher.X= cipher.ap | cipher.X;
        cipher.X ^= cipher.d;
        cipher.d= cipher.bn & cipher.cm;
        cipher.d ^= cipher.cm;
        cipher.d =cipher.d & ~cipher.ap;
        cipher.ai = cipher.ap & ~cipher.bn;
        cipher.cm= cipher.bn & cipher.cm;
        cipher.cm ^= cipher.aT;
        cipher.cm= cipher.ap | cipher.cm;
        cipher.aU = cipher.bn & ~cipher.aT;
        cipher.aU ^= cipher.aF;
        cipher.aM= cipher.aU & cipher.ap;
        cipher.aM ^= cipher.bv;
        cipher.bw ^= cipher.aU;
        cipher.ch= cipher.bn & cipher.ch;
        cipher.ch ^= cipher.bO;
        cipher.bQ ^= cipher.ch;
        cipher.ch = cipher.bn & ~cipher.aF;
        cipher.ch ^= cipher.aT;
        cipher.cm ^= cipher.ch;
        cipher.ce= cipher.bn & ~cipher.ce;
        cipher.ce ^= cipher.t;
        cipher.ch = cipher.bn & ~cipher.aT;
        cipher.ch ^= cipher.bO;
        cipher.cB= cipher.bn & ~cipher.cB;
        cipher.cB= cipher.bk ^ cipher.cB;
        cipher.r= cipher.cB ^ cipher.r;
        cipher.o ^= cipher.r;
        cipher.r= cipher.bn & ~cipher.aw;
        cipher.r= cipher.cz ^ cipher.r;
        cipher.r= cipher.ap | cipher.r;
        cipher.r ^= cipher.ch;
        cipher.ch= cipher.bn & cipher.aT;
        // (bn & aT) ^ aT equals aT & ~bn.
        cipher.ch ^= cipher.aT;
        cipher.i ^= cipher.ch;
        cipher.cl= cipher.cl | cipher.bn;
        cipher.cl ^= cipher.t;
        cipher.bH =cipher.bn & ~cipher.bH;
        cipher.bH= cipher.bI ^ cipher.bH;
        cipher.bH= cipher.bH & cipher.cf;
        cipher.bH= cipher.au ^ cipher.bH;
        cipher.bb ^= cipher.bH;
        cipher.S= cipher.bn & cipher.S;
        cipher.S ^= cipher.bY;
        cipher.S =cipher.cf & ~cipher.S;
        cipher.S= cipher.ce ^ cipher.S;
        cipher.S ^= cipher.ay;
        cipher.ce = ~cipher.S;
        cipher.bs = cipher.bn & ~cipher.bs;
        cipher.bs= cipher.cx ^ cipher.bs;
        cipher.bs= cipher.cf & ~cipher.bs;
        cipher.bs= cipher.cl ^ cipher.bs;
        // K still holds its entry value here. ce and cl take the complements of the new S and bs.
        cipher.bs ^= cipher.K;
        cipher.cl = ~cipher.bs;
        cipher.aw ^= cipher.bn;
        cipher.aa ^= cipher.aw;
        cipher.bR= cipher.bC & cipher.bR;
        cipher.bR ^= cipher.cF;
        cipher.bL= cipher.bR ^ cipher.bL;
        cipher.bL= cipher.M | cipher.bL;
        cipher.bR = cipher.be & cipher.bC;
        cipher.bR ^= cipher.bC;
        cipher.bR =cipher.bR & ~cipher.K;
        cipher.bR ^= cipher.aP;
        cipher.bR= cipher.cF | cipher.bR;
        cipher.aw = cipher.be & ~cipher.bC;
        cipher.aw =cipher.aw & ~cipher.K;
        cipher.a = cipher.bC & ~cipher.a;
        cipher.a ^= cipher.B;
        cipher.ck ^= cipher.a;
        cipher.bL ^= cipher.ck;
        // Z holds its new value from here on, and every earlier Z read in this call saw the old
        // one.
        cipher.Z ^= cipher.bL;
        cipher.bL = cipher.Z & ~cipher.ae;
        cipher.ck = cipher.Z & ~cipher.ae;
        cipher.av = cipher.bC & ~cipher.av;
        cipher.av ^= cipher.ba;
        cipher.av =cipher.av & ~cipher.E;
        cipher.bA = cipher.bC & ~cipher.bA;
        cipher.bA ^= cipher.af;
        cipher.aS ^= cipher.bA;
        cipher.aS= cipher.aS & ~cipher.M;
        cipher.aS ^= cipher.cC;
        cipher.ad ^= cipher.aS;
        // ad selects per bit in the way al did above. bu, aI and k absorb three of the results; cs
        // and cw take the complements of the new bu and aI, and aE takes the complement of am.
        cipher.cs= cipher.ad & ~cipher.cs;
        cipher.cs= cipher.cA ^ cipher.cs;
        cipher.bu^= cipher.cs;
        cipher.cs= ~cipher.bu;

        cipher.am= cipher.ad & cipher.am;
        cipher.am= cipher.aE ^ cipher.am;
        cipher.am ^=cipher.cF;
        cipher.aE = ~cipher.am;

        cipher.cw = cipher.ad & ~cipher.cw;
        cipher.cw = cipher.bh ^ cipher.cw;
        cipher.aI ^=cipher.cw;
        cipher.cw = ~cipher.aI;
        cipher.aV =cipher.ad & cipher.aV;
        cipher.aV =cipher.bM ^ cipher.aV;
        cipher.k ^=cipher.aV;
        cipher.aV = cipher.bC ^ cipher.be;
        cipher.aH =cipher.aV ^ cipher.aH;
        cipher.aV = cipher.aP | cipher.bC;
        cipher.bM = cipher.be & ~cipher.aV;
        cipher.bM ^= cipher.cg;
        // cg is rebuilt three times from be and aV, and each value is read once, by s, cc and bR,
        // before the next rebuild.
        cipher.cg = cipher.be & cipher.aV;
        cipher.cg= cipher.aV ^ cipher.cg;
        cipher.cg= cipher.K | cipher.cg;
        cipher.cg= cipher.bM ^ cipher.cg;
        cipher.s =cipher.aV ^ cipher.s;
        cipher.s= cipher.s & ~cipher.cF;
        cipher.s= cipher.cg ^ cipher.s;
        cipher.cg= cipher.be & ~cipher.aV;
        cipher.cg= cipher.aP ^ cipher.cg;
        cipher.cg= cipher.cg & ~cipher.K;
        cipher.cg= cipher.cy ^ cipher.cg;
        cipher.cc= cipher.cg ^ cipher.cc;
        cipher.cg= cipher.be & ~cipher.aV;
        cipher.cg= cipher.W ^ cipher.cg;
        cipher.cg =cipher.cg & cipher.K;
        cipher.cg =cipher.aP ^ cipher.cg;
        cipher.bR ^=cipher.cg;
        cipher.bR= cipher.bR | cipher.bK;
        cipher.bR= cipher.s ^ cipher.bR;
        // This second update of f is the one every later f read sees.
        cipher.f= cipher.bR ^ cipher.f;
        cipher.bR = cipher.f & ~cipher.aG;
        cipher.s = cipher.f & ~cipher.ae;
        // s = f & ~ae, so f & ~s equals f & ae. Example: f=1100, ae=1010 gives s=0100, and f & ~s
        // = 1000.
        cipher.cg = cipher.f & ~cipher.s;
        cipher.cg =cipher.Z & ~cipher.cg;
        cipher.ck= cipher.s ^ cipher.ck;
        cipher.W= cipher.s ^ cipher.Z;
        cipher.cy= cipher.Z & cipher.s;
        cipher.bM= cipher.Z & cipher.s;
        cipher.bh = cipher.f & ~cipher.aG;
        cipher.bh= cipher.v ^ cipher.bh;
        cipher.cA = cipher.f & ~cipher.v;
        cipher.aS= cipher.f ^ cipher.v;
        // cC and af both take aG | (f ^ v), and bA and ba both take (f ^ v) & ~aG, before each is
        // changed separately.
        cipher.cC= cipher.aG | cipher.aS;
        cipher.bA = cipher.aS & ~cipher.aG;
        cipher.af= cipher.aG | cipher.aS;
        cipher.ba= cipher.aS & ~cipher.aG;
        cipher.a= cipher.Z & cipher.f;
        cipher.cx= cipher.Z & ~cipher.f;
        cipher.bY= cipher.aG | cipher.f;
        cipher.bY ^= cipher.aS;
        cipher.aS= cipher.v | cipher.f;
        cipher.bH= cipher.aG | cipher.aS;
        cipher.aS =cipher.aS & ~cipher.v;
        cipher.au= cipher.aG | cipher.aS;
        cipher.bH ^= cipher.aS;
        cipher.aS= cipher.Z & cipher.f;
        cipher.bI= cipher.Z & ~cipher.f;
        cipher.t = cipher.ae | cipher.f;
        cipher.ch = cipher.t ^ cipher.Z;
        cipher.cz= cipher.Z & ~cipher.t;
        cipher.cz= cipher.ae ^ cipher.cz;
        cipher.cB= cipher.Z & ~cipher.t;
        cipher.bL= cipher.t ^ cipher.bL;
        cipher.bL =cipher.aT & ~cipher.bL;
        cipher.t= cipher.Z & ~cipher.f;
        cipher.t =cipher.s ^ cipher.t;
        cipher.bk= cipher.f & cipher.v;
        // With bk = f & v, v & ~bk is v & ~f, and (aG | bO) ^ bO equals aG & ~bO.
        cipher.bO = cipher.v & ~cipher.bk;
        cipher.cC= cipher.bO ^ cipher.cC;
        cipher.ba= cipher.bO ^ cipher.ba;
        cipher.aU= cipher.aG | cipher.bO;
        cipher.aU ^= cipher.bO;
        cipher.bJ= cipher.bk ^ cipher.bJ;
        cipher.bk= cipher.ae & ~cipher.f;
        cipher.bO= cipher.Z & ~cipher.bk;
        cipher.cg= cipher.bk ^ cipher.cg;
        cipher.aS= cipher.bk ^ cipher.aS;
        cipher.bM= cipher.bk ^ cipher.bM;
        // bk = ae & ~f makes bk | f equal ae | f. Example: ae=1010, f=1100 gives 0010, then 1110.
        // bk ^ (Z & ~bk) likewise equals bk | Z.
        cipher.bv= cipher.bk | cipher.f;
        cipher.cy= cipher.bv ^ cipher.cy;
        cipher.bO= cipher.bv ^ cipher.bO;
        cipher.bO= cipher.aT & cipher.bO;
        cipher.bv= cipher.Z & ~cipher.bk;
        cipher.bv= cipher.bk ^ cipher.bv;
        cipher.as= cipher.Z & cipher.bk;
        cipher.as= cipher.s ^ cipher.as;
        cipher.bI= cipher.bk ^ cipher.bI;
        cipher.cb= cipher.bk ^ cipher.Z;
        cipher.aK= cipher.Z & cipher.f;
        cipher.aK= cipher.ae ^ cipher.aK;
        cipher.aJ= cipher.ae ^ cipher.f;
        cipher.R= cipher.Z & cipher.aJ;
        cipher.R= cipher.ae ^ cipher.R;
        cipher.aO= cipher.aJ ^ cipher.Z;
        cipher.cx= cipher.aJ ^ cipher.cx;
        cipher.aJ= cipher.v & ~cipher.f;
        cipher.bR= cipher.aJ ^ cipher.bR;
        cipher.ar = cipher.f ^ cipher.aG;
        // aV held aP | bC, so clearing bC's bits leaves aP & ~bC. Example: aP=1100, bC=1010 gives
        // 1110, then 0100.
        cipher.aV =cipher.aV & ~cipher.bC;
        cipher.K= cipher.K | cipher.aV;
        cipher.K= cipher.bD ^ cipher.K;
        cipher.K =cipher.K & ~cipher.cF;
        cipher.bD = cipher.be & ~cipher.bC;
        // be & ~bC toggled by bC equals bC | be. bl absorbs the finished K, and then K is replaced
        // by aL & ~bl.
        cipher.bD= cipher.bC ^ cipher.bD;
        cipher.bX= cipher.bD ^ cipher.bX;
        cipher.K= cipher.bX ^ cipher.K;
        cipher.K =cipher.K & ~cipher.bK;
        cipher.K= cipher.cc ^ cipher.K;
        cipher.bl= cipher.K ^ cipher.bl;
        cipher.K = cipher.aL & ~cipher.bl;
        cipher.cc= cipher.aL ^ cipher.bl;
        cipher.bX= cipher.bl | cipher.aL;
        cipher.bD= cipher.aL & ~cipher.bl;
        cipher.bo= cipher.bl | cipher.aL;
        cipher.bf= cipher.aL & ~cipher.bl;
        cipher.J = cipher.aL & ~cipher.bl;
        // (aL & ~bl) ^ aL equals aL & bl. J masks that with bi, and bE then keeps the bits where
        // the result is 0.
        cipher.J ^= cipher.aL;
        cipher.J=cipher.J & cipher.bi;
        cipher.J =cipher.bE & ~cipher.J;
        cipher.aA =cipher.bC & ~cipher.aA;
        cipher.aA= cipher.B ^ cipher.aA;
        cipher.av = cipher.aA ^ cipher.av;
        cipher.av= cipher.av | cipher.M;
        cipher.av= cipher.ca ^ cipher.av;
        // From here on, reads of D see the new value; all earlier reads in this call saw the old
        // one.
        cipher.D ^=cipher.av;
        cipher.av = cipher.at & ~cipher.D;
        cipher.av= cipher.L ^ cipher.av;
        cipher.av= cipher.T | cipher.av;
        cipher.ca= cipher.cq & ~cipher.D;
        // (cq & ~D) ^ cq equals cq & D. Example: cq=1100, D=1010 gives 0100, then 1000.
        cipher.ca= cipher.cq ^ cipher.ca;
        cipher.aA =cipher.ca & ~cipher.T;
        cipher.cA = cipher.cA & cipher.D;
        cipher.cA= cipher.aU ^ cipher.cA;
        cipher.cA = cipher.L & cipher.cA;
        cipher.B= cipher.D | cipher.at;
        cipher.B= cipher.h ^ cipher.B;
        cipher.B =cipher.T & ~cipher.B;
        cipher.bA = cipher.D & ~cipher.bA;
        cipher.bA= cipher.bH ^ cipher.bA;
        cipher.bH = cipher.aX & ~cipher.D;
        cipher.bV= cipher.D | cipher.L;
        // (D | L) ^ L equals D & ~L.
        cipher.bV= cipher.L ^ cipher.bV;
        cipher.aA= cipher.bV ^ cipher.aA;
        cipher.bS= cipher.bV ^ cipher.bS;
        cipher.bS =cipher.ab & ~cipher.bS;
        cipher.bS ^= cipher.aA;
        cipher.bV =cipher.bV & ~cipher.T;

        cipher.aA= cipher.D | cipher.h;
        cipher.bg= cipher.T & ~cipher.aA;
        cipher.bg= cipher.aX ^ cipher.bg;
        cipher.bg= cipher.ab & cipher.bg;
        cipher.n= cipher.T & ~cipher.aA;
        cipher.n= cipher.bH ^ cipher.n;
        cipher.bg ^= cipher.n;
        // aA is replaced by T & ~aA only after bg and n have read the unmasked D | h.
        cipher.aA= cipher.T & ~cipher.aA;
        cipher.aA= cipher.L ^ cipher.aA;
        cipher.aA =cipher.ab & ~cipher.aA;
        cipher.aq= cipher.D | cipher.aq;
        cipher.aq= cipher.at ^ cipher.aq;
        cipher.bx ^= cipher.aq;
        cipher.aA= cipher.bx ^ cipher.aA;
        // ct is read here and by the bA step before it is rebuilt as at ^ (D | ct).
        cipher.bx = cipher.ct ^ cipher.D;
        cipher.bV= cipher.bx ^ cipher.bV;
        cipher.cC =cipher.cC & ~cipher.D;
        cipher.cC= cipher.aU ^ cipher.cC;
        cipher.cC =cipher.L & ~cipher.cC;
        cipher.aU= cipher.aQ & ~cipher.D;
        cipher.aU= cipher.cq ^ cipher.aU;
        cipher.aY ^= cipher.aU;
        cipher.aY= cipher.ab & cipher.aY;
        cipher.av= cipher.aU ^ cipher.av;
        cipher.aQ =cipher.aQ & ~cipher.D;
        cipher.aQ =cipher.T & ~cipher.aQ;
        cipher.aQ = cipher.bx ^ cipher.aQ;
        cipher.bh = cipher.D & cipher.bh;
        cipher.bh= cipher.ar ^ cipher.bh;
        // ar still holds f ^ aG when bh reads it, and only becomes T | D afterwards.
        cipher.ar= cipher.T | cipher.D;
        cipher.aY ^= cipher.ar;
        cipher.af= cipher.D | cipher.af;
        // af reads aJ while it is still v & ~f. The new aJ takes bA's previous value, so it must
        // be built before bA is reassigned.
        cipher.af ^=cipher.aJ;
        cipher.af= cipher.L & cipher.af;
        cipher.af =cipher.bh ^ cipher.af;
        cipher.aJ=cipher.D & cipher.aJ;
        cipher.aJ= cipher.au ^ cipher.aJ;
        cipher.aJ =cipher.L & ~cipher.aJ;
        cipher.aJ= cipher.bA ^ cipher.aJ;
        cipher.bA= cipher.cq & ~cipher.D;
        cipher.bA= cipher.ct ^ cipher.bA;
        cipher.bA =cipher.bA & ~cipher.T;
        cipher.bA= cipher.ca ^ cipher.bA;
        cipher.bA =cipher.ab & ~cipher.bA;
        cipher.bR= cipher.D & cipher.bR;
        cipher.bR= cipher.bY ^ cipher.bR;
        cipher.cC =cipher.bR ^ cipher.cC;
        cipher.ba= cipher.D & ~cipher.ba;
        cipher.ba= cipher.bJ ^ cipher.ba;
        cipher.cA= cipher.ba ^ cipher.cA;
        cipher.ba= cipher.at & ~cipher.D;
        cipher.ba= cipher.aX ^ cipher.ba;
        cipher.ba =cipher.ba & ~cipher.T;
        cipher.ba= cipher.bx ^ cipher.ba;
        cipher.bA ^=cipher.ba;
        cipher.ct= cipher.D | cipher.ct;
        cipher.ct= cipher.at ^ cipher.ct;
        cipher.B ^= cipher.ct;
        cipher.B= cipher.ab & ~cipher.B;
        cipher.B= cipher.bV ^ cipher.B;
        cipher.bV= cipher.h & ~cipher.D;
        // h ^ (h & ~D) equals h & D. Example: h=1100, D=1010 gives 0100, then 1000.
        cipher.bV= cipher.h ^ cipher.bV;
        cipher.bV =cipher.bV & ~cipher.T;
        cipher.bV= cipher.D ^ cipher.bV;
        cipher.bV= cipher.ab & cipher.bV;
        cipher.bV= cipher.av ^ cipher.bV;
        cipher.cq = cipher.cq & ~cipher.D;
        cipher.cq =cipher.cq & cipher.T;
        cipher.cq =cipher.ab & ~cipher.cq;
        cipher.cq= cipher.aQ ^ cipher.cq;
        // aV is aP & ~bC here, so aQ equals be & aV. cD still holds K | bC from the first bC steps
        // when it absorbs aQ.
        cipher.aQ= cipher.aP & ~cipher.bC;
        cipher.aQ=cipher.be & cipher.aQ;
        cipher.cD ^=cipher.aQ;
        cipher.cD =cipher.cF | cipher.cD;
        cipher.cD= cipher.aV ^ cipher.cD;
        cipher.cD= cipher.cD & ~cipher.bK;
        cipher.aw ^= cipher.aQ;
        cipher.aw =cipher.cF | cipher.aw;
        cipher.aw= cipher.aH ^ cipher.aw;
        cipher.cD ^= cipher.aw;
        // x is only ever XORed into, so each call folds cD into x's previous contents. Together
        // with the other ^= updates, this means calling processBlock twice on the same state does not
        // leave the fields as one call would.
        cipher.x ^= cipher.cD;

        // aN is overwritten, not accumulated: H keeps the bits where the current aN, bY ^ f, is 0.
        cipher.aN = cipher.H & ~cipher.aN;
    }
}
