package com.garribex.fqhjk.ui.main.mainA;

import com.garribex.fqhjk.ui.main.mainB.ListVipFragment;

/**
 * Group A's tab; it does the same job as group B's ListVipFragment.
 */
public class ListFragment extends ListVipFragment {
}
