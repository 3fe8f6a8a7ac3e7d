/*
 * Three style id ints, set in a static block and read at run time.
 */
package app.core2;

public abstract class StyleIds {

  public static final int styleIdA;

  public static final int styleIdB;

  public static final int styleIdC;

  static {
    styleIdA = 2131623936;
    styleIdB = 2131623939;
    styleIdC = 2131623948;
  }
}
