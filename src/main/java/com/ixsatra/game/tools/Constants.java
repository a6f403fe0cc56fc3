package com.ixsatra.game.tools;

/**
 * Shared constants of the game's Java side. XXL implements it and uses none yet.
 */
public interface Constants {
}
