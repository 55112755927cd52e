/*
 * Maps each of thirty integer indexes to one typed configuration value. getValue switches on the
 * index, touches ConfigRegistry.ENTRIES, obtains a holder through u2_2.e or n3_2.e and checks it
 * with a cast. It then reads one static flag from w2_2 or p3_2 through KL9LK9A9LK. Most results
 * are boxed Long values and some are narrowed to int; one case each yields a Boolean, a String and
 * a Double, all returned as Object. The KIND_ constants are the shared instances, and lookup on
 * the KeyedValueSource side yields nothing.
 */
package app.logging;

import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.u2_2;
import com.google.android.gms.internal.measurement.w2_2;

import java.util.List;

/**
 * One class serves both ValueProvider and KeyedValueSource; only getValue has behaviour, and the
 * index field selects it.
 */
public final class ValueKind implements ValueProvider, KeyedValueSource {
    /**
     * Constant n is built with index n, so KIND_7 reads case 7; KIND_0 and KIND_29 have no case of
     * their own and both land in the default branch, reading the same value.
     */
    public static final ValueKind KIND_0 = new ValueKind(0);
    public static final ValueKind KIND_1 = new ValueKind(1);
    public static final ValueKind KIND_2 = new ValueKind(2);
    public static final ValueKind KIND_3 = new ValueKind(3);
    public static final ValueKind KIND_4 = new ValueKind(4);
    public static final ValueKind KIND_5 = new ValueKind(5);
    public static final ValueKind KIND_6 = new ValueKind(6);
    public static final ValueKind KIND_7 = new ValueKind(7);
    public static final ValueKind KIND_8 = new ValueKind(8);
    public static final ValueKind KIND_9 = new ValueKind(9);
    public static final ValueKind KIND_10 = new ValueKind(10);
    public static final ValueKind KIND_11 = new ValueKind(11);
    public static final ValueKind KIND_12 = new ValueKind(12);
    public static final ValueKind KIND_13 = new ValueKind(13);
    public static final ValueKind KIND_14 = new ValueKind(14);
    public static final ValueKind KIND_15 = new ValueKind(15);
    public static final ValueKind KIND_16 = new ValueKind(16);
    public static final ValueKind KIND_17 = new ValueKind(17);
    public static final ValueKind KIND_18 = new ValueKind(18);
    public static final ValueKind KIND_19 = new ValueKind(19);
    public static final ValueKind KIND_20 = new ValueKind(20);
    public static final ValueKind KIND_21 = new ValueKind(21);
    public static final ValueKind KIND_22 = new ValueKind(22);
    public static final ValueKind KIND_23 = new ValueKind(23);
    public static final ValueKind KIND_24 = new ValueKind(24);
    public static final ValueKind KIND_25 = new ValueKind(25);
    public static final ValueKind KIND_26 = new ValueKind(26);
    public static final ValueKind KIND_27 = new ValueKind(27);
    public static final ValueKind KIND_28 = new ValueKind(28);
    public static final ValueKind KIND_29 = new ValueKind(29);
    /**
     * Final and set once by the constructor; it alone selects the branch in getValue, so two
     * instances with the same index return the same value.
     */
    public final int index;

    /**
     * Any int is accepted; an index outside 1 to 28 is not rejected but falls through to the
     * default branch.
     */
    public ValueKind(int i) {
        this.index = i;
    }

    /**
     * Ignores both arguments and returns null, so neither a found value nor the supplied default
     * ever reaches the caller.
     */
    @Override
    public String lookup(String name, String defaultValue) {
        return null;
    }

    /**
     * Each call reads the flag again and nothing is cached in this class, so a later call reflects
     * whatever KL9LK9A9LK returns at that time.
     */
    @Override
    public Object getValue() {
        // reading ConfigRegistry.ENTRIES makes sure the registry class is initialized
        switch (index) {
            case 1:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    // The cast just above throws ClassCastException if u2_2.e.LAK9K99LK() yields
                    // something other than a w2_2, and its getClass() throws NullPointerException
                    // on null, so a bad holder fails before the flag is read; the flag is a static
                    // field of w2_2 read through KL9LK9A9LK and cast to Long.
                    Long l = (Long) w2_2.k.KL9LK9A9LK();
                    // getClass() on the result acts as a null check: a missing value throws
                    // NullPointerException here instead of returning null to the caller.
                    l.getClass();
                    return l;
                }
            // Cases 2 through 12 follow case 1 step for step and differ only in which static field
            // of w2_2 supplies the Long.
            case 2:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.LKAK99KKL9L.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 3:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.KL9LK9A9LK.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 4:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.AALL9AK99A.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 5:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.K9KALKKAL9.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 6:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.L9K9KLLLAKL9.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 7:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.KALA99LALL.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 8:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.KALALK9ALLA9K9AAAK.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 9:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.L99LK9KKA.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 10:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.LA9KK9L9L.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 11:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.LAK9K99LK.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 12:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.i.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 13:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    // The Long is unboxed and narrowed to int, keeping only its low 32 bits:
                    // 4294967301L becomes 5 and 2147483648L becomes -2147483648. The int is then
                    // boxed to Integer, so callers see an Integer rather than a Long, and unboxing
                    // a null Long throws NullPointerException in place of the explicit null check.
                    return (int) ((Long) w2_2.h.KL9LK9A9LK()).longValue();
                }
            case 14:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.e.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 15:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.K9KKL9LA9A.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 16:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    // Same int narrowing as case 13; cases 17, 22, 25, 26 and 28 use it too, each
                    // with a different w2_2 field.
                    return (int) ((Long) w2_2.LA9LL9AALA9.KL9LK9A9LK()).longValue();
                }
            case 17:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    return (int) ((Long) w2_2.AAAL9LKAK9.KL9LK9A9LK()).longValue();
                }
            case 18:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    Long l = (Long) w2_2.KA9AAAL99A.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 19:
                {
                    // This case and cases 20, 21, 23 and 24 obtain the holder from n3_2.e and cast
                    // it to p3_2, so they fail with ClassCastException if that holder is not a
                    // p3_2.
                    List list = ConfigRegistry.ENTRIES;
                    ((p3_2) n3_2.e.LAK9K99LK()).getClass();
                    Boolean b = (Boolean) p3_2.LAK9K99LK.KL9LK9A9LK();
                    // The Boolean gets the same getClass() null check as the Long cases, so this
                    // case never hands a null flag to the caller.
                    b.getClass();
                    return b;
                }
            case 20:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((p3_2) n3_2.e.LAK9K99LK()).getClass();
                    // Unlike the other branches, the String is returned without a getClass()
                    // check, so null can reach the caller from this case.
                    return (String) p3_2.KLLLL9KAL99L.KL9LK9A9LK();
                }
            case 21:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((p3_2) n3_2.e.LAK9K99LK()).getClass();
                    // A Long read from p3_2 rather than w2_2, otherwise handled like case 1.
                    Long l = (Long) p3_2.L9AKKAAKAA9A.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 22:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    // Narrowed to int with the same truncation as case 13.
                    return (int) ((Long) w2_2.c.KL9LK9A9LK()).longValue();
                }
            case 23:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((p3_2) n3_2.e.LAK9K99LK()).getClass();
                    // The only int-narrowed value taken from p3_2; the low-32-bit truncation of
                    // case 13 applies here too.
                    return (int) ((Long) p3_2.LLKLAL9ALL9KLALKLK.KL9LK9A9LK()).longValue();
                }
            case 24:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((p3_2) n3_2.e.LAK9K99LK()).getClass();
                    // The single Double value; its getClass() call rejects null as in the Long
                    // cases.
                    Double d = (Double) p3_2.KL9LK9A9LK.KL9LK9A9LK();
                    d.getClass();
                    return d;
                }
            case 25:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    return (int) ((Long) w2_2.LLL9LK9K99K.KL9LK9A9LK()).longValue();
                }
            case 26:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    return (int) ((Long) w2_2.LKL9ALKKALA9KA.KL9LK9A9LK()).longValue();
                }
            case 27:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    // Back on w2_2 with a Long, checked for null like case 1.
                    Long l = (Long) w2_2.L9AKKAAKAA9A.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
            case 28:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    return (int) ((Long) w2_2.LLKLAL9ALL9KLALKLK.KL9LK9A9LK()).longValue();
                }
            // Reached by index 0, by 29 and by any other value outside 1 to 28, for example a
            // ValueKind built with -1 or 100; all of them return the same Long.
            default:
                {
                    List list = ConfigRegistry.ENTRIES;
                    ((w2_2) u2_2.e.LAK9K99LK()).getClass();
                    // The default flag comes from w2_2, so a wrong holder type or a null value
                    // fails here the same way as in case 1.
                    Long l = (Long) w2_2.KKA9A9L99ALL.KL9LK9A9LK();
                    l.getClass();
                    return l;
                }
        }
    }
}
