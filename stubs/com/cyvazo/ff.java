// Stand-in for the tracking SDK's preferences API (not served): keeps the options it is given and
// acts on none of them.
package com.cyvazo;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

import option.OptionValue;

public class ff {
    private final Set<Class<? extends Activity>> activities = new HashSet<>();
    private final Set<Class<? extends Fragment>> fragments = new HashSet<>();
    public String appKey;
    public Boolean enabled;
    public Integer level;
    public Boolean debug;
    public OptionValue integrationType;

    public void a(String value) {
        appKey = value;
    }

    public void b(Boolean value) {
        debug = value;
    }

    public void c(Integer value) {
        level = value;
    }

    public void e(Boolean value) {
        enabled = value;
    }

    public void f(OptionValue value) {
        integrationType = value;
    }

    public Set<Class<? extends Activity>> f() {
        return activities;
    }

    public Set<Class<? extends Fragment>> d() {
        return fragments;
    }
}
