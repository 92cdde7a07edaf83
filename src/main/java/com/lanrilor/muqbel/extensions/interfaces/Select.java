package com.lanrilor.muqbel.extensions.interfaces;

/**
 * Maps each T to an R in GoodList.select.
 */
public interface Select<R,T> {
	
	/**
	 * @param item The item that 
	 * should be converted into output object
	 * @return The output object
	 */
	abstract R selectExp(T item);
}
