/*
 * Four color id ints, assigned in a static initializer, so callers read them at run time and not
 * as constants.
 */
package app.core2;

// Compiled color resource ids.
public abstract class ColorIds {

  public static final int colorIdA;

  public static final int colorIdB;

  public static final int colorIdC;

  public static final int colorIdD;

  static {
    colorIdA = 2131099727;
    colorIdB = 2131100385;
    colorIdC = 2131100386;
    colorIdD = 2131100403;
  }
}
