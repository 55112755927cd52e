/*
 * Interface exposing a single int constant, DEFAULT_FLAG, equal to zero.
 */
package app.constants;

public interface Constants
{
    public static final int DEFAULT_FLAG = 0;
}
