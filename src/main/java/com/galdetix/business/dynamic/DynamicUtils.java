package com.galdetix.business.dynamic;

/**
 * The utility class for dynamic view library
 */
public final class DynamicUtils {

    /**
     * A private constructor, so this utility class cannot be instantiated.
     */
    private DynamicUtils() {};

}
