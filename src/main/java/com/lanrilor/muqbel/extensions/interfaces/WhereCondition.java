package com.lanrilor.muqbel.extensions.interfaces;

/**
 * Predicate used by GoodList.where to filter items.
 */
public interface WhereCondition<T> {
	/**
	 * @param item The item to check
	 * @return True if the item should be kept, false otherwise
	 */
	abstract boolean whereExpression(T item);
}
