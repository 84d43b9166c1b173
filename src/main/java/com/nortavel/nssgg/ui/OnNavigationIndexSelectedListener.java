package com.nortavel.nssgg.ui;

/**
 * 导航指针选择完毕响应.
 */
public interface OnNavigationIndexSelectedListener {
	/**
	 * 指针选择完毕后的响应.
	 * @param position 指针最终位置
	 */
	void onIndexSelected(int position);
}
