package app.env.base;

import android.os.Bundle;

public class FragmentArguments {
    private final Bundle bundle = new Bundle();

    public static FragmentArguments obtain() {
        return new FragmentArguments();
    }

    public FragmentArguments put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
