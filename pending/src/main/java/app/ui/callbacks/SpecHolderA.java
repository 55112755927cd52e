/*
 * Holds one constant Spec, built at class load from a fixed integer, false and
 * PromptScreenLambda.variant0.
 */
package app.ui.callbacks;

import y.Spec;

public abstract class SpecHolderA {
    public static final Spec defaultSpec = new Spec(888815936, false, PromptScreenLambda.variant0);
}
