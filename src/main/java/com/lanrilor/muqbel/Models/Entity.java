/*
 * Abstract base requiring subclasses to supply an integer id and title.
 */
package com.lanrilor.muqbel.Models;

public abstract class Entity {
    public abstract int getId();

    public abstract String getTitle();
}
