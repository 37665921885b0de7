package com.zaltatro.allinone.watch.dynamic.widget;

/**
 * The dynamics page of the main frame in display mode 2 (DynamicsConfig.isSecondaryMode): the
 * dynamics feed, read from the arguments it is given as {@link DynamicsFragment} reads them.
 */
public class DynamicsSecondaryFragment extends DynamicsFragment {
}
