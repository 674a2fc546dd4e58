package com.talbevia.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the home screen's fragments.
 */
public class BaseFragment extends Fragment {
}
