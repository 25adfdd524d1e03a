/*
 * Fluent builder that puts a fixed list of fragments into one container and switches which one is
 * visible. The setters only record values, so build() must come last, after the manager and the
 * list are set. build() adds every fragment and then shows one. Later show(index) calls reuse the
 * same manager and list.
 */
package com.garribex.fqhjk.Utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Adds the fragments to one container and shows one of them at a time.
 */
public class FragmentHelper {
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;
    /**
     * Id of the container view that every fragment is added to.
     */
    private int replace;
    private int showIndex;

    public static FragmentHelper builder() {
        return new FragmentHelper();
    }

    public FragmentHelper setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public FragmentHelper setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public FragmentHelper setReplace(int replace) {
        this.replace = replace;
        return this;
    }

    public FragmentHelper setShowIndex(int showIndex) {
        this.showIndex = showIndex;
        return this;
    }

    public FragmentHelper build() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            transaction.add(replace, fragment);
        }
        transaction.commitNow();
        // The fragments are added and committed first, because hide and show only act on fragments
        // the manager already holds.
        show(showIndex);
        return this;
    }

    /**
     * Example: with three fragments, show(1) shows index 1 and hides 0 and 2. An index outside the
     * list hides them all.
     */
    public void show(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == index) {
                transaction.show(fragmentList.get(i));
            } else {
                transaction.hide(fragmentList.get(i));
            }
        }
        transaction.commitNow();
    }
}
