package com.garribex.fqhjk.ui.main.mainA;

import com.garribex.fqhjk.ui.main.mainB.MyVipFrgment;

/**
 * Group A's tab; it does the same job as group B's MyVipFrgment.
 */
public class MyFragment extends MyVipFrgment {
}
