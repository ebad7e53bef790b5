/*
 * Four int constants. As compile-time constants, their values are copied into every class that
 * reads them.
 */
package unnamed;

public final class CardViewResIds {
  public static final int Base_CardView=2131820563;
  public static final int CardView=2131820775;
  public static final int CardView_Dark=2131820776;
  public static final int CardView_Light=2131820777;
}
