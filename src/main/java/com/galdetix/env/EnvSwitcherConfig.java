/*
 * online comes first, matching the store's default env. The Arrays.asList list is fixed-size, so
 * entries cannot be added or removed.
 */
package com.galdetix.env;

import java.util.Arrays;
import java.util.List;

/**
 * Settings of the env switcher: the environments that the selection dialog lists.
 */
public class EnvSwitcherConfig {
    public List<String> envs = Arrays.asList(CoreDataStore.ENV_ONLINE, "st1", "st2", "st3");
}
