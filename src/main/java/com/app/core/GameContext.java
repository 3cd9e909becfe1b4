package com.app.core;

/**
 * What the game's shared assets keep of the running game's set-up.
 */
public interface GameContext {
}
