package com.lanrilor.muqbel.extensions.interfaces;

/**
 * Interface  for the condition used by '<code>first</code>'
 * @param <T> The item that will be included in the condition
 */
public interface First <T>
{
	/**
	 * The filter condition of the '<code>first</code>'
	 * @param item The item to test
	 * @return True if we should take this item, false otherwise
	 */
	abstract boolean firstExp(T item);
}
