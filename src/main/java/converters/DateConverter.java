package converters;

/**
 * The DAOs' date converter. The DAOs convert dates inline (epoch milliseconds), so it has no
 * member of its own.
 */
public final class DateConverter {
}
