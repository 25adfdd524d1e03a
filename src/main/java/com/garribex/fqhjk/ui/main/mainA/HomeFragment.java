package com.garribex.fqhjk.ui.main.mainA;

import com.garribex.fqhjk.ui.main.mainB.HomeVipFragment;

/**
 * Group A's tab; it does the same job as group B's HomeVipFragment.
 */
public class HomeFragment extends HomeVipFragment {
}
