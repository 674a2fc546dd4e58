/*
 * isValidate only tests for null; any non-null object counts as valid.
 */
package com.galdetix.env.repository.model;

public class DTOBaseModel {
    public static boolean isValidate(Object model) {
        return model != null;
    }
}
