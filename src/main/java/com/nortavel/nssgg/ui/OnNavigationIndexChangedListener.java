package com.nortavel.nssgg.ui;

/**
 * 导航指针响应.
 */
public interface OnNavigationIndexChangedListener {
	/**
	 * 导航指针位置改变后的响应.
	 * @param position 新的位置
	 */
	void onIndexChanged(int position);
}
