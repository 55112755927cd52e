/*
 * Holds one constant Spec, built at class load from a fixed integer, false and
 * ComposeItemContent.PrivacyItem.
 */
package app.ui.callbacks;

import y.Spec;

public abstract class SpecHolderB {
    public static final Spec defaultSpec = new Spec(462373623, false, ComposeItemContent.PrivacyItem);
}
