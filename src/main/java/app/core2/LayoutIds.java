/*
 * Two layout id ints, set at class initialization, not compile-time constants.
 */
package app.core2;

// Compiled layout resource ids.
public abstract class LayoutIds {

  public static final int layoutIdA;

  public static final int layoutIdB;

  static {
    layoutIdA = 2131427342;
    layoutIdB = 2131427343;
  }
}
