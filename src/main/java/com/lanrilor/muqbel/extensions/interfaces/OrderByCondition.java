package com.lanrilor.muqbel.extensions.interfaces;

/**
 * Used by GoodList.orderByCondition to move matching items to the front.
 */
public interface OrderByCondition<T> {
	/**
	 * @param each The object to put inside condition
	 * @return True if '<code>each</code>' should be ordered first, false otherwise
	 */
	abstract boolean orderCondition(T each);
}
