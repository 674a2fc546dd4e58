/*
 * A row of the project list. CoreDataStore.getEnvList fills it with the label, the project name
 * and the env read from preferences.
 */
package com.galdetix.env.repository.model;

/**
 * One registered project: its label, its project name and its current env.
 */
public class DTOEnv extends DTOBaseModel {
    public String name;
    public String projectName;
    public String env;

    public DTOEnv(String name, String projectName, String env) {
        this.name = name;
        this.projectName = projectName;
        this.env = env;
    }
}
