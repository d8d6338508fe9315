package com.evmevo.tbk.oilmanager.basemain;

import android.support.v4.app.Fragment;

/**
 * 基础Fragment: the common type of MainActivity's three tab fragments.
 */
public class BaseFragment extends Fragment {
}
