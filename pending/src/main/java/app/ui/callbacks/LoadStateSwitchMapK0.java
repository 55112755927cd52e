/*
 * Prepares, at class load, a table indexed by P6.LoadState ordinal in which entries 3, 5 and 4
 * carry case numbers 1, 2 and 3, and any other entry carries 0.
 */
package app.ui.callbacks;

public abstract class LoadStateSwitchMapK0 {
    public static final int[] $SwitchMap$P6$LoadState;

    static {
        // Indices are the enum ordinals.
        int[] is = new int[P6.LoadState.values().length];
        // If this step throws NoSuchFieldError, its write is skipped while the later steps still
        // run, and the entry remains 0.
        try {
            P6.LoadState state = P6.LoadState.LOADING;
            is[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            P6.LoadState state = P6.LoadState.LOADING;
            is[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            P6.LoadState state = P6.LoadState.LOADING;
            is[4] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$P6$LoadState = is;
    }
}
