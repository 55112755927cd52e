/*
 * Holds four Spec constants created at class load, each with a distinct fixed integer and false,
 * alternating between PromptScreenLambda variants and ComposeItemContent items.
 */
package app.ui.callbacks;

import y.Spec;

public abstract class SpecHolderD {
    public static final Spec defaultSpec = new Spec(1143549703, false, PromptScreenLambda.variant1);
    public static final Spec pageSpec = new Spec(-146103806, false, ComposeItemContent.SectionItem);
    public static final Spec loadSpec = new Spec(70164592, false, PromptScreenLambda.variant2);
    public static final Spec errorSpec = new Spec(1958690987, false, ComposeItemContent.SpacerItem);
}
