/*
 * Static dispatcher that fans error reports out to an array of handlers. The static methods a and
 * b pass the throwable to a private forwarding handler, which calls the same-named method on each
 * entry of the current b array. The array starts empty, so calls do nothing until b is replaced.
 */
package e.a;

import java.util.ArrayList;

public final class a_2 {

    private static final b_2[] a = new b_2[0];
    static volatile b_2[] b;
    private static final b_2 c;

    static {
        new ArrayList<>();
        b = a;
        // Forwards every call to all registered handlers
        c = new b_2() {
            @Override
            public void a(Throwable error) {
                // Copying the volatile field into a local first means the loop walks one array
                // snapshot even if b is swapped meanwhile.
                b_2[] handlers = a_2.b;
                for (b_2 handler : handlers) {
                    handler.a(error);
                }
            }

            @Override
            public void b(Throwable error) {
                b_2[] handlers = a_2.b;
                for (b_2 handler : handlers) {
                    handler.b(error);
                }
            }
        };
    }

    public static void a(Throwable error) {
        c.a(error);
    }

    public static void b(Throwable error) {
        c.b(error);
    }

    /**
     * Handler base type with two abstract callbacks, one for each static entry point.
     */
    public abstract static class b_2 {
        public b_2() {
            new ThreadLocal<>();
        }

        public abstract void a(Throwable error);

        public abstract void b(Throwable error);
    }
}
