package com.solnoro.user.widget;

/**
 * Listener for scrolling events
 * 
 */
public interface SwipeListViewListener {

	/**
	 * Called when opened a item
	 * 
	 * @param position
	 *            Item position
	 * @param toRight
	 */
	public void onOpened(int position, boolean toRight);

	/**
	 * Called when closed a item
	 * 
	 * @param position
	 *            Item position
	 * @param fromRight
	 */
	public void onClosed(int position, boolean fromRight);

	/**
	 * Called when choice item
	 * 
	 * @param reverseSortedPositions
	 *            All positions choices
	 */
	public void onDismiss(int[] reverseSortedPositions);

	/**
	 * Called when user is scrolling
	 * 
	 * @param position
	 *            Position scrolling
	 * @param x 
	 */
	public void onMove(int position, float x);

	/**
	 * Called when start open item
	 * 
	 * @param position
	 * @param action
	 *            Current action.<br>
	 *            SwipeListView#ACTION_OPEN_LEFT<br>
	 *            SwipeListView#ACTION_OPEN_RIGHT<br>
	 * @param right
	 */
	public void onStartOpen(int position, int action, boolean right);

	/**
	 * Called when start close item
	 * 
	 * @param position
	 * @param right
	 */
	public void onStartClose(int position, boolean right);

	/**
	 * Called when user scrolls on open list
	 */
	public void onListChanged();

	/**
	 * Called when user clicks on the front view
	 * 
	 * @param position
	 *            Position clicked
	 */
	public void onClickFrontView(int position);

	/**
	 * Called when user clicks on the back view
	 * 
	 * @param position
	 *            Position clicked
	 */
	public void onClickBackView(int position);

	/**
	 * Called when changed choice mode This function changes the swipe mode. You
	 * can use it to allow the swipe for a part of your list or to remove the
	 * swipe for the selected items.
	 * 
	 * @param position
	 *            Position changed
	 * @return SWIPE_MODE_DEFAULT, SWIPE_MODE_LEFT, SWIPE_MODE_RIGHT
	 *         SWIPE_MODE_NONE, Value greater than or equal to
	 *         0/SWIPE_MODE_DEFAULT -> row is swiped otherwise row is not
	 *         swipeable
	 */
	public int onChangeSwipeMode(int position);
}
