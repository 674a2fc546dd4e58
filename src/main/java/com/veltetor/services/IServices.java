package com.veltetor.services;

/**
 * A service that {@link ServiceManager} registers under a tag.
 */
public interface IServices {
}
