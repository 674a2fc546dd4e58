/*
 * A row of the env dialog: display name, env value, whether it is the current choice, and whether
 * it is the custom entry. setSelected only changes the flag.
 */
package com.galdetix.env.repository.model;

/**
 * One env choice in the selection dialog; the custom item takes a typed env.
 */
public class DTOEnvItem extends DTOBaseModel {
    public String envName;
    public String env;
    public boolean selected;
    public boolean custom;

    public DTOEnvItem(String envName, String env, boolean selected, boolean custom) {
        this.envName = envName;
        this.env = env;
        this.selected = selected;
        this.custom = custom;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
