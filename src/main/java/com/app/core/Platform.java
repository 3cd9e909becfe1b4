package com.app.core;

/**
 * What the game asks of the system it runs on.
 */
public interface Platform {
}
