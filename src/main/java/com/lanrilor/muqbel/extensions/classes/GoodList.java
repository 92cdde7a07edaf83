package com.lanrilor.muqbel.extensions.classes;

import com.lanrilor.muqbel.extensions.interfaces.First;
import com.lanrilor.muqbel.extensions.interfaces.OrderByCondition;
import com.lanrilor.muqbel.extensions.interfaces.Select;
import com.lanrilor.muqbel.extensions.interfaces.WhereCondition;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/**
 * LinkedList with query helpers. Methods that use get(i) in a loop cost O(n) per access, so those
 * loops are quadratic.
 */
public class GoodList<T> extends LinkedList<T> {
	
	private static final long serialVersionUID = 1L;

	public GoodList()
	{
		super();
	}

		
		public GoodList(List<T> elements)
		{
			super(elements);
		}
		
		/**
		 * @param where The "Where" condition
		 * @return The GoodList that contains the conditioned elements
		 */
		public GoodList<T> where(WhereCondition<T> where)
		{
			GoodList<T> result = new GoodList<T>();
			for (T t : this) {
				// Returns a new list in the original order. This list is left unchanged.
				if(where.whereExpression(t))
				{
					result.add(t);
				}
			}
			return result;
		}
		
		/**
		 * @param selectExp A query on T item to be selected
		 * @return A GoodList that contain all the selected elements from type R
		 */
		public <R> GoodList<R> select(Select<R,T> selectExp)
		{
			GoodList<R> result = new GoodList<R>();
			for (int i = 0; i < this.size(); i++) {
				result.add(selectExp.selectExp(get(i)));
			}
			return result;
		}
		
		/**
		 * @param firstCondition The "first" condition for the fist item to apply it
		 * @return The first item that satisfies the '<code>firstCondition</code>' or null
		 */
		public T first(First<T> firstCondition)
		{
			T o = null;
			boolean found = false;
			// Stops at the first match. A null result cannot be told apart from a matching null
			// element.
			for (int i = 0; i < this.size() && ! found; i++) {
				if(firstCondition.firstExp(get(i)))
				{
					found = true;
					o = get(i);
				}
			}
			return o;
		}
		
		/**
		 * @return The first element in list or null if the list is empty
		 */
		public T first()
		{
			return this.size()>0 ? this.get(0) : null;
		}
		
		/**
		 * Sorts in place and returns this list. Elements matching the condition move to the front,
		 * and the order inside each group is not kept.
		 */
		public GoodList<T> orderByCondition (OrderByCondition<T> orderby)
		{
			for (int i = 0; i < this.size(); i++) {
				int j = i;
				for (int k = i; k < this.size(); k++) {
					// Selects the first k at or after i that matches, but only when the element at
					// j does not match. Otherwise j stays at i.
					j = !orderby.orderCondition(this.get(j)) && orderby.orderCondition(this.get(k)) ? k : j;
					
				}
				T tmp = this.get(i);
				this.set(i, this.get(j));
				this.set(j, tmp);
			}
			return this;
		}
		
		/**
		 * @param element The element to search for
		 * @param methods these methods will be invoked on each object of this GoodList, the invoked methods mustn't have any parameters
		 * @return The search results as GoodList, empty if nothing is found
		 */
		public GoodList<T> search(Object element,String ... methods)
		{
			// Works on a copy so that matched items can be dropped. Each item then appears at most
			// once in the result, even if several methods match it.
			GoodList<T> toUse = new GoodList<T>(this);
			GoodList<T> result = new GoodList<T>();
			for (String method : methods) {
				for (int i = 0; i < toUse.size(); i++) {
					T t = toUse.get(i);
					Object methodResult = invokeOne(method, t);
					if(methodResult != null)
					{
						if(methodResult instanceof Number)
						{
							Number n = (Number) methodResult;
							// Number results use equals, so the boxed types must match: Integer 5
							// does not equal Long 5, and a value that is no Number does not match.
							if(n.equals(element))
							{
								result.add(t);
								// remove(Object) drops the first equal element, which may differ
								// from index i when duplicates exist. Then i-- revisits the
								// shifted slot.
								toUse.remove(t);
								i--;
							}
						}
						else if(methodResult.getClass().equals(String.class))
						{
							// String results match by substring. A non-String element does not
							// match.
							if(element instanceof String && ((String) methodResult).contains((String) element))
							{
								result.add(t);
								toUse.remove(t);
								i--;
							}
						}
						else if(methodResult.equals(element))
						{
							result.add(t);
							toUse.remove(t);
							i--;
						}
					}
				}
			}
			return result;
		}

		/**
		 * @param method method to be invoked
		 */
		private Object invokeOne(String method,T t)
		{
			Object result = null;
				try {
					// Looks up only public no-argument methods. A failed lookup or call is printed
					// and gives null, which counts as no match.
					Method method2invoke = t.getClass().getMethod(method);
					result = method2invoke.invoke(t);
				} catch (Exception e) {
					e.printStackTrace();
				}
			return result;
		}
}
