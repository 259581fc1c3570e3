package results;

import kotlin.Unit;

/** What a Java lambda returns when it returns nothing. */
public final class EmptyResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
