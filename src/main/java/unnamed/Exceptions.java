/*
 * Lets a checked throwable escape through an unchecked generic cast.
 */
package unnamed;

/**
 * Rethrows a checked throwable without declaring it.
 */
public final class Exceptions {
    private Exceptions() {
    }

    public static void sneakyThrow(Throwable throwable) {
        // T is bound to RuntimeException here, so sneakyThrow needs no throws clause.
        Exceptions.<RuntimeException>throwAs(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwAs(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
