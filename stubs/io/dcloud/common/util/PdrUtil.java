package io.dcloud.common.util;

/** Stand-in for the host runtime's value helpers. */
public class PdrUtil {
    public static boolean isEmpty(Object value) { return value == null || value.toString().isEmpty(); }

    /** "50%" of base; "300px" or "300" times scale; else def. */
    public static int convertToScreenInt(String value, int base, int def, float scale) {
        try {
            if (value.endsWith("%")) {
                return (int) (base * Float.parseFloat(value.substring(0, value.length() - 1)) / 100);
            }
            return (int) (Float.parseFloat(value.endsWith("px") ? value.substring(0, value.length() - 2) : value) * scale);
        } catch (RuntimeException e) {
            return def;
        }
    }
}
