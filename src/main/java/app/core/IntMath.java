package app.core;

public abstract class IntMath {
   // Returns the value minus one; zero is rejected
   public static int subtractOne(int value) {
      Integer result = value;
      // Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
      if (result == 0) {
         result = null;
      } else {
         result = result - 1;
      }
      if (result == null) {
         // Throwing null raises NullPointerException, which is how zero fails.
         throw null;
      } else {
         return result.intValue();
      }
   }
}
