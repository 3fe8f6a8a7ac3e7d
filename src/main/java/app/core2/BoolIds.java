package app.core2;

// Compiled bool resource ids.
public abstract class BoolIds {

  public static final int boolIdA;

  static {
    // Assigned here, once, when the class first initializes; callers read it at run time, not
    // inlined.
    boolIdA = 2131034121;
  }
}
