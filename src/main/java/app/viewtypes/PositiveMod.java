package app.viewtypes;

/**
 * Floating-point modulo whose result has the sign of the divisor.
 */
public final class PositiveMod extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final PositiveMod INSTANCE = new PositiveMod();

    public PositiveMod() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float m = ((Number)obj).floatValue();
        float n = ((Number)obj2).floatValue();
        // Adding n before a second % makes the result non-negative for a positive n: -90 mod 360
        // gives 270.
        return (m % n + n) % n;
    }
}
