package app.env.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment that inflates getLayoutId() and hands the view to initViews.
 */
public abstract class BaseFragment2 extends Fragment {

    public abstract int getLayoutId();

    public void initViews(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public boolean isFragmentActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }
}
