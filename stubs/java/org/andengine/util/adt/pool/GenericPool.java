// Stand-in for AndEngine's GenericPool: hands out recycled items, or new ones from onAllocatePoolItem().
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {

	private final ArrayList<T> mAvailableItems = new ArrayList<T>();
	private int mUnrecycledItemCount;

	protected abstract T onAllocatePoolItem();

	protected void onHandleRecycleItem(T pItem) {
	}

	public synchronized T obtainPoolItem() {
		mUnrecycledItemCount++;
		return mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.remove(mAvailableItems.size() - 1);
	}

	/**
	 * A null item is pooled here, unlike AndEngine, which throws IllegalArgumentException.
	 */
	public synchronized void recyclePoolItem(T pItem) {
		onHandleRecycleItem(pItem);
		mAvailableItems.add(pItem);
		mUnrecycledItemCount--;
	}

	public synchronized int getUnrecycledItemCount() {
		return mUnrecycledItemCount;
	}
}
