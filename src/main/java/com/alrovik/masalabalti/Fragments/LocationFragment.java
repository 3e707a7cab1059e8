package com.alrovik.masalabalti.Fragments;

import com.alrovik.masalabalti.base.BaseFragment;

/**
 * Placeholder until issue 13 writes this fragment.
 */
public class LocationFragment extends BaseFragment {
}
