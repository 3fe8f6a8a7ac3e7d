/*
 * One string id int, assigned when the class initializes.
 */
package app.core2;

public abstract class StringIds {

  public static final int stringIdA;

  static {
    stringIdA = 2131951627;
  }
}
