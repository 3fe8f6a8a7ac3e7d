package app.brinetra;

/**
 * Receives the option taps of an OptionAdapter: the purchase dialog that shows them.
 */
public interface OptionListener {
}
