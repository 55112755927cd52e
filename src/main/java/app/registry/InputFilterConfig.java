package app.registry;

import android.text.InputFilter;

/**
 * Abstract base class for INPUTFILTER CONFIGURATION.
 */
public abstract class InputFilterConfig {
    /**
     * Set the input filters for the config.
     * @param filters The input filters to set.
     * @return The input filters.
     */
    public abstract InputFilter[] setFilters(InputFilter[] filters);

    /**
     * Set the single line flag for the config.
     * @param singleLine The single line flag to set.
     */
    public abstract void setSingleLine(boolean singleLine);

    /**
     * Set the all caps flag for the config.
     * @param allCaps The all caps flag to set.
     */
    public abstract void setAllCaps(boolean allCaps);
}
