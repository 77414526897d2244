/*
 * Keeps one fragment visible at a time by matching the checked radio id to a child index. The
 * constructor adds the first fragment and registers this object as the group's listener. Each
 * later check pauses the current fragment, then adds or resumes the chosen one, and shows it while
 * hiding the rest in one transaction. It then records the index and notifies an optional extra
 * listener.
 */
package com.solnoro.user.fragmentTabHost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment of the list at a time in the container: the first at start, then the one
 * whose radio button is checked.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private final List<Fragment> fragments;
	private final RadioGroup rgs;
	private final FragmentActivity fragmentActivity;
	private final int fragmentContentId;
	/**
	 * currentTab starts at 0, which matches the fragment the constructor adds.
	 */
	private int currentTab;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
			int fragmentContentId, RadioGroup rgs) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		// Only the first fragment is added here, without a show or hide pass, so the list must not
		// be empty.
		fragmentActivity.getSupportFragmentManager().beginTransaction()
				.add(fragmentContentId, fragments.get(0)).commit();
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < rgs.getChildCount(); i++) {
			// Child i of the group maps to fragments.get(i), so the list needs at least as many
			// entries as the group has children, in the same order.
			if (rgs.getChildAt(i).getId() == checkedId) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
				fragments.get(currentTab).onPause();
				// A fragment already added gets onResume called directly, and any other fragment
				// is added to the container in this same transaction.
				if (fragment.isAdded()) {
					fragment.onResume();
				} else {
					ft.add(fragmentContentId, fragment);
				}
				for (int j = 0; j < fragments.size(); j++) {
					if (j == i) {
						ft.show(fragments.get(j));
					} else {
						ft.hide(fragments.get(j));
					}
				}
				ft.commit();
				// currentTab changes only after commit, so the next check pauses this fragment.
				currentTab = i;
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
			}
		}
	}

	/**
	 * Optional callback run after each switch with the checked id and the matched index, and null
	 * means no callback.
	 */
	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.onRgsExtraCheckedChangedListener = listener;
	}

	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
