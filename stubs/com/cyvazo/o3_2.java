// Stand-in for the tracking SDK's state API (not served): no screen is excluded.
package com.cyvazo;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

public class o3_2 {
    private final Set<Class<? extends Activity>> activities = new HashSet<>();
    private final Set<Class<? extends Fragment>> fragments = new HashSet<>();

    public Set<Class<? extends Activity>> f() {
        return activities;
    }

    public Set<Class<? extends Fragment>> d() {
        return fragments;
    }
}
