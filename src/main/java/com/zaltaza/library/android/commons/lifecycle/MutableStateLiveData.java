package com.zaltaza.library.android.commons.lifecycle;

import androidx.lifecycle.MutableLiveData;

/**
 * Live data holding the latest state; observers get it on registration and on every change.
 */
public class MutableStateLiveData<T> extends MutableLiveData<T> {
}
