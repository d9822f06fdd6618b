// Stand-in for MeiBase's BaseActivity (not served here), over the platform FragmentManager.
package com.meis.base.mei.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initStatusBar();
        initView();
    }

    public abstract int getLayoutId();

    public void initStatusBar() {
    }

    public abstract void initView();

    public <T extends Fragment> T findFragment(Class<T> type) {
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        getFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
