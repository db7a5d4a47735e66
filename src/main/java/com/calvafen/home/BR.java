/*
 * Binding ids for this module; viewModel reuses the base id, which ViewModelBinding checks.
 */
package com.calvafen.home;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = com.calvafen.base.BR.viewModel;
}
