/*
 * A ClassCastException subtype with no added state or constructors.
 */
package unnamed;

public class TypeMismatchException extends ClassCastException {

}
