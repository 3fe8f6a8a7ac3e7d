/*
 * Four attribute id ints, set in a static block so other classes read them at run time instead of
 * inlining them.
 */
package app.core2;

// Compiled attribute resource ids.
public abstract class AttrIds {

  public static final int attrIdA;

  public static final int attrIdB;

  public static final int attrIdC;

  public static final int attrIdD;

  static {
    attrIdA = 2130772006;
    attrIdB = 2130772007;
    attrIdC = 2130772010;
    attrIdD = 2130772011;
  }
}
