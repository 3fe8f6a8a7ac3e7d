/*
 * Holds 141 view id values as static final int fields, each given its literal in one static
 * initializer instead of at its declaration. None of them is therefore a compile-time constant.
 * Other classes read each field at run time, and the first such read initializes the class and
 * runs the whole block. The fields also cannot serve as switch case labels.
 */
package app.core2;

// Compiled view id resource ids.
public abstract class ViewIds {

  /**
   * Upper-case groups A through K each have three fields: a base name plus the suffixes 0 and 1.
   * Across those groups the base, 0 and 1 values each rise with the letter.
   */
  public static final int viewIdA;

  /**
   * A suffixed field gets its own literal and is not computed from its base, so changing viewIdA
   * in the block leaves viewIdA0 and viewIdA1 as they were.
   */
  public static final int viewIdA0;

  public static final int viewIdA1;

  public static final int viewIdB;

  public static final int viewIdB0;

  public static final int viewIdB1;

  public static final int viewIdC;

  public static final int viewIdC0;

  public static final int viewIdC1;

  public static final int viewIdD;

  public static final int viewIdD0;

  public static final int viewIdD1;

  public static final int viewIdE;

  public static final int viewIdE0;

  public static final int viewIdE1;

  public static final int viewIdF;

  public static final int viewIdF0;

  public static final int viewIdF1;

  public static final int viewIdG;

  public static final int viewIdG0;

  public static final int viewIdG1;

  public static final int viewIdH;

  public static final int viewIdH0;

  public static final int viewIdH1;

  public static final int viewIdI;

  public static final int viewIdI0;

  public static final int viewIdI1;

  public static final int viewIdJ;

  public static final int viewIdJ0;

  public static final int viewIdJ1;

  public static final int viewIdK;

  public static final int viewIdK0;

  public static final int viewIdK1;

  /**
   * From L through Z the upper-case groups have only a base field and a 0 field, so there is no
   * viewIdL1 or later upper-case 1 field.
   */
  public static final int viewIdL;

  public static final int viewIdL0;

  public static final int viewIdM;

  public static final int viewIdM0;

  public static final int viewIdN;

  public static final int viewIdN0;

  public static final int viewIdO;

  public static final int viewIdO0;

  public static final int viewIdP;

  public static final int viewIdP0;

  public static final int viewIdQ;

  public static final int viewIdQ0;

  public static final int viewIdR;

  public static final int viewIdR0;

  public static final int viewIdS;

  public static final int viewIdS0;

  public static final int viewIdT;

  public static final int viewIdT0;

  public static final int viewIdU;

  public static final int viewIdU0;

  public static final int viewIdV;

  public static final int viewIdV0;

  public static final int viewIdW;

  public static final int viewIdW0;

  public static final int viewIdX;

  public static final int viewIdX0;

  public static final int viewIdY;

  public static final int viewIdY0;

  public static final int viewIdZ;

  public static final int viewIdZ0;

  /**
   * Lower-case groups a through z again have three fields each (base, 0 and 1), and each of those
   * three series rises from a to z.
   */
  public static final int viewIdLowerA;

  public static final int viewIdLowerA0;

  public static final int viewIdLowerA1;

  public static final int viewIdLowerB;

  public static final int viewIdLowerB0;

  public static final int viewIdLowerB1;

  public static final int viewIdLowerC;

  public static final int viewIdLowerC0;

  public static final int viewIdLowerC1;

  public static final int viewIdLowerD;

  public static final int viewIdLowerD0;

  public static final int viewIdLowerD1;

  public static final int viewIdLowerE;

  public static final int viewIdLowerE0;

  public static final int viewIdLowerE1;

  public static final int viewIdLowerF;

  public static final int viewIdLowerF0;

  public static final int viewIdLowerF1;

  public static final int viewIdLowerG;

  public static final int viewIdLowerG0;

  public static final int viewIdLowerG1;

  public static final int viewIdLowerH;

  public static final int viewIdLowerH0;

  public static final int viewIdLowerH1;

  public static final int viewIdLowerI;

  public static final int viewIdLowerI0;

  public static final int viewIdLowerI1;

  public static final int viewIdLowerJ;

  public static final int viewIdLowerJ0;

  public static final int viewIdLowerJ1;

  public static final int viewIdLowerK;

  public static final int viewIdLowerK0;

  public static final int viewIdLowerK1;

  public static final int viewIdLowerL;

  public static final int viewIdLowerL0;

  public static final int viewIdLowerL1;

  public static final int viewIdLowerM;

  public static final int viewIdLowerM0;

  public static final int viewIdLowerM1;

  public static final int viewIdLowerN;

  public static final int viewIdLowerN0;

  public static final int viewIdLowerN1;

  public static final int viewIdLowerO;

  public static final int viewIdLowerO0;

  public static final int viewIdLowerO1;

  public static final int viewIdLowerP;

  public static final int viewIdLowerP0;

  public static final int viewIdLowerP1;

  public static final int viewIdLowerQ;

  public static final int viewIdLowerQ0;

  public static final int viewIdLowerQ1;

  public static final int viewIdLowerR;

  public static final int viewIdLowerR0;

  public static final int viewIdLowerR1;

  public static final int viewIdLowerS;

  public static final int viewIdLowerS0;

  public static final int viewIdLowerS1;

  public static final int viewIdLowerT;

  public static final int viewIdLowerT0;

  public static final int viewIdLowerT1;

  public static final int viewIdLowerU;

  public static final int viewIdLowerU0;

  public static final int viewIdLowerU1;

  public static final int viewIdLowerV;

  public static final int viewIdLowerV0;

  public static final int viewIdLowerV1;

  public static final int viewIdLowerW;

  public static final int viewIdLowerW0;

  public static final int viewIdLowerW1;

  public static final int viewIdLowerX;

  public static final int viewIdLowerX0;

  public static final int viewIdLowerX1;

  public static final int viewIdLowerY;

  public static final int viewIdLowerY0;

  public static final int viewIdLowerY1;

  public static final int viewIdLowerZ;

  public static final int viewIdLowerZ0;

  /**
   * viewIdLowerZ1 is the last declaration. A new field needs both a declaration and an assignment
   * in the block below, because a blank final left unassigned does not compile.
   */
  public static final int viewIdLowerZ1;

  static {
    // Every final field must be assigned exactly once in this block, in any order, and assigning
    // one twice is also a compile error.
    viewIdA = 2131362217;
    // viewIdA0 is 517 above viewIdA (2131362734 minus 2131362217), a gap fixed by the literals and
    // not by any formula in this class.
    viewIdA0 = 2131362734;
    viewIdA1 = 2131363159;
    // viewIdB is exactly one above viewIdA, but neighbouring base values are not always
    // consecutive.
    viewIdB = 2131362218;
    viewIdB0 = 2131362748;
    viewIdB1 = 2131363160;
    viewIdC = 2131362219;
    viewIdC0 = 2131362749;
    viewIdC1 = 2131363164;
    viewIdD = 2131362220;
    viewIdD0 = 2131362751;
    viewIdD1 = 2131363170;
    // viewIdE, at 2131362291, is 71 above viewIdD, so the base values are not a dense run and
    // cannot be rebuilt by adding a letter index.
    viewIdE = 2131362291;
    viewIdE0 = 2131362770;
    viewIdE1 = 2131363172;
    viewIdF = 2131362292;
    viewIdF0 = 2131362773;
    viewIdF1 = 2131363197;
    viewIdG = 2131362337;
    viewIdG0 = 2131362780;
    viewIdG1 = 2131363201;
    viewIdH = 2131362338;
    viewIdH0 = 2131362781;
    viewIdH1 = 2131363210;
    viewIdI = 2131362348;
    viewIdI0 = 2131362789;
    viewIdI1 = 2131363229;
    viewIdJ = 2131362353;
    viewIdJ0 = 2131362811;
    viewIdJ1 = 2131363230;
    viewIdK = 2131362398;
    viewIdK0 = 2131362820;
    viewIdK1 = 2131363237;
    // viewIdL opens the two-field groups, so only a base and a 0 assignment follow for each letter
    // from here to Z.
    viewIdL = 2131362429;
    viewIdL0 = 2131362821;
    viewIdM = 2131362437;
    viewIdM0 = 2131362836;
    viewIdN = 2131362438;
    viewIdN0 = 2131362838;
    viewIdO = 2131362442;
    viewIdO0 = 2131362839;
    viewIdP = 2131362444;
    viewIdP0 = 2131362845;
    viewIdQ = 2131362448;
    viewIdQ0 = 2131362849;
    viewIdR = 2131362450;
    viewIdR0 = 2131362871;
    viewIdS = 2131362451;
    viewIdS0 = 2131362872;
    viewIdT = 2131362452;
    viewIdT0 = 2131362882;
    viewIdU = 2131362453;
    viewIdU0 = 2131362961;
    viewIdV = 2131362454;
    viewIdV0 = 2131362985;
    viewIdW = 2131362455;
    viewIdW0 = 2131362986;
    viewIdX = 2131362456;
    // viewIdX0 is 55 above viewIdW0 (2131363041 against 2131362986), one of the uneven gaps within
    // the rising 0 series.
    viewIdX0 = 2131363041;
    viewIdY = 2131362457;
    viewIdY0 = 2131363070;
    viewIdZ = 2131362461;
    viewIdZ0 = 2131363071;
    // Declaration order is not numeric order. viewIdLowerA, at 2131361796, is below every
    // upper-case value, and the lower-case bases run up to 2131362208, just under viewIdA.
    viewIdLowerA = 2131361796;
    // viewIdLowerA0, at 2131362462, sits one above viewIdZ (2131362461), so the lower-case 0
    // series follows the upper-case bases without a gap.
    viewIdLowerA0 = 2131362462;
    viewIdLowerA1 = 2131363072;
    // viewIdLowerB is one above viewIdLowerA, yet viewIdLowerC at 2131361800 is three further on.
    viewIdLowerB = 2131361797;
    viewIdLowerB0 = 2131362463;
    viewIdLowerB1 = 2131363074;
    viewIdLowerC = 2131361800;
    viewIdLowerC0 = 2131362481;
    viewIdLowerC1 = 2131363090;
    viewIdLowerD = 2131361813;
    viewIdLowerD0 = 2131362495;
    viewIdLowerD1 = 2131363096;
    viewIdLowerE = 2131361881;
    viewIdLowerE0 = 2131362525;
    viewIdLowerE1 = 2131363098;
    viewIdLowerF = 2131361916;
    viewIdLowerF0 = 2131362529;
    viewIdLowerF1 = 2131363100;
    viewIdLowerG = 2131361965;
    viewIdLowerG0 = 2131362530;
    viewIdLowerG1 = 2131363101;
    viewIdLowerH = 2131361966;
    viewIdLowerH0 = 2131362531;
    viewIdLowerH1 = 2131363102;
    viewIdLowerI = 2131361967;
    viewIdLowerI0 = 2131362533;
    viewIdLowerI1 = 2131363105;
    viewIdLowerJ = 2131361968;
    viewIdLowerJ0 = 2131362536;
    viewIdLowerJ1 = 2131363106;
    viewIdLowerK = 2131361969;
    viewIdLowerK0 = 2131362541;
    viewIdLowerK1 = 2131363107;
    viewIdLowerL = 2131361970;
    viewIdLowerL0 = 2131362542;
    viewIdLowerL1 = 2131363109;
    viewIdLowerM = 2131361975;
    viewIdLowerM0 = 2131362545;
    viewIdLowerM1 = 2131363118;
    viewIdLowerN = 2131361976;
    viewIdLowerN0 = 2131362548;
    viewIdLowerN1 = 2131363119;
    viewIdLowerO = 2131361983;
    viewIdLowerO0 = 2131362549;
    viewIdLowerO1 = 2131363120;
    viewIdLowerP = 2131361986;
    viewIdLowerP0 = 2131362550;
    viewIdLowerP1 = 2131363121;
    viewIdLowerQ = 2131362014;
    viewIdLowerQ0 = 2131362555;
    viewIdLowerQ1 = 2131363122;
    viewIdLowerR = 2131362057;
    viewIdLowerR0 = 2131362626;
    viewIdLowerR1 = 2131363123;
    viewIdLowerS = 2131362105;
    viewIdLowerS0 = 2131362659;
    viewIdLowerS1 = 2131363124;
    viewIdLowerT = 2131362118;
    viewIdLowerT0 = 2131362666;
    viewIdLowerT1 = 2131363125;
    viewIdLowerU = 2131362130;
    viewIdLowerU0 = 2131362667;
    viewIdLowerU1 = 2131363132;
    viewIdLowerV = 2131362162;
    viewIdLowerV0 = 2131362669;
    viewIdLowerV1 = 2131363136;
    viewIdLowerW = 2131362185;
    viewIdLowerW0 = 2131362699;
    viewIdLowerW1 = 2131363147;
    viewIdLowerX = 2131362206;
    viewIdLowerX0 = 2131362726;
    viewIdLowerX1 = 2131363152;
    viewIdLowerY = 2131362207;
    viewIdLowerY0 = 2131362732;
    viewIdLowerY1 = 2131363153;
    viewIdLowerZ = 2131362208;
    // viewIdLowerZ0, at 2131362733, is one below viewIdA0. Sorted by value, the fields therefore
    // fall into six rising runs: lower bases, upper bases, lower 0s, upper 0s, lower 1s and upper
    // 1s.
    viewIdLowerZ0 = 2131362733;
    // Each of those six runs rises strictly and starts above the end of the one before, so no two
    // of the 141 fields share a value and a test against one id never matches another field. A
    // thread reading a field while this block runs waits until it finishes.
    viewIdLowerZ1 = 2131363157;
  }
}
