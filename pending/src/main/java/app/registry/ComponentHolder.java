/*
 * Unpacks a ComponentFactory at construction by casting its primary, secondary and tertiary fields
 * to their concrete types; a field of another runtime type throws ClassCastException.
 */
package app.registry;

import shared.ComponentFactory;

// Holds the three parts taken from a factory
public final class ComponentHolder {
    public final PrimaryType primary;
    public final SecondaryType secondary;
    public final TertiaryType tertiary;

    public ComponentHolder(ComponentFactory factory) {
        this.primary = (PrimaryType) factory.primary;
        this.secondary = (SecondaryType) factory.secondary;
        this.tertiary = (TertiaryType) factory.tertiary;
    }
}
